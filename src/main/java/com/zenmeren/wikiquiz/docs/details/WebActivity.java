/*
 * Shows one documentation item passed in the intent extras and reports reading time to the socket
 * helper. startActivity packs the document, type, url, titles, colour and flag into extras, and
 * onCreate reads them back and sets up the header and the WebView. loadDocument then takes one of
 * four paths: a downloaded PDF drawn page by page into a ListView, any other downloaded PDF/DOC
 * handed to another app, a remote PDF/DOC opened through the embedded online viewer, or anything
 * else loaded straight into the WebView. The isReading flag links the lifecycle callbacks:
 * startReading runs when content is shown and on resume, and stopReading runs on pause, back, the
 * header arrow and destroy, so each start gets at most one finish.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * Documents shown as web content: HTML (downloaded folder or remote), URL, PDF and DOC. Remote
 * PDF/DOC files go through an embedded viewer; a downloaded PDF is drawn page by page and a
 * downloaded DOC is handed to an installed viewer.
 */
public class WebActivity extends WikiQuizActionBarActivity {

    /**
     * Keys of the intent extras: startActivity writes each value under a key and onCreate reads it
     * back under the same key.
     */
    private static final String DOCUMENT = "DOCUMENT";
    private static final String DOC_TYPE = "DOC_TYPE";
    private static final String COLOR = "COLOR";
    private static final String URL = "URL";
    private static final String TITLE = "TITLE";
    private static final String FOLDER_TITLE = "FOLDER_TITLE";
    private static final String IS_DOCUMENT = "IS_DOCUMENT";

    /**
     * Prefix for remote PDF and DOC files: the remote url is percent-encoded and appended, so the
     * online viewer fetches the file and displays it inside the WebView.
     */
    private static final String FILE_VIEWER_URL = "https://docs.google.com/viewer?embedded=true&url=";

    private WebView webView;
    /**
     * Only one of webView and pdfPages is shown at a time: showPdf hides the WebView when a PDF is
     * drawn locally.
     */
    private ListView pdfPages;
    /**
     * Opened in showPdf and released in onDestroy; the renderer reads from pdfDescriptor, so the
     * descriptor is closed only after the renderer.
     */
    private PdfRenderer pdfRenderer;
    private ParcelFileDescriptor pdfDescriptor;

    private Document document;
    private DocsType docsType;
    private String url;
    private boolean isDocument;

    /**
     * Guards against sending a second start or stop to the socket.
     */
    private boolean isReading;
    private SocketHelper socketHelper;

    /**
     * isDocument: the page is a documentation document, so its reading time is sent to the socket.
     */
    public static void startActivity(Context context, Document document, long id, DocsType type, int color, String url, String title, String folderTitle, boolean isDocument) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(DOCUMENT, document);
        intent.putExtra(DOC_TYPE, type);
        intent.putExtra(COLOR, color);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(FOLDER_TITLE, folderTitle);
        // The id parameter is not put in the intent; only these seven extras reach onCreate.
        intent.putExtra(IS_DOCUMENT, isDocument);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The documentation header is the bar of this screen
        hideWikiQuizActionBar();

        // Application-wide socket helper; startReading and stopReading send the start and finish
        // through it.
        socketHelper = WikiQuizApplication.getSocketHelper();

