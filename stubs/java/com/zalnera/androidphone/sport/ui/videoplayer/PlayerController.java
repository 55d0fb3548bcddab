/*
 * Stand-in for the host's video player (com.zalnera.androidphone.sport.ui.videoplayer, not in this module): the
 * player's controller; the stand-in player has no separate one.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

public interface PlayerController {
}
