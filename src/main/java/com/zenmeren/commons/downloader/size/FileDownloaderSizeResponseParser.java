/*
 * Parses the XML reply of the size service into a result object by acting as its own SAX content
 * handler. parseResponse wires this instance into an XMLReader, the callbacks fill the result
 * field, and parseResponse then returns that field. startDocument creates a fresh result that is
 * assumed successful. A "response" element then sets success and the error message from its
 * attributes, and each "item" element adds a url-to-size pair.
 */
package com.zenmeren.commons.downloader.size;

import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.webservice.BaseServiceHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FileDownloaderSizeResponseParser extends BaseServiceHandler {

	private static final String NODE_RESPONSE		= "response";
	private static final String ATTR_RESPONSE_CODE	= "code";
	
	private static final String ATTR_RESPONSE_CODE_SUCCESS = "SUCCESS";
	private static final String ATTR_RESPONSE_CODE_ERROR = "ERROR";
	private static final String ATTR_RESPONSE_MESSAGE = "message";
	
	
	private static final String NODE_ITEM			= "item";
	private static final String ATTR_ITEM_URL		= "url";
	private static final String ATTR_ITEM_SIZE		= "size";
	
	/**
	 * startDocument creates this anew on every parse, so one instance can be reused, but calls on
	 * it must not overlap.
	 */
	private FileDownloaderSizeResponseParserResult result;

	 /**
	  * Buffer que contendrá el texto de los elementos hoja del documento.
	  */
	private StringBuilder text = new StringBuilder();

	public FileDownloaderSizeResponseParserResult parseResponse(InputStream responseStream) {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);

		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader;

			xmlreader = parser.getXMLReader();
			xmlreader.setContentHandler(this);
			
			byte[] data = IOUtils.getByteArray(responseStream);

			// The parser reads from an in-memory copy of the body rather than from the original
			// stream.
			InputSource source = new InputSource(new ByteArrayInputStream(data)); 
			xmlreader.parse(source);
			
			return result;

		} catch (Exception e) {
			e.printStackTrace();
			return FileDownloaderSizeResponseParserResult.errorResultWithMessage("Error inesperado: " + e.getMessage());
		} 
	}

	@Override
	public void startDocument() throws SAXException {

		result = new FileDownloaderSizeResponseParserResult();
		// Suponemos que todo ira bien
		result.setSuccess(true);
	}

	@Override
	public void startElement(String namespaceURI, String localName,String qName, Attributes attributes) throws SAXException {

		if (qName.equals(NODE_RESPONSE)) {
			// Only the exact code "SUCCESS" counts as success; "ERROR" or any other value marks
			// failure and takes the message attribute as the error text.
			if (attributes.getValue(ATTR_RESPONSE_CODE).equals(ATTR_RESPONSE_CODE_SUCCESS)) {
				result.setSuccess(true);
			} else {
				result.setSuccess(false);
				
				result.setErrorMessage(attributes.getValue(ATTR_RESPONSE_MESSAGE));
			}
		} else if (qName.equals(NODE_ITEM)) {
			// A repeated url keeps the size from its last item element: sizes 10 then 20 for the
			// same url leave 20.
			result.getSizesMap().put(attributes.getValue(ATTR_ITEM_URL), Long.parseLong(attributes.getValue(ATTR_ITEM_SIZE)));		
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length)  {

		text.append(new String(ch, start, length).trim());
	}

	@Override
	public void endDocument() throws SAXException {		
	}
}