        TextView tvFolderTitle = (TextView) findViewById(R.id.tv_toolbar_documentation_folder_title);
        TextView tvTitle = (TextView) findViewById(R.id.tv_tollbar_documentation_title);
        findViewById(R.id.img_header_doc_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finish is sent here before the activity leaves; the onPause that follows
                // then finds isReading false and sends nothing more.
                stopReading();
                finish();
            }
        });

        Intent intent = getIntent();
        // document can be null, for example for a plain link; the tracking below and startReading
        // both check for that.
        document = intent.getParcelableExtra(DOCUMENT);
        docsType = (DocsType) intent.getSerializableExtra(DOC_TYPE);
        url = intent.getStringExtra(URL);
        isDocument = intent.getBooleanExtra(IS_DOCUMENT, false);
        tvTitle.setText(intent.getStringExtra(TITLE));
        tvFolderTitle.setText(intent.getStringExtra(FOLDER_TITLE));
        // The colour tints the header line; without a COLOR extra the line is black.
        findViewById(R.id.view_toolabar_documentation_hor_line).setBackgroundColor(intent.getIntExtra(COLOR, Color.BLACK));

        if (document != null) {
            TrackerManager.getInstance().trackEvent("DOCUMENTATION", "ACCESS_DOCUMENT", document.getDocId().toString());
        }

        webView = (WebView) findViewById(R.id.web_view_document);
        pdfPages = (ListView) findViewById(R.id.list_pdf_pages);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Each WebView load path calls showProgress before loading; the progress is dismissed here
        // once the page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                dismissProgress();
            }
        });

        // With no url there is nothing to show: the dialog finishes the activity, loadDocument is
        // never reached and no reading is started.
        if (StringUtils.isEmpty(url)) {
            DialogUtils.showDialogWithActivityToFinish(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_CARGANDO_RECURSO));
            return;
        }

        loadDocument();
    }

    private void loadDocument() {
        File localFile = getLocalFile(url);

        // Covers a PDF or DOC type with a local copy. The && checks run left to right, so showPdf
        // is only tried for a ".pdf" name on Lollipop or later.
        if ((docsType == DocsType.PDF || docsType == DocsType.DOC) && localFile != null) {
            // A downloaded file: a pdf is drawn here, anything else opens in an installed viewer
            if (localFile.getName().toLowerCase().endsWith(".pdf")
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && showPdf(localFile)) {
                // Reading starts only when the pages are shown here; the viewer path finishes this
                // activity instead and reports no reading.
                startReading();
            } else {
                // Reached for a non-.pdf name, an SDK below Lollipop, or a PDF that showPdf could
                // not open.
                openWithViewer(localFile);
            }
        } else if ((docsType == DocsType.PDF || docsType == DocsType.DOC)) {
            showProgress();
            webView.loadUrl(FILE_VIEWER_URL + Uri.encode(url));
            // Reading starts when the load begins, not when the page finishes.
            startReading();
        } else {
            showProgress();
            webView.loadUrl(localFile != null ? Uri.fromFile(localFile).toString() : url);
            startReading();
        }
    }

    /**
     * The local copies come as a plain path (getLocalUrl) or as "file:///path" (getUsableFile);
     * null for a remote url.
     */
    private static File getLocalFile(String url) {
        // An absolute path such as "/sdcard/docs/manual.pdf" is used as it is.
        if (url.startsWith("/")) {
            return new File(url);
        }
        Uri uri = Uri.parse(url);
        if ("file".equalsIgnoreCase(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        return null;
    }

    /**
     * Returns whether the renderer opened. If the descriptor opens but the renderer throws, the
     * descriptor stays in its field and onDestroy closes it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean showPdf(File file) {
        try {
            pdfDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(pdfDescriptor);
        } catch (Exception e) {
            // A file the renderer cannot read goes to an installed viewer instead
            LogUtils.e("WebActivity: cannot open pdf " + e.getMessage());
            return false;
        }
        webView.setVisibility(View.GONE);
        pdfPages.setVisibility(View.VISIBLE);
        // The adapter reads pdfRenderer, so it is set only after the renderer exists.
        pdfPages.setAdapter(new PdfPagesAdapter());
        return true;
    }

    private void openWithViewer(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the one declared for the FileProvider, or getUriForFile throws
        // IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(this,
                getPackageName() + ".com.zenmeren.commons.provider", file),
                mimeType != null ? mimeType : "*/*");
        // Lets the receiving app read the content uri for as long as it handles this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
            // Once the other app is started, this screen closes, so going back returns to the
            // caller.
            finish();
        } catch (ActivityNotFoundException e) {
            // No installed app handles the type; the dialog closes this screen.
            DialogUtils.showDialogWithActivityToFinish(this, I18nUtils.getTranslatedResource(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
        }
    }

    /**
     * Each page is drawn when the list shows it, at the width of the list.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class PdfPagesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Safe to call because showPdf opens the renderer before it sets the adapter.
            return pdfRenderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is made here as an ImageView, so a recycled view can be cast back.
            ImageView pageView = convertView != null ? (ImageView) convertView : new ImageView(WebActivity.this);
            pageView.setAdjustViewBounds(true);

            // Before layout the list width can still be 0, so the screen width is used then.
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            PdfRenderer.Page page = pdfRenderer.openPage(position);
            // Height keeps the page's shape: a 612x792 page at width 1080 gives 1080*792/612 =
            // 1397 px after integer division. Math.max keeps the height at least 1.
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
            // The renderer draws only the page's content, so the bitmap is filled with white first
            // to give the page a background.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // PdfRenderer allows only one open page at a time, so the page is closed before the
            // next row opens its own.
            page.close();
            pageView.setImageBitmap(bitmap);
            return pageView;
        }
    }

    @Override
    public void onBackPressed() {
        // In PDF mode the WebView is gone, so back always leaves the screen. Otherwise back steps
        // through the WebView's history first and ends the reading only when leaving.
        if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else {
            stopReading();
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // The reading resumes only if content was shown, meaning there is a renderer or a loaded
        // url. After the no-url error neither holds. On the first resume isReading is already
        // true, so no second start is sent.
        if (pdfRenderer != null || webView.getUrl() != null) {
            startReading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // Leaving the screen ends the reading; onResume starts a new one.
        stopReading();
    }

    @Override
    protected void onDestroy() {
        // After onPause this finds isReading false and sends nothing.
        stopReading();
        // PdfRenderer.close needs Lollipop or later. The renderer is closed before the descriptor
        // it reads from.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && pdfRenderer != null) {
            pdfRenderer.close();
        }
        if (pdfDescriptor != null) {
            try {
                pdfDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        webView.destroy();
        super.onDestroy();
    }

    private void startReading() {
        if (isDocument && document != null && !isReading) {
            // Besides the socket start, the document is marked as read on the model.
            document.setIsRead(true);
            socketHelper.startToRead(this, document);
            isReading = true;
        }
    }

    private void stopReading() {
        if (isReading) {
            // The flag is cleared before the call, so a second stopReading sends no second finish.
            isReading = false;
            socketHelper.finishReading(this, document);
        }
    }
}
