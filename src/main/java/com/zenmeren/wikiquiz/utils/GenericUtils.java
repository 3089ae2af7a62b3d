/*
 * Turns millisecond timestamps and durations into display strings. These are either phrases taken
 * from translated resources through I18nUtils, or patterns formatted with SimpleDateFormat in the
 * locale of the given Context's configuration. Two methods bucket chat timestamps into a date,
 * TR_AYER or a time of day, one by calendar day and one by elapsed 24-hour spans. Alongside them
 * sit calendar comparisons by day and by minute, a stream-to-string reader and two helpers that
 * hide the soft keyboard.
 */
package com.zenmeren.wikiquiz.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenmeren.wikiquiz.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GenericUtils {

    public static String getFormattedDate(Context context, long longDate, String format) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        // Age is measured against the device clock in whole minutes (truncated), then in whole
        // hours. Example: a timestamp 150 minutes old gives diff 150 and horas 2, so
        // TR_HACE_X_HORAS is filled with 2. At 119 minutes horas is 1 and TR_HACE_1_HORA is used,
        // and from 1440 minutes on the caller's pattern formats the absolute date. A future
        // timestamp gives a negative diff and falls through to TR_AHORA_MISMO.
        long diff = (System.currentTimeMillis() - longDate) / 1000 / 60;
        long horas = diff / 60;

        String timeStr;

        if (horas >= 24) {
            SimpleDateFormat sf = new SimpleDateFormat(format, currentLocale);
            timeStr = sf.format(new Date(longDate));
        }
        else if (horas >= 2) {
            timeStr = String.format(I18nUtils.getTranslatedResource(R.string.TR_HACE_X_HORAS), horas);
        } else if (horas >= 1) {
            timeStr = I18nUtils.getTranslatedResource(R.string.TR_HACE_1_HORA);
        } else if (diff >= 2)
            timeStr = String.format(I18nUtils.getTranslatedResource(R.string.TR_HACE_X_MINUTOS), diff);
        else if (diff >= 1)
            timeStr = I18nUtils.getTranslatedResource(R.string.TR_HACE_1_MINUTO);
        else
            timeStr = I18nUtils.getTranslatedResource(R.string.TR_AHORA_MISMO);

        return timeStr;
    }

    /**
     * Buckets by calendar day (year and day number). Two or more days back gives dd/MM/yy, one day back
     * gives TR_AYER, and anything later gives HH:mm.
     */
    public static String getChatRoomFormattedDate(Context context, long date) {
        Locale currentLocale = context.getResources().getConfiguration().locale;

        // The reference points are now minus one day and now minus two days. Only their day keys
        // are used, so their time of day does not matter.
        Calendar endDate = Calendar.getInstance(currentLocale);
        endDate.add(Calendar.DAY_OF_MONTH, -1);
        Calendar prevDate = Calendar.getInstance(currentLocale);
        prevDate.add(Calendar.DAY_OF_MONTH, -2);

        String timeStr;


        Calendar messageDate = Calendar.getInstance(currentLocale);
        messageDate.setTimeInMillis(date);

        // A message two or more calendar days back gets dd/MM/yy, the previous calendar day gets
        // TR_AYER, and today or any later day, including future days, gets HH:mm.
        if (dayKey(messageDate) <= dayKey(prevDate)) {
            SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yy", currentLocale);
            timeStr = sf.format(new Date(date));
        }
        else if (dayKey(messageDate) <= dayKey(endDate)) {
            timeStr = I18nUtils.getTranslatedResource(R.string.TR_AYER);
        }
        else
        {
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm", currentLocale);
            timeStr = sf.format(new Date(date));
        }

        return timeStr;
    }

    /**
     * Encodes year and day of year as one ordered integer. DAY_OF_YEAR never exceeds 366, so the
     * last day of year Y (Y*1000+365 or 366) always sorts below day 1 of the next year
     * ((Y+1)*1000+1).
     */
    private static int dayKey(Calendar cal) {
        return cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Unlike getChatRoomFormattedDate, this compares exact instants rather than calendar days. A
     * message at least 48 hours old gets dd/MM/yy, one between 24 and 48 hours old gets TR_AYER,
     * and anything newer gets HH:mm. So a message from yesterday evening sent 20 hours ago shows
     * its time.
     */
    public static String getChatMessagesFormattedDate(Context context, long date) {
        Locale currentLocale = context.getResources().getConfiguration().locale;

        long diff = (System.currentTimeMillis() - date) / 1000 / 60 / 60;

        String timeStr;

        Calendar endDate = Calendar.getInstance(currentLocale);
        endDate.add(Calendar.DAY_OF_MONTH, -1);
        Calendar prevDate = Calendar.getInstance(currentLocale);
        prevDate.add(Calendar.DAY_OF_MONTH, -2);

        Calendar messageDate = Calendar.getInstance(currentLocale);
        messageDate.setTimeInMillis(date);

        if (messageDate.compareTo(prevDate) <= 0) {
            SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yy", currentLocale);

            timeStr = sf.format(new Date(date));
        }
        else if (messageDate.compareTo(endDate) <= 0) {
            timeStr = I18nUtils.getTranslatedResource(R.string.TR_AYER);
        }
        else
        {
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm", currentLocale);

            timeStr = sf.format(new Date(date));
        }
        return timeStr;
    }

    /**
     * Both dates are read in the device's default time zone and time of day is ignored. So 23:59
     * and 00:01 of the next day give false, although they are two minutes apart.
     */
    public static boolean onSameDay(Context context, Date date1, Date date2) {
        final Locale currentLocale = context.getResources().getConfiguration().locale;

        final Calendar cal1 = Calendar.getInstance(currentLocale);
        final Calendar cal2 = Calendar.getInstance(currentLocale);

        cal1.setTime(date1);
        cal2.setTime(date2);

        return (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }

    /**
     * Seconds and milliseconds are ignored: 10:15:00 and 10:15:59 match, while 10:15:59 and
     * 10:16:00 do not.
     */
    public static boolean onSameMinute(Context context, Date date1, Date date2) {
        final Locale currentLocale = context.getResources().getConfiguration().locale;

        final Calendar cal1 = Calendar.getInstance(currentLocale);
        final Calendar cal2 = Calendar.getInstance(currentLocale);

        cal1.setTime(date1);
        cal2.setTime(date2);

        return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY) &&
                cal1.get(Calendar.MINUTE) == cal2.get(Calendar.MINUTE);
    }


    /**
     * readLine strips line terminators and the lines are appended with no separator, so input
     * "a\nb" yields "ab". The reader uses the platform default charset. On an IOException the text
     * read so far is returned. Closing the reader also closes the given stream.
     */
    public static String getStringFromInputStream(InputStream inputStream) {

        StringBuilder response = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = in.readLine()) != null)
                response.append(line);

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return response.toString();
    }

    /**
     * Does nothing when no view in the activity has focus, since the window token comes from the
     * focused view. HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED on screen.
     */
    public static void forceKeyboardClose(Activity act) {
        InputMethodManager inputManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (act.getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Uses the given view's window token instead of the focused view's, with flag 0. It skips the
     * call when the input method manager reports no active view.
     */
    public static void forceKeyboardClose(Activity act, View view) {
        InputMethodManager inputManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive())
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The duration is in milliseconds, truncated to whole seconds, so anything under 1000 gives an
     * empty string. Examples: 45000 gives 00:45, 125000 gives segs 125 and 2:05, and 3725000 gives
     * segs 3725 and 1:02:05. The leading field is not zero-padded once the value reaches a minute.
     */
    public static String getInfoDuration(long duration) {
        long segs = duration / 1000;
        String tiempo;

        if (segs == 0) {
            tiempo = "";
        } else if (segs < 60) {
            tiempo = String.format("00:%02d", segs);
        } else if (segs < 60*60 ) {
            tiempo = String.format("%d:%02d", segs / 60, segs % 60);
        } else {
            tiempo = String.format("%d:%02d:%02d", segs / 3600, (segs % 3600) / 60, segs % 60);
        }

        return tiempo;
    }

    /**
     * Always renders a 24-hour HH:mm time in the device's default time zone, whatever clock
     * convention the locale itself uses.
     */
    public static String getFormattedTime(Context context, long longFecha) {
        Locale currentLocale = context.getResources().getConfiguration().locale;

        Date fecha = new Date(longFecha);
        SimpleDateFormat m24h = new SimpleDateFormat("HH:mm", currentLocale);
        return m24h.format(fecha);
    }
}
