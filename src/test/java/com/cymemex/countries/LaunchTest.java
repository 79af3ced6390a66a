/*
 * Launches the app and switches the bottom navigation through its three tabs, reading the fragment
 * in the frame container after each switch: Home gives NordeNixFragment, Dashboard gives
 * CountriesFragment tagged with the dashboard title, Notifications gives QuizFragment, and Home
 * again gives NordeNixFragment.
 */
package com.cymemex.countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.countries.list.CountriesFragment;
import app.nordenix.fragment.NordeNixFragment;
import app.quiz.play.QuizFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    /**
     * Looks up by container id, so it gives whichever fragment fills the frame now, whatever its
     * tag.
     */
    private static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    @Test
    public void launchOpensHomeAndTheTabsSwapTheFragment() {
        MainActivity activity = launch();
        assertNotNull(App.INSTANCE);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        assertTrue(shownFragment(activity) instanceof NordeNixFragment);

        navigation.setSelectedItemId(R.id.navigation_dashboard);
        // idle follows each switch so that the fragment swap has taken effect before the frame is
        // read.
        idle();
        assertTrue(shownFragment(activity) instanceof CountriesFragment);
        assertEquals(activity.getString(R.string.title_dashboard), shownFragment(activity).getTag());

        navigation.setSelectedItemId(R.id.navigation_notifications);
        idle();
        assertTrue(shownFragment(activity) instanceof QuizFragment);

        navigation.setSelectedItemId(R.id.navigation_home);
        idle();
        assertTrue(shownFragment(activity) instanceof NordeNixFragment);
    }
}
