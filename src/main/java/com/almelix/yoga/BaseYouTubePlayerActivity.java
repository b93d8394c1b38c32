/*
 * Supplies the failure half of YouTubePlayer.OnInitializedListener. Each subclass adds the success
 * callback and names its player provider through getPlayerProvider.
 */
package com.almelix.yoga;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * A YouTube activity that is its own player listener; the subclass plays the video once the
 * player is ready. A player that fails to start is reported with a toast.
 */
public abstract class BaseYouTubePlayerActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// The error reason's string form is appended to the message.
		Toast.makeText(this, "Could not start the video player: " + errorReason,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Abstract, so every subclass must name the provider its player comes from.
	 */
	protected abstract YouTubePlayer.Provider getPlayerProvider();
}
