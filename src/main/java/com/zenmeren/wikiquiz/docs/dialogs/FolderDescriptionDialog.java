/*
 * Shows a folder's name, image and HTML additional text in a rounded dialog. The static build
 * creates it, and the constructor stores the folder before initElements, which looks up each view
 * it uses in rootView and fills it from that folder. The image comes from a local downloaded copy
 * when DownloadDocumentationManager reports one; otherwise it is loaded by URL. Tapping the close
 * icon notifies the inherited callback, when one is set, and then dismisses the dialog.
 */
package com.zenmeren.wikiquiz.docs.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.RoundedBaseDialog;
import com.zenmeren.wikiquiz.docs.download.DownloadDocumentationManager;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.PicassoUtils;

public class FolderDescriptionDialog extends RoundedBaseDialog {

    private Folder folder;

    private View containerClose;
    private ImageView imgHeaderIconCircle;
    private ImageView imgHeaderIcon;
    private TextView tvTitle;
    private ImageView imageDescription;
    private WebView tvText;
    private ScrollView scrollView;

    public static FolderDescriptionDialog build(Context context, Folder folder) {
        return new FolderDescriptionDialog(context, folder);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_folder_description;
    }

    /**
     * The folder is assigned before initElements because the title, image and text it fills all
     * read from this field.
     */
    private FolderDescriptionDialog(Context context, Folder folder) {
        super(context);

        this.folder = folder;

        initElements();
    }

    private void initElements() {
        containerClose = rootView.findViewById(R.id.container_dialog_folder_description_close_header);
        imgHeaderIcon = (ImageView) rootView.findViewById(R.id.img_header_dialog_folder_description_icon_close);
        imgHeaderIconCircle = (ImageView) rootView.findViewById(R.id.img_header_dialog_folder_description_icon_circle);

        // Only the close icon gets a click listener; containerClose is looked up but gets no click
        // handling here.
        imgHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null) {
                    callback.closeDialog();
                }
                dismiss();
            }
        });

        tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_folder_description_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoLight());
        tvTitle.setText(folder.getName());

        imageDescription = (ImageView) rootView.findViewById(R.id.img_dialog_folder_description_image);
        // A folder without an image leaves the image view as the layout defines it.
        if (folder.getImage() != null) {
            if (DownloadDocumentationManager.imageExists(folder.getImage())) {
                //File local
                PicassoUtils.getInstance().loadImgLocalDocumentsCrop(imageDescription, folder.getImage());
            } else {
                PicassoUtils.getInstance().loadImg(imageDescription, folder.getImage());
            }
        }


        tvText = (WebView) rootView.findViewById(R.id.tv_dialog_folder_description_text);
        tvText.getSettings().setDefaultTextEncodingName("utf-8");
        // With a null base URL the HTML is rendered as given, so relative links or images in it
        // have nothing to resolve against.
        tvText.loadDataWithBaseURL(null,folder.getAdditionalInfo(),"text/html", "utf-8", null);

        scrollView = (ScrollView) rootView.findViewById(R.id.container_dialog_folder_description_body);
        scrollView.setFocusableInTouchMode(true);
        // The listener is never removed, so it runs on every global layout pass and scrolls the
        // body back to the top each time, including when the WebView content changes size.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.fullScroll(View.FOCUS_UP);
                scrollView.smoothScrollBy(0, 0);
            }
        });
    }
}
