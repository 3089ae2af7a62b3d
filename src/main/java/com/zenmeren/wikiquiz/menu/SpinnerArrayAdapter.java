/*
 * Base Spinner adapter whose subclasses supply only an id and a display text for each item. The
 * closed view uses simple_spinner_item, with its text replaced by getTextForItem. Drop-down rows
 * are built in code as a FrameLayout wrapping one TextView, and recycled rows are rewritten. The
 * row at the spinner's current selection is shaded gray. The spinner is learned from the parent
 * passed to getDropDownView.
 */
package com.zenmeren.wikiquiz.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.FontManager;

import java.util.List;

/**
 * Adaptador base para los Spinner.
 */
public abstract class SpinnerArrayAdapter<T> extends ArrayAdapter<T> {
	
	/**
	 * Null until getDropDownView is called with a Spinner parent; until then no drop-down row is
	 * highlighted.
	 */
	private Spinner mContextSpinner;

	/** CONSTRUCTOR **/
    public SpinnerArrayAdapter(Context context, List<T> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
    }

    /**
     * @see ArrayAdapter#getItemId(int)
     * @see #getItemId(Object)
     */
    @Override
    public long getItemId(int position) {
    	// Returns -1 when the position is out of range or the subclass's getItemId(T) throws; the
    	// exception is only printed.
    	long toReturn = -1;
    	try {
    		T item = getItem(position);
    		toReturn = this.getItemId(item);
    	} catch (IndexOutOfBoundsException e) {
    		e.printStackTrace();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return toReturn;
    }
    
    /** Método a implementar. */
    protected abstract long getItemId(T item);

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    	View toReturn = null;
    	// Position -1 yields null instead of a view.
    	if (position == -1) {
    		// Para la posición -1 no se genera vista
    	} else {
    		toReturn = super.getView(position, convertView, parent);
    		// The item text is applied only when the inflated view is a TextView; any other view
    		// is returned as inflated.
    		if (toReturn instanceof TextView) {
                TextView textView = (TextView) toReturn;
    			T item = getItem(position);
    			textView.setText(getTextForItem(item));
    		} 
    	}
    	
    	return toReturn;
    }
 
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (parent instanceof Spinner) {
            mContextSpinner = (Spinner) parent;
        }

        // A recycled convertView must have the shape generateDropdownView builds, a ViewGroup
        // whose child 0 is a TextView, or the casts in editDropdownViewFor fail.
        View toReturn = editDropdownViewFor(convertView != null ? convertView : generateDropdownView(),
                position);
        return toReturn;
    }

    private View editDropdownViewFor(View convertView, int position) {
        ViewGroup container = (ViewGroup) convertView;
        TextView textView = (TextView) container.getChildAt(0);

        textView.setText(getTextForItem(getItem(position)));

        // Colorea el elemento que está seleccionado en el contexto del desplegable
        boolean positionSelectedInContext = mContextSpinner != null && mContextSpinner.getSelectedItemPosition() == position;
        // 0 is a transparent colour, which clears the highlight on a recycled row that was
        // selected before.
        container.getChildAt(0).setBackgroundColor(positionSelectedInContext ? getContext().getResources().getColor(R.color.colorGray) : 0);

        return convertView;
    }

    private View generateDropdownView() {
        FrameLayout container = new FrameLayout(getContext());
        // Padding values here and in generateTextView are raw pixels, not dp.
        container.setPadding(0, 5, 0, 5);
        container.setBackgroundColor(0xFFFAFAFA); // Gris muy claro

        container.addView(generateTextView());
        return container;
    }

    private View generateTextView() {
        TextView textView = new TextView(getContext());
        textView.setPadding(20, 7, 20, 7);
        textView.setTypeface(FontManager.getInstance().getRobotoRegular());
        // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling it
        // twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_14pt));
        return textView;
    }

    /**
     * Resolves the theme's selectableItemBackground attribute, following references, and returns
     * the resource id found in the TypedValue.
     */
    private int selectableItemBackground() {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Método que obtiene el String que utilizará el Spinner como valor del elemento en cada posición.
     */
    protected abstract String getTextForItem(T item);
}
