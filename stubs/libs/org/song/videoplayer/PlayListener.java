// Stand-in for QSVideoPlayer's PlayListener (org.song.videoplayer), written from the app's calls.
package org.song.videoplayer;

/** Told of the player's status changes, display mode changes and other events. */
public interface PlayListener {

    void onStatus(int status);

    void onMode(int mode);

    void onEvent(int what, Integer... extra);
}
