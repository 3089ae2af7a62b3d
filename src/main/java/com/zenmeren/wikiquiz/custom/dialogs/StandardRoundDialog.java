/*
 * Builds a message dialog whose title, two descriptions and size line each appear only when
 * non-null, plus an optional accept button. The accept button dismisses the dialog and then fires
 * an EventCallback. Both build overloads use the private constructor, and the overload without a
 * callback passes null.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.docs.callbacks.EventCallback;
import com.zenmeren.wikiquiz.utils.I18nUtils;

public class StandardRoundDialog extends RoundedBaseDialog {

    private TextView dialogTitle;
    private TextView dialogDescription1;
    private TextView dialogSize;
    private TextView dialogDescription2;
    private TextView tvAccept;
    private View viewAccept;

    public static StandardRoundDialog build(Context context, EventCallback eventCallback, String title, String description1, String size, String description2, boolean acceptButton) {
        return new StandardRoundDialog(context, eventCallback, title, description1, size, description2, acceptButton);
    }

    public static StandardRoundDialog build(Context context, String title, String description1, String size, String description2, boolean acceptButton) {
        return new StandardRoundDialog(context, null, title, description1, size, description2, acceptButton);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_round_standard;
    }

    /**
     * A part passed as null is never looked up, so its view keeps the visibility set in the layout
     * and its field stays null.
     */
    private StandardRoundDialog(Context context, final EventCallback eventCallback, String title, String description1, String size, String description2, boolean acceptButton) {
        super(context);

        if (title != null) {
            dialogTitle = rootView.findViewById(R.id.tv_dialog_download_attention_title);
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
        }

        if (description1 != null) {
            dialogDescription1 = rootView.findViewById(R.id.tv_dialog_download_attention_description1);
            dialogDescription1.setVisibility(View.VISIBLE);
            dialogDescription1.setText(description1);
        }

        if (size != null) {
            dialogSize = rootView.findViewById(R.id.tv_dialog_download_attention_size);
            dialogSize.setVisibility(View.VISIBLE);
            dialogSize.setText(size);
        }

        if( description2 != null ) {
            dialogDescription2 = rootView.findViewById(R.id.tv_dialog_download_attention_description2);
            dialogDescription2.setVisibility(View.VISIBLE);
            dialogDescription2.setText(description2);
        }

        // When acceptButton is false, the buttons container, divider and accept views keep their
        // layout visibility and get no click handler.
        if (acceptButton) {
            View viewButtons = rootView.findViewById(R.id.container_buttons_attention_dialog);
            viewButtons.setVisibility(View.VISIBLE);

            View viewHorizontal = rootView.findViewById(R.id.dialog_download_docs_horizontal_divider);
            viewHorizontal.setVisibility(View.VISIBLE);

            tvAccept = rootView.findViewById(R.id.tv_download_docs_attention_accept_view);
            tvAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
            tvAccept.setVisibility(View.VISIBLE);

            viewAccept = rootView.findViewById(R.id.container_download_docs_attention_accept_view);
            viewAccept.setVisibility(View.VISIBLE);
            viewAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so a callback that opens
                    // another dialog does so after this one has closed. A null callback only
                    // closes the dialog.
                    StandardRoundDialog.this.dismiss();
                    if (eventCallback != null) {
                        eventCallback.startEvent();
                    }
                }
            });
        }
    }
}
