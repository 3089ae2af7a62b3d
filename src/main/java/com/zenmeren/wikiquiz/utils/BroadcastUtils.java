/*
 * Builds Intents with fixed action strings and Bundle extras and sends them through
 * LocalBroadcastManager. Only receivers registered in the same app process for those exact action
 * strings and extra keys get them. Each method creates a fresh Intent and sends it at once,
 * without waiting for or checking delivery.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.ShortcutLink;

public class BroadcastUtils {

    public static void sendImageGalleryShortcut(Context context, ShortcutLink shortcut, int currentTabId) {
        Intent i = new Intent();
        i.setAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        Bundle extras = new Bundle();
        // The receiver must read the shortcut and tab id back under the same SHORTCUT and
        // CURRENT_DOC_WORLD_TAB_ID keys.
        extras.putParcelable("SHORTCUT", shortcut);
        extras.putInt("CURRENT_DOC_WORLD_TAB_ID", currentTabId);
        i.putExtras(extras);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i); //TODO check if is working
    }

    public static void downloadPdf(Context context, Document document, Folder folder, boolean isManualDownload) {
        Intent i = new Intent();
        i.setAction("download_doc_intent_action");
        Bundle extras = new Bundle();
        extras.putParcelable("DOCUMENT", document);
        extras.putParcelable("FOLDER", folder);
        extras.putBoolean("IS_MANUAL_DOWNLOAD", isManualDownload);
        i.putExtras(extras);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i); //TODO check if is working
    }

    public static void selectSpinner(Context context, boolean isLeafNode, Long selectedFolderId) {
        Intent intent = new Intent();
        intent.setAction("SELECTED_FOLDER");
        Bundle extras = new Bundle();
        extras.putBoolean("IS_LEAF_NODE", isLeafNode);
        // putLong takes a primitive, so a null selectedFolderId throws NullPointerException on
        // unboxing before anything is sent.
        extras.putLong("SELECTED_FOLDER_ID", selectedFolderId);
        intent.putExtras(extras);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendDownloadProgress(Context context, boolean success) {
        Intent intent = new Intent();
        intent.setAction("countdown_broadcast");
        Bundle extras = new Bundle();
        // ERROR carries the inverse of success and PROGRESS is always 100, so this reports a
        // finished download whether it succeeded or failed.
        extras.putBoolean("ERROR", !success);
        extras.putFloat("PROGRESS", 100);
        intent.putExtras(extras);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
