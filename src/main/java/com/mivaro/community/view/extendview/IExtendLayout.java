package com.mivaro.community.view.extendview;

public interface IExtendLayout {
    /**
     * Mixed-case names are used as they stand. ExtendLayout.onStateChanged switches on them.
     */
    enum State {
        NONE, RESET, beyondListHeight, startShowList, arrivedListHeight
    }

    /**
     * get content size
     */
    public int getContentSize();

    /**
     * change state
     */
    abstract void setState(State state);

    /**
     * notify current pull distance
     */
    abstract void onPull(int pullDistance);

    abstract State getState();
}
