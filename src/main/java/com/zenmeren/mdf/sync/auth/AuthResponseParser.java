/*
 * Turns the server's XML reply to a login into an AuthResult, acting as its own SAX content
 * handler. parseAuthResponse presets a generic error, reads the whole stream into memory and
 * parses it. startElement overwrites that result on each "response" element, so a reply without
 * one comes back as the preset "Error inesperado". Because the result lives in an instance field,
 * one parser must not run two parses at once.
 */
package com.zenmeren.mdf.sync.auth;

import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.StringUtils;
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

public class AuthResponseParser extends BaseServiceHandler {

	private static final Object NODE_RESPONSE = "response";
	private static final String ATTR_RESULT = "login";
	private static final Object ATTR_RESULT_SUCCESS = "OK";
	private static final String ATTR_USER_ID = "id";
	private static final String ATTR_DEVICE_ID = "deviceid";
	private AuthResult authResult;
	private StringBuilder text = new StringBuilder();

	public AuthResult parseAuthResponse(final InputStream stream) {
		// Reset on every call so a reused parser never returns the previous reply's result.
		this.authResult = AuthResult.createErrorResult("Error inesperado");

		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(false);
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			reader.setContentHandler(this);
			// Las entidades externas se resuelven siempre como contenido vacío
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			byte[] result = IOUtils.getByteArray(stream);
			ByteArrayInputStream bais = new ByteArrayInputStream(result);

			reader.parse(new InputSource(bais));
			return this.authResult;
		} catch (Exception ex) {
			ex.printStackTrace();
			return AuthResult.createErrorResult("Error inesperado: "
					+ ex.getMessage());
		}
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Compared by qName because namespace awareness is off; if there are several "response"
		// elements, the last one decides the result.
		if (qName.equals(NODE_RESPONSE)) {
			final String resultString = atts.getValue(ATTR_RESULT);
			if (resultString.equals(ATTR_RESULT_SUCCESS)) {
				Long userId = null;
				// A missing or empty id stays null, so id="42" with deviceid="" gives AuthInfo(42,
				// null).
				if (!StringUtils.isEmpty(atts.getValue(ATTR_USER_ID)))
					userId = Long.parseLong(atts.getValue(ATTR_USER_ID));
				Long deviceId = null;
				if (!StringUtils.isEmpty(atts.getValue(ATTR_DEVICE_ID)))
					deviceId = Long.parseLong(atts.getValue(ATTR_DEVICE_ID));
				this.authResult = AuthResult.createSuccessResult(new AuthInfo(
						userId, deviceId));
			} else
				this.authResult = AuthResult.createErrorResult(resultString);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(new String(ch, start, length));
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		text.setLength(0);
	}

}
