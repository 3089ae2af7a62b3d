/*
 * Shows a modal dialog with a translated congratulations title, a caller-supplied subtitle and
 * description, an optional icon and an accept button; callers create it with build() and then
 * display it with show(). The private constructor inflates the layout, styles each view and wires
 * the close image and the accept button to the same action: dismiss the dialog and, when a
 * notification id other than -1 was passed, dismiss that notification as well. A tap outside the
 * dialog leaves it open.
 */
package com.zenmeren.wikiquiz.completeness;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.base.OnCloseDialog;
import com.zenmeren.wikiquiz.notifications.WikiQuizNotificationManager;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;

public class CompletedWorldResumeDialog {

    private Context mContext;
    private AlertDialog mAlertDialog;

    private ViewGroup containerTop;
    private ViewGroup containerImgCategory;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvDescription;

    private Button btnAccept;
    private ImageView imgIcon;
    private ImageView imgClose;

    /**
     * Id of the notification tied to this dialog; -1 means there is none, and the click handlers
     * then skip dismissing a notification.
     */
    private long currentNotificationOid;

    private OnCloseDialog callback;

    /**
     * The only way to create the dialog, since the constructor is private; the result is built but
     * stays hidden until show() is called.
     */
    public static CompletedWorldResumeDialog build(Context context, String subtitle, String description, String customIcon, long currentNotificationOid, boolean useDefaultIcon) {
        return new CompletedWorldResumeDialog(context, subtitle, description, customIcon, currentNotificationOid, useDefaultIcon);
    }

    private CompletedWorldResumeDialog(final Context context, String subtitle, String description, String customIcon, final long currentNotificationOid, boolean useDefaulIcon) {
        mContext = context;
        this.currentNotificationOid = currentNotificationOid;

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_complete_world, null);

        imgClose = (ImageView) view.findViewById(R.id.img_dialog_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Checks the captured constructor parameter, not the field; both hold the same
                // value.
                if (currentNotificationOid != -1) {
                    WikiQuizNotificationManager.getInstance().dismissNotification(context, currentNotificationOid);
                }
            }
        });

        containerTop = (ViewGroup) view.findViewById(R.id.container_dialog_header);
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvTitle.setTypeface(FontManager.getInstance().getRobotoMedium());
        tvSubtitle = (TextView) view.findViewById(R.id.tv_dialog_subtitle);
        tvSubtitle.setTypeface(FontManager.getInstance().getRobotoLight());
        tvDescription = (TextView) view.findViewById(R.id.tv_dialog_description);
        tvDescription.setTypeface(FontManager.getInstance().getRobotoMedium());

        containerImgCategory = (ViewGroup) view.findViewById(R.id.container_dialog_center);
        containerImgCategory.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorOk),
                Color.WHITE, 0, 300));

        imgIcon = (ImageView) view.findViewById(R.id.img_dialog_icon);
        // INVISIBLE rather than GONE keeps the icon's space in the layout; only the two icon
        // branches below make it visible.
        imgIcon.setVisibility(View.INVISIBLE);

        btnAccept = (Button) view.findViewById(R.id.btn_dialog_accept);
        btnAccept.setTypeface(FontManager.getInstance().getRobotoMedium());
        btnAccept.setText(I18nUtils.getTranslatedResource(R.string.TR_ACEPTAR));
        btnAccept.setBackgroundColor(mContext.getResources().getColor(R.color.colorOk));
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (currentNotificationOid != -1) {
                    WikiQuizNotificationManager.getInstance().dismissNotification(context, currentNotificationOid);
                }
            }
        });
        btnAccept.setTextColor(Color.WHITE);

        tvTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_ENHORABUENA));
        tvSubtitle.setText(subtitle);
        tvDescription.setText(description);

        // Replaces the plain background colour set earlier, so the button ends up with this
        // selector drawable.
        btnAccept.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(mContext.getResources().getColor(R.color.colorOk), 10, 300));

        /* TO ALWAYS USE DEFAULT RAW RESOURCE */
        if (useDefaulIcon) {
            // The default icon from the layout is tinted white, and this branch wins over
            // customIcon whenever useDefaulIcon is true.
            imgIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
            imgIcon.setVisibility(View.VISIBLE);
        }
        /* CUSTOM ICONS */
        else if (!StringUtils.isJSONEmpty(customIcon)) {
            // customIcon only decides whether a custom icon is shown; the image itself is looked
            // up under a fixed key, so any value that passes the check loads the same icon.
            ImageUtils.loadCustomIcon("TRAINING_COMPLETED", imgIcon);
            imgIcon.setVisibility(View.VISIBLE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        builder.setView(view);

        mAlertDialog = builder.create();
        // Taps outside the dialog do not close it, so the close image and the accept button are
        // the intended ways out.
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        // Any exception from showing is printed and swallowed, so callers never see a failure.
        try {
            mAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        // Swallows exceptions in the same way as show(), which lets both click handlers call this
        // without any guard.
        try {
            mAlertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
