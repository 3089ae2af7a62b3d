/*
 * A SAX handler that builds a TrackerConfiguration while the parser streams through the file:
 * startDocument creates a fresh configuration, startElement fills it from each recognised tag and
 * endElement closes the open category. Events are attached to whichever category is open, so
 * element order matters, while wrapper elements and unknown tags are ignored. The configuration
 * and the open category are instance fields, so one instance must run one parse at a time.
 */
package com.zenmeren.commons.tracker;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX parser of the tracker configuration file:
 *
 * <pre>
 * &lt;tracker gaCode="UA-..." frequency="30"&gt;
 *     &lt;categories&gt;
 *         &lt;category code="LOGIN"&gt;
 *             &lt;event code="LOGIN_OK" activity="com.example.LoginActivity"/&gt;
 *         &lt;/category&gt;
 *     &lt;/categories&gt;
 *     &lt;screens&gt;
 *         &lt;screen code="SPLASH" activity="com.example.SplashActivity"/&gt;
 *     &lt;/screens&gt;
 *     &lt;socialNetworks&gt;&lt;socialNetwork code="FACEBOOK"/&gt;&lt;/socialNetworks&gt;
 *     &lt;socialActions&gt;&lt;socialAction code="SHARE"/&gt;&lt;/socialActions&gt;
 * &lt;/tracker&gt;
 * </pre>
 *
 * The "activity" attributes are optional; frequency is the GA dispatch period in seconds.
 */
public class TrackerConfigurationFileParser extends DefaultHandler {

    private static final String NODE_TRACKER        = "tracker";
    private static final String NODE_CATEGORY       = "category";
    private static final String NODE_EVENT          = "event";
    private static final String NODE_SCREEN         = "screen";
    private static final String NODE_SOCIAL_NETWORK = "socialNetwork";
    private static final String NODE_SOCIAL_ACTION  = "socialAction";

    private static final String ATTR_GA_CODE        = "gaCode";
    private static final String ATTR_FREQUENCY      = "frequency";
    private static final String ATTR_CODE           = "code";
    private static final String ATTR_ACTIVITY       = "activity";

    /**
     * Replaced on every startDocument, so reusing the parser never mixes two files.
     */
    private TrackerConfiguration configuration;
    /**
     * Non-null only between a category's start and end tags.
     */
    private TrackerCategory      currentCategory;

    /**
     * Returns null when the file cannot be read or is not valid XML (the error is logged).
     */
    public TrackerConfiguration parseConfiguration(InputStream inputStream) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            // The parser drives the callbacks below on this same object.
            parser.parse(new InputSource(inputStream), this);
            return configuration;
        } catch (Exception e) {
            // Also catches the SAXException for a stray event and the NumberFormatException from a
            // non-numeric frequency, so either one makes the whole result null.
            LogUtils.e(e);
            return null;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        configuration = new TrackerConfiguration();
        currentCategory = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        // Matched on qName: the factory's default parser is not namespace aware, so qName is the
        // raw tag name, and a prefixed tag would not match.
        if (qName.equals(NODE_TRACKER)) {
            configuration.setGaCode(attributes.getValue(ATTR_GA_CODE));
            String frequency = attributes.getValue(ATTR_FREQUENCY);
            // A missing or empty frequency leaves the configuration's own value; " 30 " is trimmed
            // to 30.
            if (!StringUtils.isEmpty(frequency)) {
                configuration.setFrequency(Integer.valueOf(frequency.trim()));
            }
        } else if (qName.equals(NODE_CATEGORY)) {
            currentCategory = new TrackerCategory();
            currentCategory.setCode(attributes.getValue(ATTR_CODE));
            // Added on its start tag, so the category is already listed while its events are read.
            configuration.getCategories().add(currentCategory);
        } else if (qName.equals(NODE_EVENT)) {
            if (currentCategory == null) {
                // Aborts the whole parse, e.g. for an event placed directly under tracker.
                throw new SAXException("event outside a category");
            }
            TrackerCategoryEvent event = new TrackerCategoryEvent();
            event.setCode(attributes.getValue(ATTR_CODE));
            // Attributes.getValue gives null when activity is absent.
            event.setActivityClassName(attributes.getValue(ATTR_ACTIVITY));
            currentCategory.addEvent(event);
        } else if (qName.equals(NODE_SCREEN)) {
            TrackerScreen screen = new TrackerScreen();
            screen.setCode(attributes.getValue(ATTR_CODE));
            screen.setActivityClassName(attributes.getValue(ATTR_ACTIVITY));
            // Nesting is not checked, so a screen anywhere in the file lands in the screens list.
            configuration.getScreens().add(screen);
        } else if (qName.equals(NODE_SOCIAL_NETWORK)) {
            // Stored as bare code strings; a missing code adds null.
            configuration.getSocialNetworks().add(attributes.getValue(ATTR_CODE));
        } else if (qName.equals(NODE_SOCIAL_ACTION)) {
            configuration.getSocialActions().add(attributes.getValue(ATTR_CODE));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals(NODE_CATEGORY)) {
            // Clearing it makes an event after the closing tag fail instead of joining the
            // previous category.
            currentCategory = null;
        }
    }
}
