package com.zenmeren.commons.xml;

import android.util.Xml;

import com.zenmeren.commons.utils.WebserviceUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlSerializer;

/**
 * Wrapper for XmlSerializer with short cut methods for creating nodes easily.
 * 
 */
public class SimpleXMLSerializer {

	// Serializer used for creating XML
	private XmlSerializer serializer = null;

	// Encoding of the output stream, if one was given
	private String outputEncoding = null;

	// Opened node tree
	private ArrayList<String> openNodeTree = new ArrayList<String>();

	/**
	 * Construct the serializer object with encoding
	 * 
	 * @param os
	 *            OutputStream to write XML
	 * @param encoding
	 *            Encoding to use formatting XML
	 */
	public SimpleXMLSerializer(OutputStream os, String encoding) {
		serializer = Xml.newSerializer();
		try {
			serializer.setOutput(os, encoding);
			outputEncoding = encoding;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Construct the serializer object
	 * 
	 * @param writer
	 *            Writer to write XML
	 */
	public SimpleXMLSerializer(Writer writer) {
		serializer = Xml.newSerializer();
		try {
			serializer.setOutput(writer);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	public SimpleXMLSerializer(XmlSerializer serializer) {
		// The open-node stack starts empty, so closeNode() cannot close tags this serializer
		// already had open when it was passed in.
		this.serializer = serializer;
	}

	/**
	 * Start document method. The document is started with the output stream's
	 * encoding, or UTF-8 when none was given.
	 * 
	 * @param encoding
	 *            Ignored
	 */
	public void startDocument(String encoding) {
		try {
			// Passing standalone=true writes standalone='yes' in the XML declaration. The encoding
			// argument plays no part.
			serializer.startDocument(outputEncoding != null ? outputEncoding : "UTF-8", true);
		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * End document method
	 * 
	 */
	public void endDocument() {
		try {
			serializer.endDocument();
		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Add attribute to the current node
	 * 
	 * @param name
	 * @param value
	 */
	public void addAttribute(String name, String value) {
		try {
			// XmlSerializer only accepts attributes directly after startTag, so call this right
			// after startNode() and before any child or text. No namespace is used.
			serializer.attribute(null, name, value);
		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Add attribute to the current node
	 * 
	 * @param name
	 * @param value
	 */
	public void addAttribute(String name, Integer value) {
		try {
			serializer.attribute(null, name, value != null ? value.toString()
					: null);
		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Add attribute to the current node
	 * 
	 * @param name
	 * @param value
	 */
	public void addAttribute(String name, Long value) {
		try {
			serializer.attribute(null, name, value != null ? value.toString()
					: null);
		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Create a node with value
	 * 
	 * @param nodeName
	 * @param value
	 */
	public void createNode(String nodeName, String value) {
		try {
			// A null value still emits the element, only without content.
			serializer.startTag(null, nodeName);

			if (value != null)
				serializer.text(value);

			serializer.endTag(null, nodeName);

		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Create a CDATA node with value
	 * 
	 * @param nodeName
	 * @param value
	 */
	public void createCDATANode(String nodeName, String value) {
		try {
			// Inside a CDATA section, markup characters in the value are written without escaping.
			serializer.startTag(null, nodeName);

			if (value != null)
				serializer.cdsect(value);

			serializer.endTag(null, nodeName);

		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Create a node with value
	 * 
	 * @param nodeName
	 * @param value
	 */
	public void createNode(String nodeName, Integer value) {
		try {
			serializer.startTag(null, nodeName);

			if (value != null)
				serializer.text(value.toString());

			serializer.endTag(null, nodeName);

		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	public void createTextNode(String text) {
		// Null writes nothing at all. createNode, by contrast, still emits an empty element.
		if (text != null) {
			try {
				serializer.text(text);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void createTextNode(Object obj) {
		if (obj != null) {
			try {
				serializer.text(obj.toString());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Create a node with value
	 * 
	 * @param nodeName
	 * @param value
	 */
	public void createNode(String nodeName, Long value) {
		try {
			serializer.startTag(null, nodeName);

			if (value != null)
				serializer.text(value.toString());

			serializer.endTag(null, nodeName);

		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Create a node with value
	 * 
	 * @param nodeName
	 * @param value
	 */
	public void createNode(String nodeName, Float value) {
		try {
			serializer.startTag(null, nodeName);

			if (value != null)
				serializer.text(WebserviceUtils.formatFloat(value));

			serializer.endTag(null, nodeName);

		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Create a node with value
	 * 
	 * @param nodeName
	 * @param value
	 */
	public void createNode(String nodeName, Double value) {
		try {
			serializer.startTag(null, nodeName);

			if (value != null)
				serializer.text(WebserviceUtils.formatDouble(value));

			serializer.endTag(null, nodeName);

		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Create a node with value
	 * 
	 * @param nodeName
	 * @param value
	 */
	public void createNode(String nodeName, Boolean value) {
		try {
			serializer.startTag(null, nodeName);

			if (value != null)
				serializer.text(value ? "true" : "false");

			serializer.endTag(null, nodeName);

		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Create a date node with value
	 * 
	 * @param nodeName
	 * @param date
	 */
	public void createWsDateNode(String nodeName, Date date) {
		try {
			serializer.startTag(null, nodeName);

			if (date != null)
				serializer.text(WebserviceUtils.formatWSDate(date));

			serializer.endTag(null, nodeName);

		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Create a date/time node with value
	 * 
	 * @param nodeName
	 * @param date
	 */
	public void createWsDateTimeNode(String nodeName, Date date) {
		try {
			serializer.startTag(null, nodeName);

			if (date != null)
				serializer.text(WebserviceUtils.formatWSDateTime(date));

			serializer.endTag(null, nodeName);

		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Start building a node which contains nodes
	 * 
	 * @param nodeName
	 */
	public void startNode(String nodeName) {
		try {
			serializer.startTag(null, nodeName);
			// The name is recorded so closeNode() can end this tag. Tags from createNode() never
			// enter this stack because they open and close in one call.
			openNodeTree.add(nodeName);
		} catch (IOException e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Close the last node opened
	 */
	public void closeNode() {
		try {
			// This closes the most recently started node. With no node open, get() throws
			// IndexOutOfBoundsException. The name is popped before endTag, so a failed write still
			// drops it from the stack.
			String nodeName = openNodeTree.get(openNodeTree.size() - 1);
			openNodeTree.remove(openNodeTree.size() - 1);
			serializer.endTag(null, nodeName);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
