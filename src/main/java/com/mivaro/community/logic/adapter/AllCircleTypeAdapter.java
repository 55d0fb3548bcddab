/*
 * Backs an AdapterView with one row per CircleAllEntity, and each row shows only the entity's
 * typeName. Rows are inflated from circle_type_adapter_item and reused through a ViewHolder kept
 * in the row view's tag.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.community.R;
import com.mivaro.community.entity.CircleAllEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:社区
 */

public class AllCircleTypeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CircleAllEntity> entities = new ArrayList<>();

    public AllCircleTypeAdapter(Context context, List<CircleAllEntity> entities) {
        // The caller's list is stored as given, not copied, so changes the caller makes to it
        // appear after the next notifyDataSetChanged.
        this.entities = entities;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CircleAllEntity entity = entities.get(position);
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // TextView cached in the tag. Otherwise the tag already holds the holder from that first
        // pass.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_ attributes on the XML root are not applied to the
            // inflated row.
            convertView = inflater.inflate(R.layout.circle_type_adapter_item, null);
            holder.typeName = (TextView) convertView.findViewById(R.id.circle_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.typeName.setText(entity.typeName);

        return convertView;
    }

    static class ViewHolder {
        TextView typeName;
    }
}
