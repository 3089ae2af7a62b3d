/*
 * Seeds an anonymous BaseApplicationSettings from an XML settings document through
 * SettingsManager, then shows it in BasePreferencesFragment inside a bare activity. Edits go
 * straight to the preference change listeners. XML parsing goes through the ShadowXmlSax shadow
 * named in @Config. Seeding comes before the fragment is built, so the screen shows seeded values
 * and then user-set ones; recreate comes last to check that the fragment is restored.
 */
package com.zenmeren.commons.settings;

import static org.junit.Assert.*;

import android.app.Activity;
import android.preference.*;

import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A settings file read by SettingsManager for the app's environment (DEV), shown and edited in BasePreferencesFragment. */
@Config(shadows = ShadowXmlSax.class)
public class SettingsTest extends AppTestBase {

    /**
     * Declares DEV and PRO, with a PRO value for server only. Four properties are editable; key
     * has no editable attribute. The mode options sit inside its DEV environment.
     */
    private static final String XML = "<settings><environments><environment name=\"DEV\"/><environment name=\"PRO\"/></environments>"
            + "<property name=\"server\" label=\"Server\" type=\"string\" editable=\"true\">"
            + "<environment name=\"DEV\" value=\"http://dev\"/><environment name=\"PRO\" value=\"http://pro\"/></property>"
            + "<property name=\"retries\" label=\"Retries\" type=\"integer\" editable=\"true\"><environment name=\"DEV\" value=\"3\"/></property>"
            + "<property name=\"debug\" label=\"Debug\" type=\"boolean\" editable=\"true\"><environment name=\"DEV\" value=\"true\"/></property>"
            + "<property name=\"mode\" label=\"Mode\" type=\"singlechoice\" editable=\"true\"><environment name=\"DEV\" value=\"f\">"
            + "<options><option label=\"Fast\" value=\"f\"/><option label=\"Safe\" value=\"s\"/></options></environment></property>"
            + "<property name=\"key\" label=\"Key\" type=\"string\"><environment name=\"DEV\" value=\"k-1\"/></property></settings>";

    /**
     * Calls the listener the fragment installed, as a user edit would, and returns whether the
     * value was accepted.
     */
    private static boolean change(Preference p, Object value) {
        return p.getOnPreferenceChangeListener().onPreferenceChange(p, value);
    }

    @Test
    public void fileSeedsTheEnvironmentsValuesAndTheScreenEditsThem() {
        // An empty anonymous subclass is enough to build settings on the app's cache.
        BaseApplicationSettings settings = new BaseApplicationSettings(RuntimeEnvironment.getApplication(), WikiQuizApplicationCache.getInstance()) {};
        SettingsManager.getInstance().configureCacheWithFile(settings, new ByteArrayInputStream(XML.getBytes()), false);
        assertEquals("http://dev", settings.getStringProperty("server"));
        assertEquals(3, (int) settings.getIntProperty("retries"));
        assertTrue(settings.getBooleanProperty("debug"));
        settings.setStringProperty("server", "http://mine");
        SettingsManager.getInstance().configureCacheWithFile(settings, new ByteArrayInputStream(XML.getBytes()), false);
        assertEquals("http://mine", settings.getStringProperty("server")); // seeded once, then the user's value stays

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        BasePreferencesFragment fragment = new BasePreferencesFragment(settings);
        // commitNow attaches the fragment at once, so its preference screen exists on the next
        // line.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PreferenceScreen screen = fragment.getPreferenceScreen();
        // Four editable properties times two give 8; key gets neither a category nor a widget.
        assertEquals(8, screen.getPreferenceCount()); // a titled category and a widget per editable property
        // Index 2 is the Retries category and 3 its widget, whose title shows the current value,
        // 3, rather than the label.
        assertEquals("Retries", screen.getPreference(2).getTitle());
        EditTextPreference retries = (EditTextPreference) screen.getPreference(3);
        assertEquals("3", retries.getTitle());
        // A non-number is refused; the string "5" is stored as the integer 5.
        assertFalse(change(retries, "many"));
        assertTrue(change(retries, "5"));
        assertEquals(5, (int) settings.getIntProperty("retries"));
        // Index 7, the last widget, is the mode list: its entries are the option labels.
        ListPreference mode = (ListPreference) screen.getPreference(7);
        assertArrayEquals(new CharSequence[] {"Fast", "Safe"}, mode.getEntries());
        assertTrue(change(mode, "s"));
        // After a change the title shows the chosen option's label, while the stored value is its
        // code.
        assertEquals("Safe", mode.getTitle());
        assertEquals("s", settings.getStringProperty("mode"));
        controller.recreate(); // the screen turned: the system makes the fragment again from its class
        assertTrue(controller.get().getFragmentManager().findFragmentById(android.R.id.content) instanceof BasePreferencesFragment);
    }
}
