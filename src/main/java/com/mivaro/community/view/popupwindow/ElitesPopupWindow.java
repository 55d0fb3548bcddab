/*
 * Shows a full-screen popup listing the given CircleEntity items in a grid that CircleAuthAdapter
 * fills. The close icon and the top area both dismiss it. When the adapter reports an authenticate
 * or send-post action on an item, the popup forwards that entity to the EliteSelectListener and
 * then closes itself. All views and listeners are wired once, in the constructor, so the list and
 * the layout are fixed for the popup's lifetime.
 */
package com.mivaro.community.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mivaro.community.R;
import com.mivaro.community.entity.CircleEntity;
import com.mivaro.community.logic.adapter.CircleAuthAdapter;

import java.util.List;

public class ElitesPopupWindow extends PopupWindow {

    private Context context;
    /**
     * The same list object is handed to the adapter, so it is the data the grid renders.
     */
    private List<CircleEntity> entities;

    /**
     * Called back from the adapter actions in initViews and set through setEliteListener.
     */
    EliteSelectListener eliteListener;

    public ElitesPopupWindow(Activity context,List<CircleEntity> entities) {
        super(context);
        this.entities = entities;
        this.context = context;
        // initViews runs here, so the entities must already be assigned when it builds the
        // adapter.
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.circle_elites_popwindow, null);

        RecyclerView elitelist = (RecyclerView) view.findViewById(R.id.circle_recycle_elite);
        ImageView close = (ImageView)view.findViewById(R.id.close);

        View topView = view.findViewById(R.id.top_view);

        // A span count of 4 lays items out four per row. For example, 10 entities give rows of 4,
        // 4 and 2.
        elitelist.setLayoutManager(new GridLayoutManager(context,4));

        final CircleAuthAdapter adapter=new CircleAuthAdapter(context, R.layout.popupwindow_elite_item, entities);
        elitelist.setAdapter(adapter);

        setContentView(view);
        // Width and height are both MATCH_PARENT, so the popup covers the whole window. The
        // transparent background set below keeps the area around the grid see-through.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // top_view is the empty region above the grid, and tapping it closes the popup the same
        // way the close icon does.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter's authenticate and send-post actions are passed on to the eliteListener
        // methods of the same names. eliteListener must be set before either can fire, since it
        // is called without a null check.
        adapter.setListener(new CircleAuthAdapter.OnCircleActionListener() {
            @Override
            public void onAuthenticate(CircleEntity entity) {
                eliteListener.onAuthenticate(entity);
                dismiss();
            }

            @Override
            public void onSendPost(CircleEntity entity) {
                eliteListener.onSendPost(entity);
                dismiss();
            }
        });

    }

    public void setEliteListener(EliteSelectListener eliteListener)
    {
        this.eliteListener = eliteListener;
    }

    public interface EliteSelectListener{

        public void onAuthenticate(CircleEntity entity);

        public void onSendPost(CircleEntity entity);
    }
}
