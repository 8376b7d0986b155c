package com.solverio.hpm1.affanews;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Lets MainActivity's loads run to their end and reads what its screen shows. */
final class Screen {

    private Screen() {
    }

    /** Counts the app's AsyncTasks that are not done yet. */
    private static final AtomicInteger UNFINISHED = new AtomicInteger();
    private static final ExecutorService THREAD = Executors.newSingleThreadExecutor();
    /** The tasks started while it is closed wait for it before their background work. */
    private static CountDownLatch gate = new CountDownLatch(0);

    /**
     * Starts MainActivity as Android does, with its AsyncTasks run one at a time on a background
     * thread as by Android's default executor, and lets its first loads finish.
     */
    static MainActivity launch() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            UNFINISHED.incrementAndGet();
            CountDownLatch waitFor = gate;
            THREAD.execute(() -> {
                try {
                    waitFor.await();
                    task.run();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                } finally {
                    UNFINISHED.decrementAndGet();
                }
            });
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(1600);
        return main;
    }

    /**
     * Keeps the tasks started from now on waiting until release(), so that the screen moves on
     * first.
     */
    static void hold() {
        gate = new CountDownLatch(1);
    }

    static void release() {
        gate.countDown();
    }

    /**
     * Lets this much time pass on the main looper, 10 ms at a time; at each step the tasks started
     * so far finish their background work and the looper runs what they post.
     */
    static void pass(long millis) {
        for (long left = millis; ; left -= 10) {
            do {
                while (UNFINISHED.get() > 0) {
                    Thread.yield();
                }
                shadowOf(getMainLooper()).idle();
            } while (UNFINISHED.get() > 0);
            if (left <= 0) {
                return;
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, left)));
        }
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
