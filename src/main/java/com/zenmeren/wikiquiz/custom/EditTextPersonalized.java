package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An edit text that drops its focus when the back key closes the soft keyboard.
 */
public class EditTextPersonalized
        extends AppCompatEditText {

    /**
     * Caso de que el componente sea usado a traves de c√≥digo.
     *
     * @param context Contexto de la aplicacion.
     */
    public EditTextPersonalized(Context context) {
        super(context);
    }

    /**
     * Caso de uso genercio a traves de XML del componente
     *
     * @param context Contexto de la aplicacion.
     * @param attrs   Atributos de XML.
     */
    public EditTextPersonalized(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Caso de uso del componente a traves de un estilo determinado.
     *
     * @param context      Contexto de la aplicacion.
     * @param attrs        Atributos de XML.
     * @param defStyleAttr Estilo del componente.
     */
    public EditTextPersonalized(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // The back key is seen here before the keyboard handles it, so the field loses focus as
        // the keyboard closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }

        // The event is still passed on, so the keyboard still closes as usual.
        return super.onKeyPreIme(keyCode, event);
    }

}
