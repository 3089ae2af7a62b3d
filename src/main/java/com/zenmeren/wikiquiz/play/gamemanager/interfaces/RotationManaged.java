/*
 * Lets a screen turn rotation off and back on; every Game must provide both.
 */
package com.zenmeren.wikiquiz.play.gamemanager.interfaces;

public interface RotationManaged {

    void disableRotation();

    void activateRotation();

}
