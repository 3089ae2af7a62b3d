/*
 * Turns a service reply stream into a CODAccountResponse by running a namespace-aware SAX reader
 * with CODAccountXMLParser as its content handler. parseResponse stores a fresh response in
 * m_response, and parseXml then fills it with the handler's fields, server error and success flag.
 * Each parser instance therefore holds one response at a time.
 */
package com.zenmeren.codroidaccount.webservices;

import android.util.Log;

import com.zenmeren.codroidaccount.CODAccountField;
import com.zenmeren.codroidaccount.CODAccountXMLParser;
import com.zenmeren.commons.webservice.BaseServiceHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CODAccountResponseParser extends BaseServiceHandler{

    private CODAccountResponse m_response;

    /**
     * XML and IO errors are caught and logged inside parseXml, so they still return a response
     * whose fields are left unset; null comes back only when another exception escapes.
     */
    public CODAccountResponse parseResponse(InputStream is, boolean wasGZIP) {
        try {
            m_response = new CODAccountResponse();
            parseXml(is);
            return m_response;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    private void parseXml(InputStream is) {

       ArrayList<CODAccountField> listaCuentas = new ArrayList<CODAccountField>();
       try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            try {
                // Turns off loading of external general and parameter entities; a reader that
                // rejects these features throws SAXException, which is ignored so parsing still
                // goes ahead.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // El parser no admite estas opciones
            }

            CODAccountXMLParser accountXMLParser = new CODAccountXMLParser();
            xr.setContentHandler(accountXMLParser);

            xr.parse(new InputSource(is));
           ArrayList<CODAccountField> objects = accountXMLParser.getData();

           m_response.setSerializedFields(objects);
           m_response.setErrorObject(accountXMLParser.getErrorFromServer());
           // Success is the inverse of the handler's error flag, so a well-formed reply that
           // carries a server error counts as failed.
           m_response.setSuccess(! accountXMLParser.getWasError());
       } catch (ParserConfigurationException e) {
			Log.e("SAX XML", "sax parse error", e);
       } catch (SAXException e) {
			Log.e("SAX XML", "sax error", e);
       } catch (IOException e) {
			Log.e("SAX XML", "sax parse io error", e);
       }
    }

}
