/*
 * Extends the shared game views with a two-sided header: picture, level badge, background and
 * points label for both the creator and the player.
 */
package com.zenmeren.wikiquiz.play.gamemanager.interfaces;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.widget.CircularImageView;

/**
 * Interfaz que debe implementar cada estructura de datos de un juego por desafío
 */

public interface GameChallenge extends Game{

    ViewGroup getContainerTopLeft();

    ViewGroup getContainerTopRight();

    TextView getTextViewGamePoints();

    CircularImageView getImgUserCreator();

    CircularImageView getImgUserPlayer();

    ViewGroup getContainerLevelImgUserCreator();

    ViewGroup getContainerLevelImgUserPlayer();

    ImageView getImgLevelUserCreator();

    ImageView getImgLevelUserPlayer();

    TextView getTextViewPointsUserCreator();

    TextView getTextViewPointsUserPlayer();

    /**
     * Re-declares getContainerOptions from Game with the same signature, so implementers face no
     * extra requirement.
     */
    ViewGroup getContainerOptions();

    View getViewBackgroundImgUserCreator();

    View getViewBackgroundImgUserPlayer();

}
