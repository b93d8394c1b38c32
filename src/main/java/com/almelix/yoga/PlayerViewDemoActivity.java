/*
 * Plays one YouTube video whose id arrives as the "video_id" intent extra. onCreate reads the id
 * and initializes the layout's player view with this activity as listener, and the success
 * callback cues that video only on a fresh start, leaving a restored player as it was.
 */
package com.almelix.yoga;

import android.os.Bundle;
import android.util.Log;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * An example of using the {@link YouTubePlayerView} wrapped within an activity
 */
public class PlayerViewDemoActivity extends BaseYouTubePlayerActivity {

    String videoId;

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (!wasRestored) {
            // Cueing loads the video without starting playback, so it waits for the user to press
            // play.
            player.cueVideo(videoId);
        }
    }

    @Override
    protected YouTubePlayer.Provider getPlayerProvider() {
        // The player view from the layout serves as the provider.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playerview_demo);

        videoId = getIntent().getStringExtra("video_id");

        Log.d("Iddd", "AA  " + videoId);

        ((YouTubePlayerView) findViewById(R.id.youtube_view)).initialize("YOUR_YOUTUBE_API_KEY", this);
    }

}
