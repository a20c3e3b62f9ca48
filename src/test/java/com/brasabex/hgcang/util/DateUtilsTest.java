/*
 * Runs DateUtils.formatCompact and formatDateTime from four threads at once and compares each
 * result with a SimpleDateFormat of the same pattern that only its own thread uses. Each thread
 * counts its mismatches, and every count must be 0.
 */
package com.brasabex.hgcang.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Requests sign themselves with formatCompact on the pool's threads at once. */
public class DateUtilsTest {

    @Test
    public void threadsFormattingAtOnceEachGetTheirOwnTime() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Integer>> wrong = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // Threads start 400,000,000,000 ms apart (about 12.7 years), and each walks 3000
            // hourly instants (about 125 days), so their times never overlap and a result mixed up
            // between threads shows as a mismatch.
            long base = t * 400_000_000_000L;
            wrong.add(pool.submit((Callable<Integer>) () -> {
                SimpleDateFormat compact = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
                SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                int count = 0;
                for (long time = base; time < base + 3000 * 3_600_000L; time += 3_600_000L) {
                    count += compact.format(time).equals(DateUtils.formatCompact(time)) ? 0 : 1;
                    count += full.format(time).equals(DateUtils.formatDateTime(time)) ? 0 : 1;
                }
                return count;
            }));
        }
        for (Future<Integer> count : wrong) {
            assertEquals(0, (int) count.get());
        }
        pool.shutdown();
    }
}
