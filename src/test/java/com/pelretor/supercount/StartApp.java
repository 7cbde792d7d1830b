/*
 * Brings up the app's main screen against a local ranking server and prints what a user would
 * first see. It prints the server address, the action-bar title, the titles of the two bottom tabs
 * and the label of every button under the navigation host.
 */
package com.pelretor.supercount;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.RankingServer;

/**
 * The README's start command, not a test: starts the ranking server's replacement on 127.0.0.1,
 * launches MainActivity under Robolectric pointed at it, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // No release version, message or download link is passed to the local server.
        RankingServer server = AppHarness.startServer(null, null, null);
        MainActivity main = AppHarness.startMain();
        System.out.println("server: " + System.getProperty("supercount.server"));
        System.out.println("title: " + main.getSupportActionBar().getTitle());
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
        System.out.println("tabs: " + tabs.getItem(0).getTitle() + " | " + tabs.getItem(1).getTitle());
        // printButtons walks the tree depth first, so labels print in layout order; views that are
        // neither buttons nor groups are passed over.
        printButtons(main.findViewById(R.id.nav_host_fragment_activity_main));
        // Stopping the server frees its port when the run ends.
        server.stop();
    }

    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
