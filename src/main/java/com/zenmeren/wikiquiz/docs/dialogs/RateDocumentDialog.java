/*
 * Shows five rating icons for a document and passes the chosen value to a callback. The
 * constructor stores the callback and the existing rating, builds the icons and shows the dialog
 * at once. When the document has no rating yet, each icon is clickable and tagged with its value
 * from 1 to 5; onClick parses that tag, hands it with the document to rateDocument and dismisses.
 * An existing rating instead highlights its icon and leaves every icon without a listener.
 */
package com.zenmeren.wikiquiz.docs.dialogs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.custom.dialogs.RoundedBaseDialog;
import com.zenmeren.wikiquiz.docs.callbacks.RateDocumentCallback;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.utils.ImageUtils;

import java.util.ArrayList;

/**
 * Dialogo para valorar un documento
 */
public class RateDocumentDialog extends RoundedBaseDialog implements View.OnClickListener {

    /**
     * Existing rating: 0 means not rated; 1 to 5 selects the icon to highlight, since the value
     * minus one is used as an index.
     */
    private final int userPoints;
    private final RateDocumentCallback rateCallback;
    private final Document document;

    /**
     * Inicializa el dialogo
     *
     * @return Dialogo inicializado
     */
    public static RateDocumentDialog build(Context context, int rate, RateDocumentCallback callback, Document document) {
        return new RateDocumentDialog(context, rate, callback, document);
    }

    /**
     * Devuelve el R.layout dialog_rate_document
     *
     * @return Layout del dialogo
     */
    @Override
    public int getLayoutResource() {
        return R.layout.dialog_rate_document;
    }

    private RateDocumentDialog(Context context, int rate, RateDocumentCallback callback, Document document) {
        super(context);
        rateCallback = callback;
        userPoints = rate;
        // document is assigned after initElements, which doesn't read it; onClick reads it only
        // once the user taps, after construction.
        initElements();
        this.document = document;
    }

    private void initElements() {
        //Cargamos vistas de la maquetación
        ImageView icon1 = (ImageView) rootView.findViewById(R.id.iv_icon_rate_1);
        ImageView icon2 = (ImageView) rootView.findViewById(R.id.iv_icon_rate_2);
        ImageView icon3 = (ImageView) rootView.findViewById(R.id.iv_icon_rate_3);
        ImageView icon4 = (ImageView) rootView.findViewById(R.id.iv_icon_rate_4);
        ImageView icon5 = (ImageView) rootView.findViewById(R.id.iv_icon_rate_5);

        ArrayList<ImageView> icons = new ArrayList<>();
        icons.add(icon1);
        icons.add(icon2);
        icons.add(icon3);
        icons.add(icon4);
        icons.add(icon5);

        ImageUtils.loadCustomIcon("RATE_SMILE_1", icon1);
        ImageUtils.loadCustomIcon("RATE_SMILE_2", icon2);
        ImageUtils.loadCustomIcon("RATE_SMILE_3", icon3);
        ImageUtils.loadCustomIcon("RATE_SMILE_4", icon4);
        ImageUtils.loadCustomIcon("RATE_SMILE_5", icon5);

        for (int i = 0; i < icons.size(); i++) {
            // Listeners and tags are added only for an unrated document, so a dialog for an
            // already rated one ignores taps.
            if (userPoints == 0) {
                icons.get(i).setTag((i + 1));
                icons.get(i).setOnClickListener(this);
            }
            // Every icon is first tinted gray, so only the highlighted one, if any, stands out.
            icons.get(i).setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorTextDarkerGray),
                    PorterDuff.Mode.SRC_IN));
        }

        // Highlights the icon matching the existing rating (1 to 5); nothing is highlighted when
        // not yet rated.
        if (userPoints > 0)
            icons.get(userPoints - 1).setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_IN));

        // The dialog shows itself during construction, so build returns an already visible dialog.
        show();
    }

    @Override
    public void onClick(View v) {
        // The tag holds i + 1, so tapping the third icon rates 3.
        rateCallback.rateDocument(Integer.parseInt(v.getTag().toString()), document);
        dismiss();
        LogUtils.d("RateDocumentDialog: rate document");
    }

}
