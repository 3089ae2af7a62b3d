/*
 * Decides how a tapped documentation item is opened: in an activity, in the browser, through a
 * broadcast or as a dialog. openDocument deals with external links and an offline notice, then
 * hands off to showDocument. showDocument switches on the document type, checks for a local copy
 * or a network connection, calls removeNew on the socket helper and starts the matching detail
 * screen. Shortcuts go through useShortcut, which can call back into openDocument or changeQuiz.
 * Two static fields are shared across the whole process and are read or reset by other classes
 * through the accessors at the end.
 */
package com.zenmeren.wikiquiz.docs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.dialogs.StandardRoundDialog;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity;
import com.zenmeren.wikiquiz.docs.details.WebActivity;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.Quiz;
import com.zenmeren.wikiquiz.model.QuizTable;
import com.zenmeren.wikiquiz.model.ShortcutLink;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.model.WorldTab;
import com.zenmeren.wikiquiz.model.WorldTabTable;
import com.zenmeren.wikiquiz.utils.BroadcastUtils;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;

import java.util.List;

public class DocumentationUtils {

    /**
     * Set to true the first time an offline open of a cached file takes the notice branch in
     * openDocument. While it stays true, later offline opens skip that branch and go straight to
     * showDocument. Only the setter clears it.
     */
    private static boolean offlineDialogHasBeenShown;
    /**
     * Set to 1 when the offline branch runs. Nothing in this class reads it; other classes use the
     * accessors.
     */
    private static int current_event;

