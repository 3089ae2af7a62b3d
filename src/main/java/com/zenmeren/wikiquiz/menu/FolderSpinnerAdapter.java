/*
 * Adapts a list of folders for a spinner, showing each folder's name, using its oid as the item id
 * and letting only leaf folders be chosen; rows that cannot be chosen get a grey text background
 * in the drop-down.
 */
package com.zenmeren.wikiquiz.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Folder;

import java.util.ArrayList;

/**
 * Adaptador del Spinner de carpetas
 *
 */
public class FolderSpinnerAdapter extends SpinnerArrayAdapter<Folder>
{
    /**
     * constructor
     * @param context
     * @param categories
     */
    public FolderSpinnerAdapter(Context context, ArrayList<Folder> categories)
    {
        super(context, categories);
    }

    @Override
    protected long getItemId(Folder item)
    {
        return item.getOid();
    }

    @Override
    protected String getTextForItem(Folder item)
    {
        return item.getName();
    }


    /**
     * Despite its name, disable holds whether the row is enabled: leaf folders return true, other
     * folders and a missing item return false.
     */
    @Override
    public boolean isEnabled(int position)
    {
        boolean disable = false;
        Folder f = getItem(position);
        if(f != null)
            disable = f.getIsLeaf();

        return disable;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View mView = super.getDropDownView(position, convertView, parent);
        TextView mTextView = (TextView) mView.findViewById(R.id.content_bs_spinner);

        // The same leaf test as isEnabled decides the row's look, so the greyed rows are those
        // that cannot be chosen.
        boolean disable = false;
        Folder f = getItem(position);
        if(f != null)
            disable = f.getIsLeaf();

        if (disable && mTextView != null)
        {
            // f(x) se habilita el texto
        }
        else
        {
            if(mTextView!=null)
            {
                // f(x) se deshabilita el texto
                mTextView.setBackgroundColor(Color.GRAY);
            }
        }

        return mView;
    }
}
