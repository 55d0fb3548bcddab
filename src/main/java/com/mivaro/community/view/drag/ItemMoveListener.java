/*
 * Receives the old and new adapter positions of a dragged item.
 */
package com.mivaro.community.view.drag;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
