/*
 * Stand-in for the host's video player (com.mivaro.sport.player, not in this module): what the player tells its
 * listener; a listener overrides the events it wants.
 */
package com.mivaro.sport.player.base;

public class PlayerListener {

    /** A player control with that view id was clicked. */
    public void onClick(int id) {
    }

    /** The video played to its end. */
    public void onCompletion() {
    }
}
