/*
 * Binds each entry of a category menu with its type name and club count, and reports taps by
 * position to a MenuClickListener. The adapter only reads isChecked, so the highlight moves only
 * when the entities change and the rows are bound again.
 */
package com.mivaro.community.logic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.adapter.BaseViewHolder;
import com.mivaro.community.R;
import com.mivaro.community.entity.CircleMenuEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CircleMenuAdapter extends BaseViewHolder<CircleMenuEntity> {

    private Context context;

    private MenuClickListener listener;

    public CircleMenuAdapter(Context context, int layoutId, List<CircleMenuEntity> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, CircleMenuEntity item, final int position) {
        bindMenu(holder, item, position);
    }

    protected void bindMenu(ViewHolder holder, CircleMenuEntity item, final int position) {
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_menu);
        TextView tv_titile = (TextView) holder.getView(R.id.tv_menu_title);
        TextView tv_type = (TextView) holder.getView(R.id.type_count);
        tv_titile.setText(item.typeName);
        tv_type.setText(item.clubCount);
        // The position is the one captured at bind time; with no listener set, the tap is ignored.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick(position);
                }
            }
        });
        // The checked entry gets red text, a visible marker and a white background, the others
        // dark text on a grey background; both branches set all four properties because holders
        // are recycled.
        if (item.isChecked) {
            tv_titile.setTextColor(ContextCompat.getColor(context, R.color.circle_red));
            tv_type.setTextColor(ContextCompat.getColor(context, R.color.circle_red));
            holder.getView(R.id.view_checked).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_menu).setBackgroundColor(ContextCompat.getColor(context, R.color.circle_white));
        } else {
            tv_titile.setTextColor(ContextCompat.getColor(context, R.color.circle_color_4a));
            tv_type.setTextColor(ContextCompat.getColor(context, R.color.circle_color_4a));
            // INVISIBLE rather than GONE keeps the marker's space in the layout, so the entry's
            // content does not shift when the check moves.
            holder.getView(R.id.view_checked).setVisibility(View.INVISIBLE);
            holder.getView(R.id.ll_menu).setBackgroundColor(ContextCompat.getColor(context, R.color.circle_common_f2));
        }
    }

    public void setListener(MenuClickListener listener) {
        this.listener = listener;
    }

    public interface MenuClickListener {
        void onMenuClick(int position);
    }
}
