package com.solverio.hpm1.affanews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import newsportal.NewsPortal;

/**
 * The start: Robolectric is the host that runs the app here. Starts the news portal stand-in,
 * starts MainActivity as Android does, lets its loads finish and prints what the screen shows.
 * Not part of the test run; run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        NewsPortal portal = new NewsPortal();
        portal.useAsProxy();
        try {
            MainActivity main = Screen.launch();
            System.out.println("Categories: " + String.join(", ", Screen.spinner(main)));
            for (String row : Screen.rows(main)) {
                System.out.println(row);
            }
        } finally {
            portal.stop();
        }
    }
}
