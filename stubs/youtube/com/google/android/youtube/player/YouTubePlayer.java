// Stand-in for the YouTube player library: the player interface, with only what the app calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video's thumbnail and metadata without playing it. */
    void cueVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
