/*
 * Checks the local score store through ListDataDBHelper: drill results land in the timed or
 * untimed table of their tab, scores sort as numbers, and queries return thirteen rows a page. The
 * table-name arrays and the index list are read from private fields by reflection. Each test
 * starts from scores reset by AppHarness.freshScores.
 */
package com.pelretor.supercount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelretor.supercount.database.ListDataDBHelper;
import com.pelretor.supercount.model.LocalListData;
import com.pelretor.supercount.ui.navigation.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the drills and the local lists rest on: where a run is saved, score order, pages. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ListDataDBHelper helper;
    private String[] timed;
    private String[] untimed;

    @Before
    public void onNoScores() throws Exception {
        // Tables in tab order, read from BangActivity's private statics.
        timed = (String[]) field(BangActivity.class, null, "TABLES");
        untimed = (String[]) field(BangActivity.class, null, "NO_TIME_TABLES");
        AppHarness.freshScores();
        helper = ListDataDBHelper.getInstance(app);
    }

    @Test
    public void timedRunsLandInTheTimedTabAndUntimedRunsInTheUntimedTab() throws Exception {
        // CountActivity saves at TABLE_INDEX.indexOf(mode) (timed) or lastIndexOf(mode) (untimed)
        List<String> index = Arrays.asList((String[]) field(CountActivity.class,
                Robolectric.buildActivity(CountActivity.class).get(), "TABLE_INDEX"));
        // the modes in tab order
        int[] modes = (int[]) field(HomeFragment.class, null, "TAB_TITLES");
        for (int tab = 0; tab < modes.length; tab++) {
            String mode = app.getString(modes[tab]);
            // Each tab gets one timed score of tab seconds and one untimed score of tab + 100; tab
            // 2 gives "2.000s" and "102.000s", so each table must hold exactly its own value.
            save(index.indexOf(mode), tab + ".000s");
            save(index.lastIndexOf(mode), (tab + 100) + ".000s");
        }
        for (int tab = 0; tab < modes.length; tab++) {
            // The table name is the failure message.
            assertEquals(timed[tab], Arrays.asList(tab + ".000s"), scores(helper.queryByThirteen(timed[tab], 1)));
            assertEquals(untimed[tab], Arrays.asList((tab + 100) + ".000s"), scores(helper.queryByThirteen(untimed[tab], 1)));
        }
    }

    @Test
    public void scoresCompareAsNumbersAndComeThirteenAPage() {
        // Index 10 in the helper's table order is right_two, as the query below shows.
        int rightTwo = 10;
        save(rightTwo, "12.345s", "9.870s");
        // As text, "12.345s" would sort before "9.870s"; the minimum is taken by number.
        assertEquals("9.870s", helper.queryMinScore(rightTwo));
        assertEquals(Arrays.asList("9.870s", "12.345s"), scores(helper.queryByThirteen("right_two", 1)));

        // Thirteen more make fifteen; text order would put 100.000s before 11.000s.
        save(rightTwo, "100.000s", "2.000s", "20.500s", "3.500s", "11.000s", "1.250s", "30.000s", "4.000s",
                "5.000s", "60.000s", "7.000s", "8.000s", "13.000s");
        assertEquals("1.250s", helper.queryMinScore(rightTwo));
        List<LocalListData> first = helper.queryByThirteen("right_two", 1);
        assertEquals(Arrays.asList("1.250s", "2.000s", "3.500s", "4.000s", "5.000s", "7.000s", "8.000s", "9.870s",
                "11.000s", "12.345s", "13.000s", "20.500s", "30.000s"), scores(first));
        // Page 2 holds the last two, page 3 is empty, and the untimed table got nothing.
        assertEquals(Arrays.asList("60.000s", "100.000s"), scores(helper.queryByThirteen("right_two", 2)));
        assertTrue(helper.queryByThirteen("right_two", 3).isEmpty());
        assertTrue(helper.queryByThirteen("nt_right_two", 1).isEmpty());

        // the local lists sort each page again by LocalListData's order
        List<LocalListData> resorted = new ArrayList<>(first);
        // Reversing first makes the sort do real work; LocalListData's compareTo must give the
        // database's order.
        Collections.reverse(resorted);
        Collections.sort(resorted);
        assertEquals(scores(first), scores(resorted));
    }

    private void save(int index, String... scores) {
        for (String score : scores) {
            // Only the score varies; the date and the last field are fixed.
            helper.insert(new LocalListData("2024-01-01 00:00:00", score, "0"), index);
        }
    }

    private static List<String> scores(List<LocalListData> rows) {
        return rows.stream().map(LocalListData::getScore).toList();
    }

    /**
     * owner is null for static fields.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
