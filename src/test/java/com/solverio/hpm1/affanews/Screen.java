package com.solverio.hpm1.affanews;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/** Lets MainActivity's loads run to their end and reads what its screen shows. */
final class Screen {

    private Screen() {
    }

    /** Runs the main looper until the tasks' background threads and the looper are both quiet. */
    static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0; quiet < 3; ) {
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            shadowOf(getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            if (busy) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Lets this much time pass on the main looper, then settles. */
    static void pass(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    static List<String> spinner(MainActivity activity) {
        Spinner spinner = activity.findViewById(R.id.spinner);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            entries.add(spinner.getItemAtPosition(i).toString());
        }
        return entries;
    }

    /** Each row of the list as InfoAdapter binds it: "title | category | date". */
    static List<String> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.reyclerView);
        InfoAdapter adapter = (InfoAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            InfoAdapter.ProductViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            rows.add(row.textViewName.getText() + " | " + row.textViewCatName.getText() + " | " + row.textViewDate.getText());
        }
        return rows;
    }

    /**
     * The rows that the stand-in's data gives, in its order: the news of a language, or the videos
     * where lang is null.
     */
    static List<String> data(String lang) throws Exception {
        Map<String, String> categories = new HashMap<>();
        List<String> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/newsportal/data.tsv"), StandardCharsets.UTF_8)) {
            String[] r = line.split("\t");
            if (r[0].endsWith("cat")) {
                categories.put(r[0] + r[r.length - 2], r[r.length - 1]);
            } else if (lang != null && r[0].equals("news") && r[1].equals(lang)) {
                rows.add(r[5] + " | " + categories.get("newscat" + r[3]) + " | " + r[4]);
            } else if (lang == null && r[0].equals("video")) {
                rows.add(r[5] + " | " + categories.get("videocat" + r[2]) + " | " + r[3]);
            }
        }
        return rows;
    }

    /** Only the rows whose text holds the part. */
    static List<String> holding(List<String> rows, String part) {
        List<String> found = new ArrayList<>();
        for (String row : rows) {
            if (row.contains(part)) {
                found.add(row);
            }
        }
        return found;
    }
}
