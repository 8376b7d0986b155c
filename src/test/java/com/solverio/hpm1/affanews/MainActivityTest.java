/*
 * Drives MainActivity through its own views against a local NewsPortal server set as the HTTP
 * proxy. It compares the spinner entries and the list rows, read as "title | category | date",
 * with rows that Screen.data computes from the same data file. Screen.launch installs an AsyncTask
 * executor that counts unfinished tasks. Screen.pass(ms) waits for those tasks and then advances
 * the main looper's clock 10 ms at a time, so the delay given in each test decides which posted
 * work has run by each assertion. Language "1" is the az news list, "2" the en one, and data(null)
 * gives the videos.
 */
package com.solverio.hpm1.affanews;

import static android.os.Looper.getMainLooper;
import static com.solverio.hpm1.affanews.Screen.data;
import static com.solverio.hpm1.affanews.Screen.holding;
import static com.solverio.hpm1.affanews.Screen.pass;
import static com.solverio.hpm1.affanews.Screen.rows;
import static com.solverio.hpm1.affanews.Screen.spinner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import newsportal.NewsPortal;

/** What the main screen does, used as a person would, against the news portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private NewsPortal portal;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        portal = new NewsPortal();
        portal.useAsProxy();
        // launch() runs after useAsProxy, so the first category and news requests already reach
        // this server; it also lets 1600 ms pass, so those loads have been shown.
        main = Screen.launch();
    }

    @After
    public void stop() {
        portal.stop();
    }

    /**
     * The 100 ms after the click lets any task it starts finish and post its result.
     */
    private void tap(int id) {
        main.findViewById(id).performClick();
        pass(100);
    }

    /** Scrolls the list to its end and lets the next page load. */
    private void scrollToEnd() {
        ((RecyclerView) main.findViewById(R.id.reyclerView)).scrollBy(0, 100000);
        // A scroll far past any list height reaches the end in one call; the pass then lets the
        // page load that it starts be appended.
        pass(100);
    }

    private SwipeRefreshLayout pullToRefresh() {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        // Calls the listener the layout would call on a pull gesture. This does not set the
        // layout's own refreshing flag, so isRefreshing() afterwards reflects only what the app's
        // listener did.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        return swipe;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void startListsCategoriesAndFirstNewsPage() throws Exception {
        assertEquals(Arrays.asList("Hamısı", "Siyasət", "İqtisadiyyat", "İdman"), spinner(main));
        // The first page is expected to be the first 20 rows of language "1".
        assertEquals(data("1").subList(0, 20), rows(main));

        ImageView image = main.findViewById(R.id.reyclerView).findViewById(R.id.imageView);
        // Polls up to 100 times, 20 ms apart (about 2 s of real time), idling the main looper so
        // that an image posted by then can be set. findViewById on the list finds the first row's
        // image view.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void categoryListsItsNewsAfterTheDelay() throws Exception {
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(2);
        // After 100 ms the old page is still expected; the category's news are expected only once
        // another 1500 ms have passed.
        pass(100);
        assertEquals(data("1").subList(0, 20), rows(main));
        pass(1500);
        // Index 2 of the spinner is "İqtisadiyyat"; the bars around the name limit the match to
        // the category column.
        assertEquals(holding(data("1"), "| İqtisadiyyat |"), rows(main));
        // The category comes whole, so its end loads no news page; "Hamısı" pages again.
        scrollToEnd();
        assertEquals(holding(data("1"), "| İqtisadiyyat |"), rows(main));
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(0);
        // This is long enough for the same delay to pass after choosing "Hamısı" again, so the
        // following end scroll loads a news page.
        pass(1600);
        scrollToEnd();
        assertEquals(data("1"), rows(main));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageOnce() throws Exception {
        scrollToEnd();
        assertEquals(data("1"), rows(main));
        // A second scroll at the end must add nothing, so the full list is not appended twice.
        scrollToEnd();
        assertEquals(data("1"), rows(main));
    }

    @Test
    public void pullToRefreshLoadsPageOneAgain() throws Exception {
        scrollToEnd();
        SwipeRefreshLayout swipe = pullToRefresh();
        pass(100);
        // 100 ms after the pull the indicator is on and the scrolled rows are still shown; by 3000
        // ms the indicator is off and only page one remains.
        assertTrue(swipe.isRefreshing());
        assertEquals(data("1"), rows(main));
        pass(3000);
        assertFalse(swipe.isRefreshing());
        assertEquals(data("1").subList(0, 20), rows(main));
    }

    @Test
    public void searchListsMatchingNewsAndAnEmptyBoxAsksForText() throws Exception {
        EditText box = main.findViewById(R.id.editText);
        box.setText("yeni");
        // The next news page is still loading when the search starts: it stays out of the results.
        Screen.hold();
        ((RecyclerView) main.findViewById(R.id.reyclerView)).scrollBy(0, 100000);
        // While the gate is closed, the tasks started by the scroll and by the search both wait.
        // The single background thread then runs them in that order after release, so the late
        // page finishes while the search is already under way.
        main.findViewById(R.id.search_imagebutton).performClick();
        Screen.release();
        pass(100);
        // "eni " matches the word with either a capital or a lowercase first letter. The late page
        // must be left out of the results, and scrolling the results must load nothing more.
        List<String> matches = holding(data("1"), "eni ");
        assertEquals(matches, rows(main));
        scrollToEnd();
        assertEquals(matches, rows(main));

        box.setText("");
        // Emptying the box is expected to show this toast at once, without a tap on the search
        // button.
        assertEquals("Please write something", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageLabelSwitchesBetweenAzerbaijaniAndEnglish() throws Exception {
        tap(R.id.main_language);
        pass(1500);
        // The label shows the language now in use; the hint, buttons, categories and the whole en
        // list are expected to follow it.
        assertEquals("en", text(R.id.main_language));
        assertEquals("Search", ((EditText) main.findViewById(R.id.editText)).getHint().toString());
        assertEquals(Arrays.asList("News", "Videos"), Arrays.asList(text(R.id.button_xeberler), text(R.id.button_video)));
        assertEquals(Arrays.asList("All", "Politics", "Sports"), spinner(main));
        assertEquals(data("2"), rows(main));

        tap(R.id.main_language);
        pass(1500);
        assertEquals("az", text(R.id.main_language));
        // Back in az, the hint and buttons are expected to take the app's string resources again,
        // and the list is expected to show page one of language "1".
        assertEquals(main.getString(R.string.search), ((EditText) main.findViewById(R.id.editText)).getHint().toString());
        assertEquals(main.getString(R.string.news), text(R.id.button_xeberler));
        assertEquals(main.getString(R.string.video), text(R.id.button_video));
        assertEquals("Hamısı", spinner(main).get(0));
        assertEquals(data("1").subList(0, 20), rows(main));
    }

    @Test
    public void newsButtonBringsBackTheNewsAndPagesThemOnce() throws Exception {
        tap(R.id.button_video);
        tap(R.id.button_xeberler);
        // The news categories and page one are expected back, and the later end scroll must append
        // exactly one page.
        pass(1500);
        assertEquals(Arrays.asList("Hamısı", "Siyasət", "İqtisadiyyat", "İdman"), spinner(main));
        assertEquals(data("1").subList(0, 20), rows(main));
        scrollToEnd();
        assertEquals(data("1"), rows(main));
    }

    @Test
    public void videoButtonListsVideosByCategoryAndOpensThem() throws Exception {
        tap(R.id.button_video);
        // Video categories are expected with no regard to the chosen language, starting with
        // "Hamısı".
        assertEquals(Arrays.asList("Hamısı", "Reportajlar", "Müsahibələr"), spinner(main));
        assertEquals(data(null).subList(0, 20), rows(main));

        ((Spinner) main.findViewById(R.id.spinner)).setSelection(2);
        pass(1600);
        assertEquals(holding(data(null), "| Müsahibələr |"), rows(main));

        ((RecyclerView) main.findViewById(R.id.reyclerView)).getChildAt(0).findViewById(R.id.parentLayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vid00000501", intent.getStringExtra("video_"));
    }

    @Test
    public void videoListPagesOnScrollAndPullOnlyShowsTheIndicator() throws Exception {
        tap(R.id.button_video);
        scrollToEnd();
        assertEquals(data(null), rows(main));

        SwipeRefreshLayout swipe = pullToRefresh();
        // In video mode the pull is expected to turn the indicator on and off within 2000 ms while
        // the rows stay as they were.
        assertTrue(swipe.isRefreshing());
        pass(2000);
        assertFalse(swipe.isRefreshing());
        assertEquals(data(null), rows(main));
    }

    @Test
    public void inVideoModeTheLabelOnlyGoesBackToAz() throws Exception {
        tap(R.id.main_language);
        tap(R.id.button_video);
        // After en was chosen and videos opened, a tap on the label is expected to give "az" and
        // the news button text. A second tap is expected to leave "az" and the first video page,
        // so the label does not switch to en in video mode.
        tap(R.id.main_language);
        assertEquals("az", text(R.id.main_language));
        assertEquals(main.getString(R.string.news), text(R.id.button_xeberler));
        tap(R.id.main_language);
        assertEquals("az", text(R.id.main_language));
        assertEquals(data(null).subList(0, 20), rows(main));
    }
}
