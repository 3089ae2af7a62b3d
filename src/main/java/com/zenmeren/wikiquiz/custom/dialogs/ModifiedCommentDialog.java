/*
 * Shows a moderation notice telling the user that one of their comments was edited (isEdit true)
 * or deleted (isEdit false). Each piece of text (title with user name, original comment, new
 * comment, reason) is shown only when its argument is non-null, and isEdit picks the translated
 * headings. Although the class extends AlertDialog, the visible dialog is a separate AlertDialog
 * built from the inflated layout; show, dismiss and getAlertDialog all act on that inner dialog.
 * Accepting dismisses the related system notification by its id and closes the dialog.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.notifications.WikiQuizNotificationManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;

public class ModifiedCommentDialog extends AlertDialog {

    /**
     * Inflated once in the constructor and used as the content view of the inner dialog, not of
     * this object.
     */
    private final View rootView;

    /* *****************************/
    /* *********  VIEWS  ***********/
    /* *****************************/

    private TextView dialogTitle;

    private TextView dialogOldCommentTitle;
    private TextView dialogOldComment;

    private TextView dialogCommentTitle;
    private TextView dialogComment;

    private TextView dialogReasonTitle;
    private TextView dialogReason;

    private TextView tvAccept;
    private View viewAccept;

    /* *****************************/
    /* *******  DEFINITION  ********/
    /* *****************************/
    private Dialog mAlertDialog;

    private DialogInterface.OnClickListener listener;

    /**
     * Passes every argument straight to the private constructor. currentNotificationOid is the id
     * later handed to the notification manager when the user accepts.
     */
    public static ModifiedCommentDialog build(Context context, final String userName, final String oldComment, final String comment, final String reason, boolean isEdit, long currentNotificationOid) {
        return new ModifiedCommentDialog(context, userName, oldComment, comment, reason, isEdit, currentNotificationOid);
    }

    public int getLayoutResource() {
        return R.layout.dialog_modified_comment;
    }

    private ModifiedCommentDialog(final Context context, String userName, String oldComment, String comment, String reason, boolean isEdit, final long currentNotificationOid) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the AlertDialog.Builder supplies the container when
        // the view is set below.
        rootView = inflater.inflate(getLayoutResource(), null);

        // Dialog title
        if (userName != null) {
            // The title is looked up and made visible only when userName is non-null. The
            // translated template is run through String.format with userName as its argument.
            dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_title);
            dialogTitle.setVisibility(View.VISIBLE);
            if (isEdit)
                dialogTitle.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_COMENTARIO_EDITADO_TITLE), userName));
            else
                dialogTitle.setText(String.format(I18nUtils.getTranslatedResource(R.string.TR_COMENTARIO_ELIMINADO_TITLE), userName));
        }

        dialogOldCommentTitle = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_original_comment_title);
        dialogOldComment = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_original_comment);

        // The original comment is shown only for edits. For deletions, or when oldComment is null,
        // both of its views are explicitly hidden.
        if (oldComment != null && isEdit) {
            dialogOldCommentTitle.setVisibility(View.VISIBLE);
            dialogOldComment.setVisibility(View.VISIBLE);
            // The comment is wrapped in double quotes, so for example hello is shown as "hello".
            StringBuilder commentOldString = new StringBuilder().append('"').append(oldComment).append('"');
            dialogOldCommentTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_COMENTARIO_ORIGINAL));
            dialogOldComment.setText(commentOldString);
        } else {
            dialogOldCommentTitle.setVisibility(View.GONE);
            dialogOldComment.setVisibility(View.GONE);
        }

        // Dialog text
        if (comment != null) {
            dialogCommentTitle = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_comment_title);
            dialogComment = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_comment);
            StringBuilder commentString;

            // Both branches quote the comment the same way. Only an edit shows and sets the
            // "revised comment" heading; for a deletion the heading is left as the layout defines
            // it, and only the comment body is shown.
            if (isEdit) {
                commentString = new StringBuilder().append('"').append(comment).append('"');
                dialogCommentTitle.setVisibility(View.VISIBLE);
                dialogComment.setVisibility(View.VISIBLE);
                dialogCommentTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_COMENTARIO_REVISADO));
                dialogComment.setText(commentString);
            } else {
                commentString = new StringBuilder().append('"').append(comment).append('"');
                dialogComment.setVisibility(View.VISIBLE);
                dialogComment.setText(commentString);
            }
        }

        //Dialog reason
        if (reason != null) {
            dialogReasonTitle = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_reason_title);
            dialogReason = (TextView) rootView.findViewById(R.id.tv_dialog_download_attention_reason);
            dialogReasonTitle.setVisibility(View.VISIBLE);
            dialogReason.setVisibility(View.VISIBLE);
            dialogReason.setText(reason);

            // The reason text is the same in both cases; only its heading changes between edit
            // reason and deletion reason.
            if (isEdit) {
                dialogReasonTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MOTIVO_DE_LA_EDICION));
            } else {
                dialogReasonTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_MOTIVO_DE_LA_ELIMINACION));
            }
        }


        // Dialog attention actions
        rootView.findViewById(R.id.dialog_download_docs_horizontal_divider).setVisibility(View.VISIBLE);
        // attention confirm button
        tvAccept = (TextView) rootView.findViewById(R.id.tv_download_docs_attention_accept_view);
        tvAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        tvAccept.setVisibility(View.VISIBLE);
        viewAccept = rootView.findViewById(R.id.container_download_docs_attention_accept_view);
        viewAccept.setVisibility(View.VISIBLE);
        // The notification is dismissed before the dialog closes, so accepting always clears the
        // matching notification as well.
        viewAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WikiQuizNotificationManager.getInstance().dismissNotification(context, currentNotificationOid);
                dismiss();
            }
        });

        // Build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogThemeDocs);
        // The themed builder wraps rootView, and its result, not this AlertDialog, is the dialog
        // that actually appears.
        builder.setView(rootView);
        mAlertDialog = builder.create();
    }

    /**
     * Any exception from showing the inner dialog is printed and swallowed, so callers never see a
     * failure here.
     */
    public void show() {
        try {
            mAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the inner dialog; as with show, any exception is printed instead of being thrown.
     */
    public void dismiss() {
        try {
            mAlertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the inner dialog that is actually displayed, for callers that need to attach
     * listeners or change window settings.
     */
    public Dialog getAlertDialog() {
        return mAlertDialog;
    }
}
