// Stand-in for the YouTube Android Player API's YouTubePlayer (the player library is not served
// here): the player that a Provider hands over, with the listener that receives it.
package com.google.android.youtube.player;

/**
 * Only cueVideo exists here; the real player also plays, pauses and seeks.
 */
public interface YouTubePlayer {

    /** Loads the video with this id, ready to play. */
    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
