// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the player library is
// not served here): why a player could not start. The stand-in YouTubePlayerView always starts,
// so the one reason, SERVICE_MISSING, is never reported by it.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    /** No player service can be installed here, so the user cannot mend this. */
    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        // This is a plain message with no action, where the real API's dialog offers a way to fix
        // the error.
        return new AlertDialog.Builder(activity).setMessage("YouTube player: " + this).create();
    }
}
