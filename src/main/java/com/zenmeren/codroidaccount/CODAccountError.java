/*
 * Holds a failed account response as one of seven enum kinds plus the server's message text. The
 * string constants are the result codes that CODAccountXMLParser compares, ignoring case, to pick
 * the enum kind, and any code it doesn't match falls back to CODAccountErrorTypeError.
 */
package com.zenmeren.codroidaccount;

public class CODAccountError
{
	public enum CODAccountErrorType
    {
        CODAccountErrorTypeError,
        CODAccountErrorTypeUserAlreadyExists,
        CODAccountErrorTypeUserInvalid,
        CODAccountErrorTypePasswordInvalid,
        CODAccountErrorTypeErrorSendingEmail,
        CODAccountErrorTypeUserDeleted,
        CODAccountErrorTypeUserAlreadyExistsFacebook
    }
    
    private CODAccountErrorType m_errorType;
    private String m_sErrorMessage;
    
    public CODAccountErrorType getErrorType() {
		return m_errorType;
	}
    
	public String getErrorMessage() {
		return m_sErrorMessage;
	}
	
	public void setErrorType(CODAccountErrorType m_errorType) {
		this.m_errorType = m_errorType;
	}
	
	public void setErrorMessage(String sErrorMessage) {
		this.m_sErrorMessage = sErrorMessage;
	}
	
	public static final String TYPE_ERROR = "ERROR";
	public static final String TYPE_USER_EXISTS = "USER_ALREADY_EXISTS"; 
	public static final String TYPE_USER_EXISTS_FB = "USER_ALREADY_EXISTS_FACEBOOK";
	public static final String TYPE_USER_INVALID = "USER_INVALID";
	public static final String TYPE_PASS_INVALID = "PASSWORD_INVALID";
	public static final String TYPE_SEND_EMAIL = "RESULT_CODE_ERROR_SENDING_EMAIL";
	public static final String TYPE_USER_DELETED = "USER_DELETED";
	
	/**
	 * Either argument may be null; the no-argument constructor leaves both fields null until the
	 * parser fills them in.
	 */
	public CODAccountError(CODAccountErrorType errorType, String sErrorMessage)
	{
		super();
		this.m_errorType = errorType;
		this.m_sErrorMessage = sErrorMessage;
	}
	
	public CODAccountError(){}
}
