package com.zenmeren.wikiquiz.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Utilidades para construir y teñir drawables y colores desde código con los colores del tema.
 */
public class DrawableUtils {

    /**
     * Alpha de los colores atenuados (pulsado, deshabilitado, no seleccionado)
     */
    private static final int ALPHA_DIMMED = 150;

    /**
     * Cuánto se oscurece el relleno de una forma al pulsarla (0 = nada, 1 = negro)
     */
    private static final float PRESSED_DARKEN = 0.2f;

    /**
     * Color con el alpha indicado (0-255) y el mismo RGB
     */
    public static int generateAlphaColor(int color, int alpha) {
        // Clamps alpha to 0-255. For example, 300 becomes 255 and -5 becomes 0.
        return Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Color con la opacidad indicada (0-1) y el mismo RGB
     */
    public static int generateAlphaColor(int color, float opacity) {
        // For example, 0.5 gives round(127.5) = 128. Values outside 0-1 are clamped by the int
        // overload.
        return generateAlphaColor(color, Math.round(opacity * 255));
    }

    /**
     * Scales each RGB channel toward black and keeps alpha. For example, amount 0.2 turns red 200
     * into 160.
     */
    private static int darkenColor(int color, float amount) {
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(color) * (1 - amount)),
                Math.round(Color.green(color) * (1 - amount)),
                Math.round(Color.blue(color) * (1 - amount)));
    }

    private static GradientDrawable buildShape(int fillColor, int strokeColor, int strokeWidth, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        shape.setColor(fillColor);
        // A width of 0 or less draws no border, and strokeColor is then ignored.
        if (strokeWidth > 0) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        return shape;
    }

    /**
     * Fondo redondeado del color indicado que se oscurece al pulsarlo. Al pulsarlo, el borde de
     * strokeWidth px mantiene el color original alrededor del centro oscurecido.
     *
     * @param radius radio de las esquinas en px (300 da forma de píldora)
     */
    public static StateListDrawable buildSelectorShapeFromColors(int color, int strokeWidth, int radius) {
        // The stroke has the fill color, so it only shows as a ring once the pressed fill darkens.
        return buildSelectorShapeFromColors(color, color, strokeWidth, radius);
    }

    /**
     * Fondo redondeado con borde de strokeWidth px del color strokeColor, cuyo relleno se
     * oscurece al pulsarlo.
     */
    public static StateListDrawable buildSelectorShapeFromColors(int color, int strokeColor, int strokeWidth, int radius) {
        StateListDrawable selector = new StateListDrawable();
        GradientDrawable pressed = buildShape(darkenColor(color, PRESSED_DARKEN), strokeColor, strokeWidth, radius);
        // StateListDrawable uses the first matching state set. The empty set matches every state,
        // so it has to be added last or it would hide pressed and focused.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // Focused reuses the pressed shape, so focus and press look the same.
        selector.addState(new int[]{android.R.attr.state_focused}, pressed);
        selector.addState(new int[]{}, buildShape(color, strokeColor, strokeWidth, radius));
        return selector;
    }

    /**
     * Como buildSelectorShapeFromColors pero con el mismo color en todos los estados (botones
     * deshabilitados, fondos de casillas)
     */
    public static StateListDrawable buildSelectorShapeFromSolidColors(int color, int strokeWidth, int radius) {
        StateListDrawable selector = new StateListDrawable();
        // Border and fill share one color, so the stroke only widens the shape.
        selector.addState(new int[]{}, buildShape(color, color, strokeWidth, radius));
        return selector;
    }

    /**
     * Colores de texto: el color indicado, atenuado cuando la vista está deshabilitada o pulsada
     */
    public static ColorStateList buildColorSelector(int color) {
        int dimmed = generateAlphaColor(color, ALPHA_DIMMED);
        // The first matching row wins, and the empty row is the fallback. ALPHA_DIMMED 150 is
        // about 59% opacity.
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{dimmed, dimmed, color});
    }

    /**
     * Colores de un texto pulsable: el color indicado, más oscuro mientras se pulsa
     */
    public static ColorStateList buildSelectorToTextView(int color) {
        int pressed = ColorUtils.darkenColor(color);
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{}
                },
                new int[]{pressed, pressed, color});
    }

    /**
     * Drawable de barra de progreso horizontal redondeada: fondo, progreso secundario y progreso
     *
     * @param radius radio de las esquinas en px
     */
    public static LayerDrawable generateRoundProgressDrawable(int radius, int backgroundColor, int progressColor,
                                                              int secondaryProgressColor) {
        // Width 0 draws no border on any layer.
        GradientDrawable background = buildShape(backgroundColor, backgroundColor, 0, radius);
        // ClipDrawable shows a share of its width set by its level (0-10000). ProgressBar sets
        // that level from the progress, filling from the start side.
        ClipDrawable secondary = new ClipDrawable(buildShape(secondaryProgressColor, secondaryProgressColor, 0, radius),
                Gravity.START, ClipDrawable.HORIZONTAL);
        ClipDrawable progress = new ClipDrawable(buildShape(progressColor, progressColor, 0, radius),
                Gravity.START, ClipDrawable.HORIZONTAL);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, secondary, progress});
        // ProgressBar finds these layers by id, and so does tintLayers.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * Tiñe el fondo de la vista conservando su forma
     */
    public static void tintBackground(View view, int color) {
        tintDrawable(view.getBackground(), color);
    }

    /**
     * Tiñe el drawable conservando su forma
     */
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() keeps the filter off other views that share this drawable's state. SRC_IN
            // keeps the drawable's shape and alpha and replaces its color.
            drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * Muestra en el ImageView una copia del bitmap teñida del color indicado
     */
    public static void tintBitmap(Bitmap bitmap, ImageView imageView, int color) {
        // Draws into a new bitmap each call. The source bitmap is left unchanged.
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tinted);
        Paint paint = new Paint();
        // SRC_IN takes the source's alpha, so transparent pixels stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        imageView.setImageBitmap(tinted);
    }

    /**
     * Tiñe la barra de progreso: el progreso con progressColor y el fondo con backgroundColor.
     * Las barras indeterminadas se tiñen con progressColor.
     */
    public static void tintProgressBar(ProgressBar progressBar, int progressColor, int backgroundColor) {
        if (progressBar == null) {
            return;
        }
        tintLayers(progressBar.getProgressDrawable(), progressColor, progressColor, backgroundColor);
        tintDrawable(progressBar.getIndeterminateDrawable(), progressColor);
    }

    /**
     * Tiñe las estrellas llenas con filledColor y las vacías con emptyColor
     */
    public static void tintRatingBar(RatingBar ratingBar, int filledColor, int emptyColor) {
        // The secondary layer (partly filled stars) takes emptyColor.
        tintLayers(ratingBar.getProgressDrawable(), filledColor, emptyColor, emptyColor);
    }

    /**
     * Tiñe cada capa de un drawable de progreso; uno sin capas toma progressColor
     */
    private static void tintLayers(Drawable drawable, int progressColor, int secondaryProgressColor, int backgroundColor) {
        if (drawable instanceof LayerDrawable) {
            // Mutated before tinting so the change stays on this bar.
            LayerDrawable layers = (LayerDrawable) drawable.mutate();
            tintDrawable(layers.findDrawableByLayerId(android.R.id.progress), progressColor);
            tintDrawable(layers.findDrawableByLayerId(android.R.id.secondaryProgress), secondaryProgressColor);
            tintDrawable(layers.findDrawableByLayerId(android.R.id.background), backgroundColor);
        } else {
            // With no layers, the whole drawable takes progressColor, and the secondary and
            // background colors are unused.
            tintDrawable(drawable, progressColor);
        }
    }

    /**
     * La línea del EditText toma focusedColor con el foco y normalColor sin él
     */
    public static void tintFocusedModeEditText(EditText editText, int normalColor, int focusedColor) {
        // Focused must come before the empty fallback row, which matches every state.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_focused},
                        new int[]{}
                },
                new int[]{focusedColor, normalColor});
        ViewCompat.setBackgroundTintList(editText, colorStateList);
    }

    /**
     * Cambia el color del cursor del EditText. El cursor no tiene API pública antes de Android 10,
     * así que se cambia el drawable que guarda su Editor; si la plataforma no lo permite, el cursor
     * queda como estaba.
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        try {
            // Reads private fields by reflection. A missing field, a null editor or refused access
            // is caught below, and the cursor stays as it was.
            Field fieldCursorRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fieldCursorRes.setAccessible(true);
            // The resource id is read before replacing, so each copy is built from the cursor
            // currently in use.
            int cursorDrawableRes = fieldCursorRes.getInt(editText);

            Field fieldEditor = TextView.class.getDeclaredField("mEditor");
            fieldEditor.setAccessible(true);
            Object editor = fieldEditor.get(editText);

            Field fieldCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fieldCursorDrawable.setAccessible(true);

            Drawable[] drawables = new Drawable[2];
            for (int i = 0; i < drawables.length; i++) {
                // Each copy is loaded and mutated separately, so the tint does not reach other
                // users of the resource.
                drawables[i] = ContextCompat.getDrawable(editText.getContext(), cursorDrawableRes);
                tintDrawable(drawables[i], color);
            }
            fieldCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
            // Cursor field layout differs on this platform
        }
    }

    /**
     * true si la vista se ve entera en pantalla y dentro de la vista padre indicada. Una vista
     * oculta o recortada no se ve entera.
     */
    public static boolean isViewFullyVisible(View view, View parent) {
        Rect viewRect = new Rect();
        // isShown also checks the ancestors' visibility. getGlobalVisibleRect returns false when
        // the view is fully clipped.
        if (!view.isShown() || !view.getGlobalVisibleRect(viewRect)) {
            return false;
        }
        // A partly clipped view has a visible rectangle smaller than its own size.
        if (viewRect.width() < view.getWidth() || viewRect.height() < view.getHeight()) {
            return false;
        }
        Rect parentRect = new Rect();
        // A parent with no visible area cannot contain the view.
        if (!parent.getGlobalVisibleRect(parentRect)) {
            return false;
        }
        // Edges count as inside, so a view touching the parent's border still passes.
        return parentRect.contains(viewRect);
    }

    /**
     * true si el rectángulo de la vista cae entero dentro del de la vista padre, se vea o no
     */
    public static boolean isViewFullyContained(View view, View parent) {
        int[] viewLocation = new int[2];
        int[] parentLocation = new int[2];
        // Screen positions ignore visibility and clipping. This is why hidden views can still
        // count as contained.
        view.getLocationOnScreen(viewLocation);
        parent.getLocationOnScreen(parentLocation);
        Rect viewRect = new Rect(viewLocation[0], viewLocation[1],
                viewLocation[0] + view.getWidth(), viewLocation[1] + view.getHeight());
        Rect parentRect = new Rect(parentLocation[0], parentLocation[1],
                parentLocation[0] + parent.getWidth(), parentLocation[1] + parent.getHeight());
        // For example, a parent at y=100 with height 1500 ends at 1600. A view at y=1550 with
        // height 100 ends at 1650, so the result is false.
        return parentRect.contains(viewRect);
    }
}
