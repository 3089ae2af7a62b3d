package com.zenmeren.wikiquiz.utils;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

/**
 * Delegado del backend de una animación de Fresco que fija el número de repeticiones, p. ej. 1
 * para que la animación del splash se reproduzca una sola vez.
 */
public class CustomAnimationBackendDelegate extends AnimationBackendDelegate<AnimationBackend> {

    /**
     * Fixed at construction. Every other backend call goes to the wrapped backend.
     */
    private final int loopCount;

    public CustomAnimationBackendDelegate(AnimationBackend animationBackend, int loopCount) {
        super(animationBackend);
        this.loopCount = loopCount;
    }

    /**
     * Replaces the loop count of the wrapped backend, whatever the animation file itself says.
     */
    @Override
    public int getLoopCount() {
        return loopCount;
    }
}
