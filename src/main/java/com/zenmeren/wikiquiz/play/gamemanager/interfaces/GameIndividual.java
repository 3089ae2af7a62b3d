package com.zenmeren.wikiquiz.play.gamemanager.interfaces;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Interfaz que debe implementar cada estructura de datos de un juego individual
 */

public interface GameIndividual extends Game {

    /**
     * Views only the individual game has: the running points and the category of the current
     * question.
     */
    TextView getTextViewPoints();

    ImageView getImageViewCategory();

    ViewGroup getContainerPoints();

    TextView getTextViewCategory();

}
