/*
 * Shows three bet choices for the current world and starts a challenge game with the one the user
 * taps. onCreate first checks currentTheme and currentWorld, which this class reads but does not
 * declare. It then loads the bet icon into six image views, writes each bet amount into its title
 * and gives each of three containers a click handler. Each handler stores a level and the matching
 * bet on the GameHelper singleton, launches challenge play and closes this screen through
 * finishActivity with a success result. The top container pairs level 3 with getBet1, the middle
 * one level 2 with getBet2, and the bottom one level 1 with getBet3.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SelectPointsActivity extends WikiQuizActionBarActivity {

    public static final int SELECT_POINTS_TO_DUEL = 8855;
    /**
     * Result code passed to setResult in finishActivity after a bet has been picked.
     */
    public static final int SELECT_POINTS_SUCCESS = 8866;

    private LinearLayout containerMediumPoints;
    private LinearLayout containerMaxPoints;
    private LinearLayout containerMinPoints;

    private TextView tvMinPointsTitle;
    private TextView tvMediumPointsTitle;
    private TextView tvMaxPointsTitle;

    private ImageView ivRatingbarMaxPoints1;
    private ImageView ivRatingbarMaxPoints2;
    private ImageView ivRatingbarMaxPoints3;
    private ImageView ivRatingbarMedPoints1;
    private ImageView ivRatingbarMedPoints2;
    private ImageView ivRatingbarMinPoints1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_points;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Groups digits by thousands with the default locale's separator and shows no decimal
        // digits, so a bet of 12500 becomes "12,500" in an English locale; that text then fills
        // the placeholder of TR_X_PUNTOS.
        DecimalFormat df = new DecimalFormat("#,###");

        // Se configura la barra superior
        super.setToolbarTitle(I18nUtils.getTranslatedResource(R.string.TR_ELIGE_TU_APUESTA));

        // Returns right after the dialog, so no view is looked up and no click handler is set;
        // every later step dereferences both fields and would throw on null.
        if (currentTheme == null || currentWorld == null) {
            showInfoDialogCloseActivity(SelectPointsActivity.this, I18nUtils.getTranslatedResource(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        super.setActionBarBackgroundColor(currentTheme.getColor1Int());

        // Collects the six icon views so that the same BET_ICON image is loaded into each of them
        // in one loop.
        ArrayList<ImageView> ratingBars = new ArrayList<>();

        ivRatingbarMaxPoints1 = (ImageView) findViewById(R.id.ratingbar_select_points_max_points_1);
        ivRatingbarMaxPoints2 = (ImageView) findViewById(R.id.ratingbar_select_points_max_points_2);
        ivRatingbarMaxPoints3 = (ImageView) findViewById(R.id.ratingbar_select_points_max_points_3);
        ivRatingbarMedPoints1 = (ImageView) findViewById(R.id.ratingbar_select_points_med_points_1);
        ivRatingbarMedPoints2 = (ImageView) findViewById(R.id.ratingbar_select_points_med_points_2);
        ivRatingbarMinPoints1 = (ImageView) findViewById(R.id.container_select_min_points_1);

        ratingBars.add(ivRatingbarMaxPoints1);
        ratingBars.add(ivRatingbarMaxPoints2);
        ratingBars.add(ivRatingbarMaxPoints3);
        ratingBars.add(ivRatingbarMedPoints1);
        ratingBars.add(ivRatingbarMedPoints2);
        ratingBars.add(ivRatingbarMinPoints1);

        for (ImageView imageView : ratingBars) {
            ImageUtils.loadCustomIcon("BET_ICON", imageView);
        }

        // Inicializar valores dependientes de los puntos
        tvMaxPointsTitle = (TextView) findViewById(R.id.tv_select_points_max_points);
        tvMaxPointsTitle.setTypeface(FontManager.getInstance().getRobotoItalic());
        // The amount reaches String.format already as a string from df, so its grouping separator
        // comes from df's default locale, not from the configuration locale given here.
        tvMaxPointsTitle.setText(String.format(getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), df.format(currentWorld.getBet1())));
        tvMaxPointsTitle.setTextColor(currentTheme.getTextColorInt());

        tvMediumPointsTitle = (TextView) findViewById(R.id.tv_select_points_med_points);
        tvMediumPointsTitle.setTypeface(FontManager.getInstance().getRobotoItalic());
        tvMediumPointsTitle.setText(String.format(getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), df.format(currentWorld.getBet2())));
        tvMediumPointsTitle.setTextColor(currentTheme.getTextColorInt());

        tvMinPointsTitle = (TextView) findViewById(R.id.tv_select_points_min_points);
        tvMinPointsTitle.setTypeface(FontManager.getInstance().getRobotoItalic());
        tvMinPointsTitle.setText(String.format(getResources().getConfiguration().locale, I18nUtils.getTranslatedResource(R.string.TR_X_PUNTOS), df.format(currentWorld.getBet3())));
        tvMinPointsTitle.setTextColor(currentTheme.getTextColorInt());

        containerMaxPoints = (LinearLayout) findViewById(R.id.container_select_points_max_points);
        containerMaxPoints.setClickable(true);
        // Each container gets a selector background built from a different theme color: color3
        // here, color2 for the middle one, and for the bottom one color1, the same color as the
        // action bar.
        containerMaxPoints.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor3Int(), 0, 0));
        containerMaxPoints.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Configuramos la partida con el valor seleccionado y comenzamos el juego
                        GameHelper.getInstance().setPoints(3, currentWorld.getBet1());
                        // The bet is stored on the GameHelper singleton before launching, so the
                        // challenge screen can read it; level 3 pairs with getBet1, the top
                        // choice.
                        LaunchUtils.launchChallengePlay(SelectPointsActivity.this);
                        // Runs after the launch, so this screen closes behind the new one and
                        // reports SELECT_POINTS_SUCCESS if it was started for a result.
                        finishActivity();
                    }
                }
        );

        containerMediumPoints = (LinearLayout) findViewById(R.id.container_select_points_med_points);
        containerMediumPoints.setClickable(true);
        containerMediumPoints.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor2Int(), 0, 0));
        containerMediumPoints.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Configuramos la partida con el valor seleccionado y comenzamos el juego
                        GameHelper.getInstance().setPoints(2, currentWorld.getBet2());
                        // Same flow as the top container, with level 2 and getBet2.
                        LaunchUtils.launchChallengePlay(SelectPointsActivity.this);
                        finishActivity();
                    }
                }
        );

        containerMinPoints = (LinearLayout) findViewById(R.id.container_select_points_min_points);
        containerMinPoints.setClickable(true);
        containerMinPoints.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 0, 0));
        containerMinPoints.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Configuramos la partida con el valor seleccionado y comenzamos el juego
                        GameHelper.getInstance().setPoints(1, currentWorld.getBet3());
                        // Same flow again, with level 1 and getBet3, the bottom choice.
                        LaunchUtils.launchChallengePlay(SelectPointsActivity.this);
                        finishActivity();
                    }
                }
        );
    }

    /**
     * The result is set before finish so that it is delivered when the activity closes; each of
     * the three click handlers ends here.
     */
    private void finishActivity() {
        setResult(SELECT_POINTS_SUCCESS);
        finish();
    }
}
