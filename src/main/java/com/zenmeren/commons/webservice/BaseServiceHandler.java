package com.zenmeren.commons.webservice;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the SAX handlers that parse XML service answers.
 */
public class BaseServiceHandler extends DefaultHandler {

}
