package com.mivaro.sports.modulepublic.widget.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of a picker list: each row is itemResource (or a plain text when 0) with the item's
 * text in its itemTextResource view (or the row itself when 0). Rows outside minIndex..maxIndex
 * can't be chosen; currentIndex is the row chosen when the picker opens.
 */
public abstract class PickerTextAdapter extends BaseAdapter {
    protected final Context context;
    private final int itemResource;
    private int itemTextResource;
    private final int currentIndex;
    private final int minIndex;
    private final int maxIndex;

    public PickerTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex, int minIndex, int maxIndex) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentIndex = currentIndex;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public Object getItem(int index) {
        return getItemText(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public boolean isEnabled(int index) {
        // Both ends are included: minIndex 2 and maxIndex 5 allow rows 2 to 5.
        return index >= minIndex && index <= maxIndex;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = itemResource == 0 ? new TextView(context) : LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        // With itemTextResource 0 the row itself must be a TextView; otherwise the row must hold a
        // TextView with that id, or the cast or setText fails. The id is read on every bind, so
        // setItemTextResource also applies to recycled rows.
        TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        text.setText(getItemText(index));
        // Rows that can't be chosen are marked on the text too, so its state colours can set them
        // apart.
        text.setEnabled(isEnabled(index));
        return view;
    }
}
