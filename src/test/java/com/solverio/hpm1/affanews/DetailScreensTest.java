package com.solverio.hpm1.affanews;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import newsportal.NewsPortal;

/** A tapped row opens its detail screen, and the back image closes it. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    private NewsPortal portal;

    /** The screens' images come from the news portal stand-in. */
    @Before
    public void start() throws Exception {
        portal = new NewsPortal();
        portal.useAsProxy();
    }

    @After
    public void stop() {
        // Also clears the http.proxyHost and http.proxyPort properties, so no proxy setting
        // carries over into the next test.
        portal.stop();
    }

    /** Binds the item as a list row in a host activity, taps the row and returns what it started. */
    private static Intent tapRow(InformationClass item) {
        // The host only has to be a Context whose startActivity calls Robolectric records; setup()
        // takes it to the resumed state.
        Activity host = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        InfoAdapter adapter = new InfoAdapter(host, new ArrayList<>(Arrays.asList(item)));
        InfoAdapter.ProductViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        // getNextStartedActivity returns the Intent started by the click and removes it, so it can
        // be read only once.
        row.parentLayout.performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void newsRowOpensNewsActivity() {
        // The third argument is empty here, unlike in the video row below, and the test expects
        // that to open NewsActivity.
        Intent intent = tapRow(new InformationClass("7", "Yeni körpü açıldı", "", "2026-11-28", "", "", "", "",
                "http://mobile.newsportal.example/images/7.png", "<p>Körpü <b>bu gün</b> açıldı &amp; işləyir.</p>", "Şəhər", "3"));
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://mobile.newsportal.example/images/7.png", intent.getStringExtra("image_"));

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertEquals("Yeni körpü açıldı", ((TextView) news.findViewById(R.id.newsHeader)).getText().toString());
        // The content view is expected to show the HTML as plain text, with the tags dropped and
        // &amp; shown as &.
        assertEquals("Körpü bu gün açıldı & işləyir.",
                ((TextView) news.findViewById(R.id.newsContent)).getText().toString().trim());
        news.findViewById(R.id.newsBackImage).performClick();
        assertTrue(news.isFinishing());
    }

    @Test
    public void videoRowOpensVideosActivityWithItsVideoCued() {
        Intent intent = tapRow(new InformationClass("9", "Müsahibə", "vid00000009", "2026-11-20", "", "", "", "",
                "http://mobile.newsportal.example/images/9.png", "", "Müsahibələr", "2"));
        assertEquals(VideosActivity.class.getName(), intent.getComponent().getClassName());

        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
        // The player view's initialize posts its success callback to the main looper, so nothing
        // is cued until the looper idles.
        shadowOf(getMainLooper()).idle();
        assertEquals("Müsahibə", ((TextView) videos.findViewById(R.id.videoHeader)).getText().toString());
        assertEquals("Müsahibələr/2026-11-20", ((TextView) videos.findViewById(R.id.videoContent)).getText().toString());
        YouTubePlayerView player = videos.findViewById(R.id.videoView);
        assertEquals(YouTubeConfig.getApiKey(), player.getApiKey());
        // The cued id is the item's third argument.
        assertEquals("vid00000009", player.getCuedVideoId());
        videos.findViewById(R.id.videosBackImage).performClick();
        assertTrue(videos.isFinishing());
    }
}