    /**
     * The resource must be a numeric quiz id, or Long.parseLong throws NumberFormatException. An
     * unknown id shows the no-access dialog. A known quiz opens only with network, and context is
     * cast to Activity, so callers must pass an Activity.
     */
    public static void changeQuiz(Context context, String resource, String shortcutTabId){

        Quiz quiz = getRegisteredWorld(Long.parseLong(resource));

        if(quiz==null)
            DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_NO_PUEDES_ACCEDER_AL_PROYECTO));
        else{
            if(NetworkUtils.isNetworkAvailable(context)){
                LoginUtils.getInstance().openQuiz((Activity) context, quiz, shortcutTabId);
            }else DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET));

        }
    }

    /**
     * Scans every quiz in the current QuizTable and returns the first whose oid equals the
     * argument, or null if none matches.
     */
    public static Quiz getRegisteredWorld(Long oid) {
        List<Quiz> list = QuizTable.getCurrent().findAll();
        for(Quiz quiz : list)
            if(quiz.getOid().equals(oid))
                return quiz;

        return null;
    }

    /**
     * Returns the first tab with this id that is also visible. A hidden tab with a matching id
     * gives null, the same as a missing tab.
     */
    public static WorldTab getTab(long worldTabOid) {
        List<WorldTab> list = WorldTabTable.getCurrent().findAll();
        for(WorldTab worldTab : list)
            if(worldTab.getWorldTabId().equals(worldTabOid) && worldTab.getVisible())
                return worldTab;

        return null;
    }

    /**
     * A null document only shows the not-accessible dialog. galleryPosition, playerCurrent and
     * mediaDocIndex are passed through unchanged to showDocument.
     */
    public static void openDocument(Context context, Document document, int galleryPosition, int playerCurrent, int mediaDocIndex) {


        SocketHelper socketHelper = WikiQuizApplication.getSocketHelper();

        if (document!=null) {

            if(context!=null) {
                // For a non-URL document with a local copy opened offline, it is marked read and
                // not new locally and broadcast, so listeners can refresh before anything is
                // shown.
                if (!document.getDocsType().equals(DocsType.URL) && document.isFileExists() && !NetworkUtils.isNetworkAvailable(context)) {
                    document.setIsRead(true);
                    document.setIsNew(false);
                    updateDocument(context, document);
                }
            }
            // External documents skip all type handling. They call removeNew and finishReading,
            // then launch the URL without checking the network.
            if(document.getExternal()) {
                socketHelper.removeNew(context, document.getDocId());
                socketHelper.finishReading(context, document);
                LaunchUtils.launchURL(context, document.getUrl());
            }
            else if (document.isFileExists() && !NetworkUtils.isNetworkAvailable(context) && !offlineDialogHasBeenShown) {

                // The flag is set before any dialog appears, so this branch runs once until
                // setOfflineDialogHasBeenShown(false) is called.
                offlineDialogHasBeenShown = true;
                current_event = 1;
                // Context is cast to SocketHelper.AnimationPointsCallback, so a context that does
                // not implement it throws ClassCastException here.
                socketHelper.setAnimationPointsCallback((SocketHelper.AnimationPointsCallback) context);

                // With monitoring on, the first offline tap only shows the notice and does not
                // open the document. The second offline tap finds the flag set and opens it
                // through showDocument. With monitoring off, the document opens directly.
                if (World.getCurrent().getMonitorDocumentation()) {
                StandardRoundDialog dialog;
                dialog = StandardRoundDialog.build(context, null, I18nUtils.getTranslatedResource(R.string.TR_ATENCION), I18nUtils.getTranslatedResource(R.string.TR_ACTUALMENTE_NO_TIENES_CONEXION), null, null, true);
                    dialog.show();

                }else
                    DocumentationUtils.showDocument(context, document, galleryPosition, playerCurrent, mediaDocIndex);
            }

            else DocumentationUtils.showDocument(context, document, galleryPosition, playerCurrent, mediaDocIndex);

        }else DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
    }

        /**
         * Cases that return skip the shortcut check at the end. Only PDF, DOC and TITLE break out
         * of the switch and so reach it. Most cases read the parent folder's colour and name, so
         * the document needs a parent folder.
         */
        private static void showDocument(Context context, Document document, int galleryPosition, int playerCurrent, int mediaDocIndex) {

        Folder parentFolder = document.getFolderParent();
        long docId = document.getDocId();
        SocketHelper socketHelper = WikiQuizApplication.getSocketHelper();

        switch(document.getDocsType()){
            case IMAGE:
                // Opens when a local copy exists or the network is up. Otherwise it shows the
                // unavailable-offline dialog, and removeNew is not called.
                if(document.isFileExists() || NetworkUtils.isNetworkAvailable(context)){
                    socketHelper.removeNew(context, docId);
                    ImageDetailActivity.startActivity(context, document, document.getDocId(), parentFolder.getColorInt(), document.getUsableFile(), document.getName(), parentFolder.getName());
                }else DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                return;
            case VIDEO:
            case AUDIO:
                if(document.isFileExists() || NetworkUtils.isNetworkAvailable(context)){
                    socketHelper.removeNew(context, docId);
                    MediaDetailActivity.startActivity(context, document, document.getDocId(), document.getDocsType(), parentFolder.getColorInt(), document.getUsableFile(), document.getName(), parentFolder.getName(), document.getIcon(), playerCurrent);
                }else DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                return;
            case HTML:
                if(document.isFileExists() || NetworkUtils.isNetworkAvailable(context)){
                    socketHelper.removeNew(context, docId);
                    WebActivity.startActivity(context, document, document.getDocId(), document.getDocsType(), parentFolder.getColorInt(), document.getUsableFile(), document.getName(), parentFolder.getName(), true);
                }else DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                return;
            case PDF:
            case DOC:
                // Starts from the remote URL and switches to the local URL when the file is
                // cached.
                String url = document.getUrl();
                //Check if the file exists
                if(document.isFileExists())
                    url = document.getLocalUrl();

                // Check if the original document is pdf
                if (document.getUrl().endsWith(".pdf") && !document.isFileExists() && NetworkUtils.isNetworkAvailable(context)) {
                    // Reached only for a remote .pdf that is not yet cached while online. The PDF
                    // is then downloaded through a broadcast instead of being shown. The test
                    // reads getUrl, not the possibly replaced url.
                    socketHelper.removeNew(context, docId);
                    BroadcastUtils.downloadPdf(context, document, parentFolder, false);

                }else{

                    if(document.isFileExists() || NetworkUtils.isNetworkAvailable(context)){
                        socketHelper.removeNew(context, docId);
                        // Passes the url chosen above, whereas the HTML case passes getUsableFile.
                        WebActivity.startActivity(context, document, document.getDocId(), document.getDocsType(), parentFolder.getColorInt(), url, document.getName(), parentFolder.getName(), true);
                    }else DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));

                }
                break;
            case GALLERY:
                // Gallery opening does no network check and calls no removeNew. An empty author
                // list passes null as the author.
                DocumentDetailActivity documentDetailActivity = new DocumentDetailActivity();
                documentDetailActivity.startActivity(context, document, parentFolder, document.getAuthors().size()!=0 ? document.getAuthors().get(0) : null, null, galleryPosition);
                return;
            case URL:
                // Needs network even when a local file exists, because the remote URL is always
                // loaded.
                if(NetworkUtils.isNetworkAvailable(context)) {
                    socketHelper.removeNew(context, docId);
                    WebActivity.startActivity(context, document, document.getDocId(), document.getDocsType(), parentFolder.getColorInt(), document.getUrl(), document.getName(), parentFolder.getName(), true);
                }else DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                return;
            // Decorative galleries are ignored entirely, with no dialog and no shortcut.
            case DECO_GALLERY:
                return;
            case TITLE:
                // TITLE opens nothing itself and only falls through to the shortcut check below
                // the switch.
                break;
            case INTERNAL_LINK:
                DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
                return;
            // The default label comes before the BANNER cases. Its position does not affect
            // matching, because each case returns.
            default:
                DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
                return;
            case BANNER:
            case BANNERX2:
                // mediaDocIndex selects the gallery entry and must be in range, or get throws
                // IndexOutOfBoundsException. Only the first shortcut of that entry is used.
                if(document.getHasGallery().get(mediaDocIndex).getHasShortcut().size() > 0)
                    DocumentationUtils.useShortcut(context, document.getHasGallery().get(mediaDocIndex).getHasShortcut().get(0), galleryPosition);
                return;

        }

        //Check if the document has a shortcut and if it does, use it
        if(document.getHasShortCut().size() > 0)
            DocumentationUtils.useShortcut(context, document.getHasShortCut().get(0), galleryPosition);
    }

    public static void useShortcut(Context context, ShortcutLink shortcutLink, int galleryPosition){

        String resource = shortcutLink.getResource();

        switch (shortcutLink.getShortcutType()){

            case DOCUMENT:
                // A document id that is not found gives null, and openDocument then shows the
                // not-accessible dialog. The player position and media index restart at 0.
                Document document = Folder.getRootFolder().searchDocument(Long.parseLong(shortcutLink.getResource()));
                DocumentationUtils.openDocument(context, document, galleryPosition, 0, 0);
                break;
            case EXTERNAL_URL:
                if(NetworkUtils.isNetworkAvailable(context))
                    LaunchUtils.launchURL(context, resource);
                else
                    DialogUtils.showDialog(context, I18nUtils.getTranslatedResource(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET));
                break;
            // The whole link is broadcast, so the receiver also gets its type and resource.
            case FOLDER:
                BroadcastUtils.sendImageGalleryShortcut(context, shortcutLink, galleryPosition);
                break;

            // Goes through changeQuiz, so the context must be an Activity here as well.
            case QUIZ:
                DocumentationUtils.changeQuiz(context, resource, shortcutLink.getShortcutTabId());
                break;

            case TAB:
                BroadcastUtils.sendImageGalleryShortcut(context, shortcutLink, galleryPosition);
                break;

        }

    }

    /**
     * Sends a local UPDATE_DOCUMENT broadcast with the document as a parcelable under the key
     * "DOCUMENT". Only receivers registered with LocalBroadcastManager in this process get it.
     */
    private static void updateDocument(Context context, Document document){
        Intent intent = new Intent();
        intent.setAction("UPDATE_DOCUMENT");
        Bundle b = new Bundle();
        b.putParcelable("DOCUMENT", document);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean isOfflineDialogHasBeenShown() {
        return offlineDialogHasBeenShown;
    }

    /**
     * Passing false lets the offline notice branch in openDocument run again.
     */
    public static void setOfflineDialogHasBeenShown(boolean offlineDialogHasBeenShown) {
        DocumentationUtils.offlineDialogHasBeenShown = offlineDialogHasBeenShown;
    }

    public static int getCurrent_event() {
        return current_event;
    }

    public static void setCurrent_event(int current_event) {
        DocumentationUtils.current_event = current_event;
    }
}
