package com.mivaro.community.logic.listener;

/** An admin's pick in the post menu: 0 unpin, 1 pin, 2 delete, 3 ban the poster, 4 mark essence, 5 unmark essence. */
public interface PostsAdminActionListener {
    /**
     * action is one of the codes 0 to 5 listed above.
     */
    void onAdminAction(int action);
}
