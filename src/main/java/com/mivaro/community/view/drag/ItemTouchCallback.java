/*
 * Drives drag-to-reorder in a RecyclerView through ItemTouchHelper, passing each accepted move to
 * an ItemMoveListener that reorders the data. Grid and staggered layouts may drag in four
 * directions and other layouts only vertically. Swiping is disabled, and so is long-press, so a
 * drag has to be started by calling startDrag on the helper. A selected item is raised along Z,
 * and it is animated again when released.
 */
package com.mivaro.community.view.drag;

import android.animation.ObjectAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Des: 处理Item拖动排序
 */

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Must not be null, because onMove calls it without a check.
     */
    private ItemMoveListener listener;

    public ItemTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    /**
     * 设置滑动方式，GridLayoutManager或者StaggeredGridLayoutManager支持四个方向
     */

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags stay zero, so no swipe direction is ever granted.
        int dragFlag,swipeFlags = 0;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager){
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }else{
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlag, swipeFlags);
    }

    /**
     * 拖划过程
     * @param source 拖动的ViewHolder
     * @param target 目标位置的ViewHolder
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // A move between different view types is refused, so the listener is not called and the
        // helper keeps looking for another target.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Returning true tells the helper that the item has moved, so the listener should reorder
        // the data and notify the adapter.
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * 不允许滑动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 滑动删除
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * 不允许长按拖动
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * 拖动动画
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state lifts the view; the release is handled in clearView, which the helper
        // calls when the interaction ends.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            animateLift(viewHolder.itemView);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        animateDrop(view);
        super.clearView(recyclerView, viewHolder);
    }

    private void animateLift(View view) {
        // Animates translationZ from 1 to 10 over 200 ms with deceleration, which deepens the
        // shadow on platforms that support elevation.
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(view, "translationZ", 1f, 10f);
        upAnimator.setInterpolator(new DecelerateInterpolator());
        upAnimator.setDuration(200);
        upAnimator.start();
    }

    private void animateDrop(View view) {
        ObjectAnimator dropAnimator = ObjectAnimator.ofFloat(view, "translationZ", 1f, -10f);
        dropAnimator.setInterpolator(new DecelerateInterpolator());
        dropAnimator.setDuration(200);
        dropAnimator.start();
    }
}
