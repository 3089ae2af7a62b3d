/*
 * A loading dialog built on RoundedBaseDialog with the dialog_spinner layout. The constructor
 * blocks outside-touch cancelling, makes the window and the spinner container transparent, and
 * shows the progress bar. setSpinnerText then switches to a white window with visible black text.
 */
package com.zenmeren.wikiquiz.custom.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;

public class SpinnerDialog extends RoundedBaseDialog {

    private final TextView text;
    private final View spinnerView;

    public static SpinnerDialog build(Context context) {
        return new SpinnerDialog(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_spinner;
    }

    public SpinnerDialog(Context context) {
        // The superclass constructor must run first because it inflates rootView, which the
        // lookups below read.
        super(context);
        if(super.getAlertDialog() != null) {
            super.getAlertDialog().setCanceledOnTouchOutside(false);
        }
        this.text = rootView.findViewById(R.id.spinner_text);
        this.spinnerView = rootView.findViewById(R.id.container_fragment_challenges_progress_loading);
        // The spinner container is a required view here; a layout without it would fail on this
        // line.
        this.spinnerView.setBackgroundColor(mContext.getResources().getColor(R.color.colorTransparent));
        getAlertDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showProgress();
    }

    public void setSpinnerText(String spinnerText) {
        this.text.setText(spinnerText);
        this.text.setTextColor(Color.BLACK);
        this.getAlertDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.text.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a colour resource id and resolves it, unlike setSpinnerColor, which takes an already
     * resolved colour int.
     */
    public void setSpinnerBackgroundColor(int colorRes){
        this.spinnerView.setBackgroundColor(mContext.getResources().getColor(colorRes));
    }
    public void setSpinnerColor(int color){
        if(this.progressViewSpinner != null){
            this.progressViewSpinner.setBarColor(color);
        }
    }
}
