/*
 * Stand-in for CommonPullToRefresh (com.chanven.lib:cptr, not served): where the pulled content stands.
 */
package com.chanven.lib.cptr.indicator;

public class PtrIndicator {
    private static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;

    private int currentPos;
    private int lastPos;
    private int headerHeight;
    private boolean underTouch;

    /** How far the content is pulled down, in pixels. */
    public int getCurrentPosY() {
        return currentPos;
    }

    public int getLastPosY() {
        return lastPos;
    }

    public void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
    }

    /** The pull that starts a refresh when released. */
    public int getOffsetToRefresh() {
        return (int) (headerHeight * RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public void setUnderTouch(boolean underTouch) {
        this.underTouch = underTouch;
    }
}
