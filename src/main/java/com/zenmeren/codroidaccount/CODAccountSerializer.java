/*
 * Builds the XML request body for account calls: one request element whose attributes identify the
 * user, optionally followed by the account object's own fields. Values given to the constructor or
 * setters act as overrides. For each override left null, serializeObject reads the matching getter
 * of the account object instead.
 */
package com.zenmeren.codroidaccount;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.xml.SimpleXMLSerializer;

import java.io.StringWriter;
import java.util.Locale;

public class CODAccountSerializer
{
	private Long userIdForHeader;
	private String usernameForHeader;
	private String encryptedPassForHeader;
    private String emailForHeader;
    private String facebookIdForHeader;
	
	public CODAccountSerializer()
	{
		super();
	}
	
	public CODAccountSerializer(Long userId, String username, String encryptedPass, String email)
	{
		super();
		this.userIdForHeader = userId;
		this.usernameForHeader = username;
		this.encryptedPassForHeader = encryptedPass;
		this.emailForHeader = email;
	}

    public void setFacebookID(String facebookId)
    {
        this.facebookIdForHeader = facebookId;
    }
	
	/**
	 * Example: with only the email override set, email comes from the override, while userId,
	 * username, password and facebook_id come from accountObject.
	 */
	public String serializeObject(ICODAccountObject accountObject, boolean addCustomFields)
	{
        Long userId = (userIdForHeader != null ? userIdForHeader : accountObject.getUserId());
        String username = (usernameForHeader!=null ? usernameForHeader : accountObject.getUsername());
    	String email = (emailForHeader!=null ? emailForHeader : accountObject.getEmail());
    	String encryptedPass = (encryptedPassForHeader != null ? encryptedPassForHeader : accountObject.getEncryptedPassword());
        String facebookId = (facebookIdForHeader != null ? facebookIdForHeader : accountObject.getFacebookId());
		
        StringWriter writer = new StringWriter();
        SimpleXMLSerializer serializer = new SimpleXMLSerializer(writer);
        serializer.startDocument("UTF-8");
        serializer.startNode("request");
        // A null userId and any null or empty text value are left out of the element rather than
        // written empty.
        if (userId != null)
            serializer.addAttribute("userId", String.valueOf(userId));
    	if (!StringUtils.isEmpty(username))
            serializer.addAttribute("username", username);
    	if (!StringUtils.isEmpty(email))
            serializer.addAttribute("email", email);
    	if (!StringUtils.isEmpty(encryptedPass))
            serializer.addAttribute("password", encryptedPass);
        if (!StringUtils.isEmpty(facebookId))
            serializer.addAttribute("facebook_id", facebookId);
    	// languageId is always written, taken from the device's default locale, for example "es"
    	// for Spanish.
    	serializer.addAttribute("languageId", Locale.getDefault().getLanguage());
    	
    	if(addCustomFields)
    	{
	    	// If the account object throws while writing its fields, the exception is printed and
	    	// swallowed. The request element is still closed and returned, possibly holding only
	    	// some of the fields.
	    	try {
				serializer = accountObject.doSerializeWithFields(serializer);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	
        // This must come after every attribute and child write; the StringWriter is read only
        // after endDocument.
        serializer.closeNode();
        serializer.endDocument();
        
        return writer.toString();
	}

	public Long getUserIdForHeader() {
		return userIdForHeader;
	}

	public void setUserIdForHeader(Long userIdForHeader) {
		this.userIdForHeader = userIdForHeader;
	}

	public String getEncryptedPassForHeader() {
		return encryptedPassForHeader;
	}

	public void setEncryptedPassForHeader(String encryptedPassForHeader) {
		this.encryptedPassForHeader = encryptedPassForHeader;
	}

	public String getUsernameForHeader() {
		return usernameForHeader;
	}

	public void setUsernameForHeader(String usernameForHeader) {
		this.usernameForHeader = usernameForHeader;
	}

	public String getEmailForHeader() {
		return emailForHeader;
	}

	public void setEmailForHeader(String emailForHeader) {
		this.emailForHeader = emailForHeader;
	}
}
