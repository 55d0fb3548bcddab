/*
 * Supplies a picker wheel with VoteDate titles, drawing the item at the index selected at
 * construction larger than the rest.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.community.R;
import com.mivaro.community.entity.VoteDate;
import com.mivaro.sports.modulepublic.widget.picker.PickerTextAdapter;

import java.util.List;

public class DatePickerAdapter extends PickerTextAdapter {
    private List<VoteDate> dates;
    /**
     * Set only in the constructor, so the enlarged item is always the one chosen at construction.
     */
    private int selectedIndex;


    public DatePickerAdapter(Context context, List<VoteDate> dates, int selectIndex, int minItemIndex, int maxItemIndex) {
        super(context, R.layout.item_time, 0, selectIndex, minItemIndex, maxItemIndex);
        this.dates = dates;
        this.selectedIndex = selectIndex;
        setItemTextResource(R.id.time_value);
    }


    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View v = super.getView(index, convertView, parent);
        TextView textView = (TextView) v.findViewById(R.id.time_value);
        if (index == selectedIndex) {
            // setTextSize with one argument uses sp, so the selected item is 22 sp and every other
            // item 14 sp.
            textView.setTextSize(22);
        } else {
            textView.setTextSize(14);
        }
        return v;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return "" + dates.get(index).getTitle();
    }
}
