/*
 * Screen for choosing an opponent. It sets a translated toolbar title, colors the action bar from
 * the current theme, and finishes itself when a screen it launched reports back with particular
 * result codes.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.I18nUtils;

public class SelectFriendActivity extends WikiQuizActionBarActivity {

    private Handler mHandler;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_friend;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(I18nUtils.getTranslatedResource(R.string.TR_SELECCIONA_OPONENTE));

        Theme currentTheme = Theme.getCurrent();
        // With no current theme, it shows an error dialog meant to close the activity and returns
        // before coloring the action bar or creating the handler.
        if (currentTheme == null) {
            showInfoDialogCloseActivity(this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }
        setActionBarBackgroundColor(currentTheme.getColor1Int());



        mHandler = new Handler();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on result 5566 only when the request was 5555, or on result 8866 for any
        // request; every other result keeps this screen open.
        if (requestCode == 5555
                        && resultCode == 5566) {
            finish();
        } else if (resultCode == 8866) {
            finish();
        }
    }

}
