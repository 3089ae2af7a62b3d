package com.zenmeren.commons.settings;

import android.util.Xml;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Host stand-in: a device parses Xml.parse(InputStream, ...) with its native Expat, which Robolectric has no library for.
 * This feeds the same SAX events (namespace-aware, as Expat's reader is) from the JVM's parser. Used with @Config(shadows).
 */
@Implements(Xml.class)
public class ShadowXmlSax {

    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace-aware, so handlers get local names and URIs as a device's reader gives them.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(contentHandler);
        InputSource source = new InputSource(in);
        // Xml.Encoding names become charset names: UTF_8 gives UTF-8, and ISO_8859_1 gives
        // ISO-8859-1.
        source.setEncoding(encoding.name().replace('_', '-'));
        reader.parse(source);
    }
}
