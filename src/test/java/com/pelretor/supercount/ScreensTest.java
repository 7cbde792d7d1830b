/*
 * Opens every screen and dialog from the main screen in one walk and asserts that each one has a
 * view the app looks up. A layout that fails to inflate or lacks an id fails here. A RankingServer
 * stub runs for the test because the walk opens the online ranking screen. Dialogs are checked
 * with assertShows, which idles, takes the newest dialog, and requires it to be showing and to
 * hold the view.
 */
package com.pelretor.supercount;

import static com.pelretor.supercount.AppHarness.idle;
import static com.pelretor.supercount.AppHarness.startMain;
import static com.pelretor.supercount.AppHarness.startedActivity;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.pelretor.supercount.databinding.SetKeyboardSizeBinding;
import com.pelretor.supercount.databinding.SetSizeBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.RankingServer;

/** Every screen and dialog layout inflates through the app's own code, with all the views it looks up. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private RankingServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer(null, null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyScreenAndDialogOpensFromTheMainScreen() throws Exception {
        MainActivity main = startMain();
        // The login menu item opens the login/register dialog.
        shadowOf(main).clickMenuItem(R.id.login);
        assertShows(R.id.loginRegister);

        main.findViewById(R.id.rightTwo).performClick();
        assertNotNull(startedActivity(main, CountActivity.class).findViewById(R.id.grid));
        // With custom on, the same tile asks for count and time in a dialog instead of starting
        // the drill.
        setting().edit().putBoolean("custom", true).commit();
        main.findViewById(R.id.rightTwo).performClick();
        assertShows(R.id.inputTime);

        // The local and online ranking menus each open a list dialog; the picked row starts the
        // screen.
        shadowOf(main).clickMenuItem(R.id.bangBList);
        pick(0);
        assertNotNull(startedActivity(main, BangActivity.class).findViewById(R.id.DataList));
        shadowOf(main).clickMenuItem(R.id.bangList);
        pick(1);
        // userBang is the own-rank bar of the online ranking page.
        assertNotNull(startedActivity(main, NetBangActivity.class).findViewById(R.id.userBang));

        shadowOf(main).clickMenuItem(R.id.setting);
        SettingsActivity settings = startedActivity(main, SettingsActivity.class);
        PreferenceFragmentCompat prefs = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings);
        prefs.findPreference("themeColor").performClick();
        idle();
        ListView themes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // populateItems makes the ListView create its row views, so getChildAt(7) has a view to
        // check.
        shadowOf(themes).populateItems();
        assertNotNull(themes.getChildAt(7).findViewById(R.id.image));
        prefs.findPreference("setStyle").performClick();
        SetStyleActivity style = startedActivity(settings, SetStyleActivity.class);
        style.findViewById(R.id.titleText).performClick();
        // Generated ViewBinding bind throws when a required view is missing, so this checks the
        // whole size dialog layout.
        SetSizeBinding.bind(assertShows(R.id.groupLayout));
        style.findViewById(R.id.one).performLongClick();
        // The parent of singleModeGroup is bound as the keyboard dialog's layout.
        SetKeyboardSizeBinding.bind((View) assertShows(R.id.singleModeGroup).getParent());

        main.findViewById(R.id.navigation_custom).performClick();
        idle();
        main.findViewById(R.id.oneBiteClear).performClick();
        // Range, question count and time for the custom drill; with them filled in, start opens
        // CustomCountActivity.
        int[] fields = {R.id.twoOneRange1, R.id.twoOneRange2, R.id.customTitle, R.id.customTime};
        String[] values = {"99", "10", "5", "60"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) main.findViewById(fields[i])).setText(values[i]);
        }
        main.findViewById(R.id.oneRide).performClick();
        main.findViewById(R.id.start).performClick();
        assertNotNull(startedActivity(main, CustomCountActivity.class).findViewById(R.id.keyboard));
    }

    private static SharedPreferences setting() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    private static void pick(int item) {
        // Clicks a row of the newest dialog's list and idles so what it opens appears.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(list).performItemClick(item);
        idle();
    }

    /** The view of the dialog now showing, which must have it. */
    private static View assertShows(int viewId) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View view = dialog.findViewById(viewId);
        assertNotNull(view);
        return view;
    }
}
