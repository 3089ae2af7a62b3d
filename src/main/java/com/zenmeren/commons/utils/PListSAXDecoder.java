/*
 * Decodes an XML property list from a stream into nested LinkedHashMap and ArrayList values using
 * SAX callbacks. decodePListAsLinkedHashMap creates the result map and starts the parse.
 * startDocument puts that map at the bottom of a container stack. startElement attaches each
 * nested array or dict to the current top and pushes it. endElement converts each leaf's buffered
 * text and stores it under the last key, or appends it to a list. Any exception thrown during the
 * parse makes the decode return null.
 */
package com.zenmeren.commons.utils;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Utils to decode a plist file (encode not supported yet)
 */
public class PListSAXDecoder extends DefaultHandler
{

    /**
     * Last key read; map values are stored under it. While it is null, startElement ignores
     * containers, so the root dict adds nothing and its entries go straight into plistMap.
     */
    private String currentKey;
    private LinkedHashMap<String, Object> plistMap;
    /**
     * Containers being filled. The top receives the next value: a List gets it appended, anything
     * else is treated as a map.
     */
    private Stack stackObjects;
    /**
     * Text collected since the previous endElement; it is cleared at the end of every element
     * except plist.
     */
    private StringBuilder text = new StringBuilder();
    private SimpleDateFormat plistDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");


    public PListSAXDecoder()
    {
        // The format's quoted Z only matches the literal letter, so setting the zone here makes
        // dates read as UTC.
        plistDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }


    /**
     * Returns the plist as a linked hashmap
     */
    public LinkedHashMap<String, Object> decodePListAsLinkedHashMap(InputStream input)
    {
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            // A fresh map for each call, which startDocument pushes as the stack's base.
            plistMap = new LinkedHashMap<>();

            try
            {
                SAXParser parser = factory.newSAXParser();
                XMLReader xmlReader = parser.getXMLReader();
                // Keep external entities and DTDs from being resolved
                setFeatureQuietly(xmlReader, "http://xml.org/sax/features/external-general-entities", false);
                setFeatureQuietly(xmlReader, "http://xml.org/sax/features/external-parameter-entities", false);
                setFeatureQuietly(xmlReader, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                // This handler receives the callbacks, so its fields hold the parse state.
                xmlReader.setContentHandler(this);

                xmlReader.parse(new InputSource(input));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Parse failures, including number errors thrown from endElement, give null rather
                // than a partial map.
                return null;
            }

            return plistMap;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Sets one reader feature; a parser that rejects it is ignored, so the parse still runs.
     */
    private static void setFeatureQuietly(XMLReader reader, String feature, boolean value)
    {
        try
        {
            reader.setFeature(feature, value);
        }
        catch (Exception ignored)
        {
            // feature not supported by this parser
        }
    }


    @Override
    public void startDocument() throws SAXException
    {
        // Reset for each document, so a reused decoder starts with only plistMap on the stack.
        stackObjects = new Stack();
        currentKey = null;
        stackObjects.push(plistMap);
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        // Containers before any key, such as the root dict, get no stack entry of their own.
        if (currentKey == null)
        {
            return;
        }

        if (localName.equals("array"))
        {
            ArrayList list = new ArrayList();
            Object con = stackObjects.peek();
            if (con instanceof List)
            {
                ((List) con).add(list);
            }
            else
            {
                ((LinkedHashMap) con).put(currentKey, list);
            }
            // Pushed after attaching, so values inside land in this list until its end tag pops
            // it.
            stackObjects.push(list);
        }
        else if (localName.equals("dict"))
        {
            LinkedHashMap subMap = new LinkedHashMap();
            Object con = stackObjects.peek();
            if (con instanceof List)
            {
                ((List) con).add(subMap);
            }
            else
            {
                ((LinkedHashMap) con).put(currentKey, subMap);
            }
            stackObjects.push(subMap);
        }
    }


    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // Trimming drops the whitespace between tags that accumulates in the buffer.
        Object objectAdd = text.toString().trim();

        if (localName.equals("plist"))
        {
            return;
        }

        Object con = stackObjects.peek();

        if (localName.equals("key"))
        {
            // A key is remembered, not stored; clearing objectAdd keeps it out of the container.
            currentKey = (String) objectAdd;
            objectAdd = null;
        }
        else if (localName.equals("string"))
        {
            // don't change objectAdd
        }
        else if (localName.equals("date"))
        {
            try
            {
                objectAdd = plistDateFormat.parse((String) objectAdd);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
                // An unparsable date becomes null and is left out of its container.
                objectAdd = null;
            }
        }
        else if (localName.equals("integer"))
        {
            // Values outside the int range are kept as Long. Empty text throws and aborts the whole decode.
            try
            {
                // For example, 42 gives an Integer, while 3000000000 overflows int and falls back
                // to a Long.
                objectAdd = Integer.parseInt((String) objectAdd);
            }
            catch (NumberFormatException e)
            {
                objectAdd = Long.parseLong((String) objectAdd);
            }
        }
        else if (localName.equals("real"))
        {
            objectAdd = Double.parseDouble((String) objectAdd);
        }
        else if (localName.equals("boolean"))
        {
            objectAdd = localName.equals("true");
        }
        else if (localName.equals("true"))
        {
            objectAdd = true;
        }
        else if (localName.equals("false"))
        {
            objectAdd = false;
        }
        else
        {
            // Container ends and unknown tags add nothing; closing an array or dict pops back to
            // the enclosing container.
            objectAdd = null;
            if (localName.equals("array"))
            {
                stackObjects.pop();
            }
            else if (localName.equals("dict"))
            {
                stackObjects.pop();
            }
        }

        // In a map, a value replaces any earlier one under the same key.
        if (objectAdd != null)
        {
            if (con instanceof List)
            {
                ((List) con).add(objectAdd);
            }
            else
            {
                ((LinkedHashMap) con).put(currentKey, objectAdd);
            }
        }

        // Clearing here means each element sees only text written after the previous element
        // closed.
        text.setLength(0);
    }


    @Override
    public void characters(char[] ch, int start, int length)
    {
        // SAX may split text into several chunks; endElement trims the whole text once.
        text.append(ch, start, length);
    }


    @Override
    public void endDocument() throws SAXException
    {
    }

}
