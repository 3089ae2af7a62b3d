/*
 * SAX handler that reads an account server response. A result element decides success or failure,
 * and each field element becomes a CODAccountField added to a list. Element text is gathered
 * across characters callbacks into one buffer, which is read and cleared at every end tag. After
 * parsing, getWasError, getErrorFromServer and getData give the outcome; the last two return null
 * until startDocument has run.
 */
package com.zenmeren.codroidaccount;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CODAccountXMLParser extends DefaultHandler
{
	private boolean m_bInField;
    private boolean m_currentFieldIsNull;
	private CODAccountField m_codaf;
	
	private ArrayList<CODAccountField> m_alCampos;
	public ArrayList<CODAccountField> getData (){
		return m_alCampos;
	}

	private CODAccountError m_codae;
	public CODAccountError getErrorFromServer() {
		return m_codae;
	}
	
	private boolean m_bResponseError = false;
	public boolean getWasError() {
		return m_bResponseError;
	}

    private StringBuilder text;

    public CODAccountXMLParser() {
		super();
		m_bInField = false;
        m_currentFieldIsNull = false;
        text = new StringBuilder();
	}

    @Override
	public void startDocument() throws SAXException
	{
		m_alCampos = new ArrayList<CODAccountField>();
		m_codae = new CODAccountError();
	}

    @Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		// Matches on localName, which SAX fills only when the parser is namespace-aware; the
		// qualified name argument is not checked.
		if (localName.equals("result")){
            // Any code other than OK (case ignored) or SUCCESS (exact case) marks a failure.
            // Example: "user_invalid" sets the error flag, and the chain below maps it to
            // CODAccountErrorTypeUserInvalid.
            if ( !attributes.getValue("code").equalsIgnoreCase("OK") && !attributes.getValue("code").equals("SUCCESS") )
			{
				m_bResponseError = true;
				String sError = attributes.getValue("code");
				if (sError.equalsIgnoreCase(CODAccountError.TYPE_USER_EXISTS)) {
					m_codae.setErrorType(CODAccountError.CODAccountErrorType.CODAccountErrorTypeUserAlreadyExists);
				}else if (sError.equalsIgnoreCase(CODAccountError.TYPE_USER_INVALID)) {
					m_codae.setErrorType(CODAccountError.CODAccountErrorType.CODAccountErrorTypeUserInvalid);
				}else if (sError.equalsIgnoreCase(CODAccountError.TYPE_PASS_INVALID)) {
					m_codae.setErrorType(CODAccountError.CODAccountErrorType.CODAccountErrorTypePasswordInvalid);
				} else if (sError.equalsIgnoreCase(CODAccountError.TYPE_SEND_EMAIL)) {
					m_codae.setErrorType(CODAccountError.CODAccountErrorType.CODAccountErrorTypeErrorSendingEmail);
				} else if (sError.equalsIgnoreCase(CODAccountError.TYPE_USER_DELETED)) {
                    m_codae.setErrorType(CODAccountError.CODAccountErrorType.CODAccountErrorTypeUserDeleted);
                } else if (sError.equalsIgnoreCase(CODAccountError.TYPE_USER_EXISTS_FB)) {
                    m_codae.setErrorType(CODAccountError.CODAccountErrorType.CODAccountErrorTypeUserAlreadyExistsFacebook);
                } else {
					m_codae.setErrorType(CODAccountError.CODAccountErrorType.CODAccountErrorTypeError);
				}
				m_codae.setErrorMessage(attributes.getValue("message"));
			}
		} else if (localName.equals("field")) {
			m_bInField = true;
			m_codaf = new CODAccountField();
			m_codaf.setFieldName(attributes.getValue("name"));
            m_codaf.setFieldType(attributes.getValue("type"));
            // Only the exact string "true" marks the field as null; its value is then never set
            // and stays null.
            m_currentFieldIsNull = "true".equals(attributes.getValue("null"));

			// Cargamos el resto de atributos
			for (int i = 0; i < attributes.getLength(); i++)
			{
				String sAtributeKey = attributes.getLocalName(i);
                // name, type and null already have their own properties, so only the remaining
                // attributes are copied as additional ones.
                if (!sAtributeKey.equals("name") && !sAtributeKey.equals("type") && !sAtributeKey.equals("null")) {
					m_codaf.setAdditionalAttribute(sAtributeKey, attributes.getValue(i));
				}
			}
		}
	}

    @Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
        // Because the buffer is cleared at every end tag, it holds only the text since the
        // previous end tag, trimmed of surrounding whitespace.
        String value = text.toString().trim();
		if (localName.equals("field")) {
			m_alCampos.add( m_codaf );

            if(!m_currentFieldIsNull) {
                m_codaf.setFieldValue(value);
            }
		}

        text.setLength(0);
	}

    @Override
	public void characters(char ch[], int start, int length) {
        text.append(ch, start, length);
	}

    @Override
	public void endDocument() throws SAXException
	{
	}
}
