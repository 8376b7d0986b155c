package com.solverio.hpm1.affanews;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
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
}
