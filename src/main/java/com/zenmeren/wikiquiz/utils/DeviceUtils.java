/*
 * Static device helpers. Two of them read every phone number or email address from the contacts
 * provider into a list. A private one reports the screen size class and density in toasts and in
 * the log. The rest measure the display and cache its width and height in static fields, treating
 * 0 as not yet measured; each measurement fills both fields.
 */
package com.zenmeren.wikiquiz.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenmeren.commons.utils.DimensionUtils;
import com.zenmeren.commons.utils.LogUtils;

import java.util.ArrayList;

public class DeviceUtils {


    private static int screenWidth;
    private static int screenHeight;

    /**
     * Reads the NUMBER column of the Phone table for all contacts, one entry per row in provider
     * order, with duplicates kept. The caller needs the READ_CONTACTS permission. An empty table
     * gives an empty list.
     */
    public static ArrayList<String> getNumberPhonesToContacts(ContentResolver cr) {
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        ArrayList<String> numbers = new ArrayList<>();
        Cursor pCur =
                cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (pCur.getCount() > 0) {
            pCur.moveToFirst();
            int phoneNumber = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            do {
                String phone;
                try {
                    phone = pCur.getString(phoneNumber);
                    numbers.add(phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (pCur.moveToNext());
            pCur.close();
        }
        return numbers;
    }

    /**
     * Uses the same scheme as the phone reader, but over the Email table, whose DATA column holds
     * the address; the count and each address then go to the debug log.
     */
    public static ArrayList<String> getEmailsToContacts(ContentResolver cr) {
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        ArrayList<String> emails = new ArrayList<>();
        Cursor pCur =
                cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Email.DATA}, null, null, null);
        if (pCur.getCount() > 0) {
            pCur.moveToFirst();
            int emailColumn = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            do {
                String phone;
                try {
                    phone = pCur.getString(emailColumn);
                    emails.add(phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (pCur.moveToNext());
            pCur.close();
        }
        LogUtils.d("Emails size: " + emails.size());
        for (String number : emails) {
            LogUtils.d("Email: " + number);
        }
        return emails;
    }

    /**
     * Shows toasts naming the screen size class and the density bucket, then logs the pixel size.
     * The context must be an Activity because of the cast below.
     */
    private static void classifyDevice(Context context) {
        // The mask keeps only the size-class bits of screenLayout so they can be compared with the
        // SIZE constants; XLARGE falls into the default branch.
        int screenSize = context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                Toast.makeText(context, "Large screen", Toast.LENGTH_LONG).show();
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                Toast.makeText(context, "Normal sized screen", Toast.LENGTH_LONG).show();
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                Toast.makeText(context, "Small sized screen", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(context,
                        "Screen size is neither large, normal or small",
                        Toast.LENGTH_LONG).show();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Only exact matches take a named branch: 240 dpi is DENSITY_HIGH, while 320 or 480 dpi
        // fall into the last branch.
        int density = metrics.densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {
            Toast.makeText(context, "DENSITY_HIGH... Density is " + String.valueOf(density), Toast.LENGTH_LONG).show();
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            Toast.makeText(context, "DENSITY_MEDIUM... Density is " + String.valueOf(density), Toast.LENGTH_LONG).show();
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            Toast.makeText(context, "DENSITY_LOW... Density is " + String.valueOf(density), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context,
                    "Density is neither HIGH, MEDIUM OR LOW.  Density is " + String.valueOf(density),
                    Toast.LENGTH_LONG).show();
        }
        // Logs the pixel width and height along with the value DimensionUtils.getPixelsFromDPI
        // returns for 120.
        LogUtils.d(String.format("w: %s, h: %s, %s", metrics.widthPixels, metrics.heightPixels, DimensionUtils.getPixelsFromDPI(120)));
    }

    /**
     * Display.getSize reports the size for the current rotation. The values stay cached until this
     * method is called again, so a later rotation does not reach the getters below.
     */
    public static void getDisplaySize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
    }

    /**
     * The first call measures both width and height, and later calls return the cached value.
     */
    public static int getScreenWidth(Context context) {
        if (screenWidth == 0)
            getDisplaySize(context);
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0)
            getDisplaySize(context);
        return screenHeight;
    }
}
