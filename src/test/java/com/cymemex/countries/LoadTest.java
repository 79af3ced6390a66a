/*
 * Tests how the Dashboard list loads and which errors it shows. openDashboard launches and selects
 * the Dashboard tab. listed gives the list's item count, or -1 while the list is hidden.
 * errorShown waits for the error layout, checks that the list is hidden and returns the message.
 * The cases are a first load that stores twelve countries, a later start after forgetRepository,
 * server statuses switched between refreshes, a failed call and no network.
 */
package com.cymemex.countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

/** Loading the countries: database first, then the REST API, and the errors on the way. */
public class LoadTest extends AppTestBase {

    private MainActivity openDashboard() {
        MainActivity activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        idle();
        return activity;
    }

    private static int listed(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Giving -1 for a hidden list means a wait on a count cannot pass while the error layout
        // covers the list, even if the adapter already holds items.
        return shown(list) ? list.getAdapter().getItemCount() : -1;
    }

    private static String errorShown(MainActivity activity) throws Exception {
        waitUntil(() -> shown(activity.findViewById(R.id.errorLayoutRoot)));
        assertFalse(shown(activity.findViewById(R.id.recyclerView)));
        return ((TextView) activity.findViewById(R.id.messageTv)).getText().toString();
    }

    @Test
    public void anEmptyDatabaseLoadsFromTheServerAndALaterStartReadsTheSavedCountries() throws Exception {
        // Home's load, the first, saves what the server sent.
        MainActivity activity = launch();
        // Waits on the stored rows rather than on the screen, since Home's load is the one that
        // saves.
        waitUntil(() -> storedCountries().size() == 12);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        waitUntil(() -> listed(activity) == 12);

        forgetRepository();
        restartServer(() -> {
            MainActivity later = openDashboard();
            try {
                waitUntil(() -> listed(later) == 12);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aServerErrorShowsItsMessageAndRefreshTriesAgain() throws Exception {
        server.setStatus(418);
        MainActivity activity = openDashboard();
        // No message of its own for 418: the generic one.
        assertEquals(activity.getString(R.string.error_message), errorShown(activity));

        // Each refresh tries the server's current status: 500 brings its own message, then 200
        // brings the twelve countries back and hides the error.
        server.setStatus(500);
        View refresh = activity.findViewById(R.id.refreshButton);
        refresh.performClick();
        assertEquals("Internal server error", errorShown(activity));

        server.setStatus(200);
        refresh.performClick();
        waitUntil(() -> listed(activity) == 12);
        assertFalse(shown(activity.findViewById(R.id.errorLayoutRoot)));
    }

    @Test
    public void aFailedCallShowsTheFailure() throws Exception {
        restartServer(() -> {
            try {
                String message = errorShown(openDashboard());
                // The message doubles as the assertion text, so a failure prints it.
                assertTrue(message, message.contains("127.0.0.1"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void noNetworkSaysSo() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed ConnectivityManager reports no active network before the app is launched.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = openDashboard();
        assertEquals(activity.getString(R.string.internet_unavailable), errorShown(activity));
    }
}
