package com.solverio.hpm1.affanews;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newsportal.NewsPortal;

/** The news jobs of the main screen, run against the news portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewsTest {

    private NewsPortal portal;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        portal = new NewsPortal();
        portal.useAsProxy();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.pass(1500);
    }

    @After
    public void stop() {
        portal.stop();
    }

    /** The data's news in a language as rows: "title | category | date". */
    static List<String> news(String lang) throws Exception {
        Map<String, String> categories = new HashMap<>();
        List<String> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/newsportal/data.tsv"), StandardCharsets.UTF_8)) {
            String[] r = line.split("\t");
            if (r[0].equals("newscat")) {
                categories.put(r[2], r[3]);
            } else if (r[0].equals("news") && r[1].equals(lang)) {
                rows.add(r[5] + " | " + categories.get(r[3]) + " | " + r[4]);
            }
        }
        return rows;
    }

    @Test
    public void startListsCategoriesAndFirstNewsPage() throws Exception {
        assertEquals(Arrays.asList("Hamısı", "Siyasət", "İqtisadiyyat", "İdman"), Screen.spinner(main));
        assertEquals(news("1").subList(0, 20), Screen.rows(main));

        ImageView image = main.findViewById(R.id.reyclerView).findViewById(R.id.imageView);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }
}
