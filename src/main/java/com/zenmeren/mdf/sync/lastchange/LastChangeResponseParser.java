/*
 * Parses the XML reply of the last-change service with SAX into a LastChangeSyncResult.
 * parseResponse reads the stream into memory, registers this object as the content handler and
 * parses. startElement checks the code attribute of each response element and stores the matching
 * result in authResult, which parseResponse then returns. Any exception during reading or parsing,
 * including one thrown from startElement, becomes an ERROR result whose message starts with "Error
 * inesperado: ".
 */
package com.zenmeren.mdf.sync.lastchange;

import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.webservice.BaseServiceHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LastChangeResponseParser extends BaseServiceHandler{

	private static final String NODE_RESPONSE = "response";
	private static final String ATTR_CODE = "code";
	private static final String ATTR_LAST_CHANGE = "lastChange";
	private static final String ATTR_CURRENT_TIMESTAMP = "currentTimestamp";
	private StringBuilder text;
	private static final String ATTR_RESULT_MESSAGE = "message";
	private static final String ATTR_RESULT_SUCCESS = "SUCCESS";
	private static final String ATTR_RESULT_ERROR = "ERROR";
	private static final String ATTR_RESULT_AUTH_ERROR = "AUTH_ERROR";
	/**
	 * Written only by startElement, so with several response elements the last one wins; a fresh
	 * parser that sees none returns null.
	 */
	private LastChangeSyncResult authResult;
	
    public LastChangeResponseParser() {
        super();
        this.text = new StringBuilder();
    }
	
	
	public LastChangeSyncResult parseResponse(InputStream xmlResult){
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
    	factory.setNamespaceAware(false);
    	
    	try
    	{
    		SAXParser parser = factory.newSAXParser();
    		XMLReader xmlReader = parser.getXMLReader();
    		xmlReader.setContentHandler(this);
    		// Las entidades externas se resuelven vacías
    		xmlReader.setEntityResolver(new EntityResolver() {
    			@Override
    			public InputSource resolveEntity(String publicId, String systemId) {
    				return new InputSource(new StringReader(""));
    			}
    		});
    		// The parse runs over an in-memory copy of the response bytes rather than over the
    		// stream itself.
    		byte[] response = IOUtils.getByteArray(xmlResult);    		
    		xmlReader.parse(new InputSource(new ByteArrayInputStream(response)));
    		
    		return authResult;

    	}
    	catch (Exception e) {
			e.printStackTrace();
			LastChangeSyncResult resultado = 
							LastChangeSyncResult.errorResultWithMessage("Error inesperado: " + e.getMessage());
    		return resultado;
    	}
    	finally{
    	}
		
	}
	
    @Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
	
    	if (qName.equals(NODE_RESPONSE))
    	{
    		String code = attributes.getValue(ATTR_CODE);
    		// A response element with no code attribute leaves code null and this call throws;
    		// parseResponse then reports it as an unexpected error.
    		if (code.equals(ATTR_RESULT_SUCCESS))
    		{    			
    			// Both attributes must be present; a non-numeric value makes parseLong throw,
    			// which parseResponse turns into an ERROR result. Example: lastChange="120" and
    			// currentTimestamp="150" give a SUCCESS result holding 120 and 150.
    			if (attributes.getValue(ATTR_LAST_CHANGE) != null && attributes.getValue(ATTR_CURRENT_TIMESTAMP) != null){
    	    		authResult = LastChangeSyncResult.successResultWithLastChangeAndCurrentTiemstamp(Long.parseLong(attributes.getValue(ATTR_LAST_CHANGE)),
    	    				Long.parseLong(attributes.getValue(ATTR_CURRENT_TIMESTAMP)));
    			}else{
    				authResult = LastChangeSyncResult.errorResultWithMessage("Falta current timestamp");
    			}
    		}
    		else if (code.equals(ATTR_RESULT_AUTH_ERROR))
    		{    			
    			authResult = LastChangeSyncResult.authErrorResult();
    		}
    		else
    		{
    			// Any code other than SUCCESS or AUTH_ERROR counts as an error; if the message
    			// attribute is absent the error message is null.
    			String message = attributes.getValue(ATTR_RESULT_MESSAGE);
       			authResult = LastChangeSyncResult.errorResultWithMessage(message);
    		}
    		
    	}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Text is kept per element: characters appends to the buffer and every element end empties
		// it.
		text.setLength(0);
	}
	
    @Override
	public void characters(char[] ch, int start, int length) {
		text.append(new String(ch, start, length));
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startDocument() throws SAXException {

	}

}
