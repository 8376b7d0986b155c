/*
 * Shows one video: its title, a line made of the category and date, and a YouTube player with the
 * video cued. It extends YouTubeBaseActivity because a YouTubePlayerView needs its host activity
 * to be one. The views are set and the player is started only when all four extras are present.
 * Otherwise the player is never initialized.
 */
package com.solverio.hpm1.affanews;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideosActivity extends YouTubeBaseActivity {

    ImageView videosBack;
    TextView videoHeader, videoDate;
    YouTubePlayerView videoView;
    YouTubePlayer.OnInitializedListener onInitializedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        videosBack = findViewById(R.id.videosBackImage);
        videoHeader = findViewById(R.id.videoHeader);
        videoDate = findViewById(R.id.videoContent);
        videoView = findViewById(R.id.videoView);

        videosBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This runs after the view lookups, because setVideo uses videoView and the text views.
        getIncomingIntent();
    }

    private void getIncomingIntent(){
        if(getIntent().hasExtra("header_name") && getIntent().hasExtra("video_") && getIntent().hasExtra("date_") && getIntent().hasExtra("cat_name") ){
            String headerName = getIntent().getStringExtra("header_name");
            String catName = getIntent().getStringExtra("cat_name");
            String date = getIntent().getStringExtra("date_");
            String videoId = getIntent().getStringExtra("video_");

            // For example, a category of Sport gives Sport, then a slash, then the date string.
            String catDate = catName+"/"+date;

            setVideo(headerName, videoId, catDate);
        }
    }

    /**
     * videoId is final because the anonymous listener captures it and uses it later, when
     * initialization finishes.
     */
    private void setVideo(String headerName, final String videoId, String catDate){
        videoHeader.setText(headerName);

        // cueVideo loads the video without starting playback.
        onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // The player is handed over only in this callback, so the video can be cued only
                // here and not right after initialize returns.
                player.cueVideo(videoId);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        };

        // Initialization runs asynchronously, so control returns before either callback runs. The
        // text below is set without waiting for the player.
        videoView.initialize(YouTubeConfig.getApiKey(), onInitializedListener);

        // The category and date line is parsed as HTML, so any tags in either value render as
        // styling.
        videoDate.setText(Html.fromHtml(catDate));

    }

}
