// Stand-in for the YouTube player library, whose player is a renderer backed by a service on the
// device: a plain view that hands its listener a player which records the key it was set up with
// and the video cued, and shows that video's id as text.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer, YouTubePlayer.Provider {

    private String apiKey;
    private String cuedVideoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands the listener this view as its player once the current message is done. */
    public void initialize(String key, final YouTubePlayer.OnInitializedListener listener) {
        apiKey = key;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, YouTubePlayerView.this, false);
            }
        });
    }

    @Override
    public void cueVideo(String videoId) {
        cuedVideoId = videoId;
        setText(videoId);
    }

    public String getApiKey() { return apiKey; }

    public String getCuedVideoId() { return cuedVideoId; }
}
