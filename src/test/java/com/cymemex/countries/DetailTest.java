/*
 * Walks from the Dashboard list into a country's detail screen and back. The test waits for twelve
 * list items and opens France through open. It checks the heading, all seven title and pager pairs
 * and the texts of two pagers, rebuilds the view to check the borders are not doubled, and leaves
 * through back. Iceland then shows its fourth section hidden and its fifth filled. open and pages
 * measure and lay out views by hand so that their children exist to be read.
 */
package com.cymemex.countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.countries.detail.DetailViewFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DetailTest extends AppTestBase {
    /**
     * Paired with PAGERS by index, since the loop checks TITLES[i] together with PAGERS[i], so
     * both arrays must keep the same length and order.
     */
    private static final int[] TITLES = {R.id.titleOne, R.id.titleTwo, R.id.titleThird,
            R.id.titleFourth, R.id.titleFifth, R.id.titleSix, R.id.titleSeventh};
    private static final int[] PAGERS = {R.id.viewPagerFirst, R.id.viewPagerSecond,
            R.id.viewPagerThird, R.id.viewPagerFourth, R.id.viewPagerFifth, R.id.viewPagerSixth,
            R.id.viewPagerSeventh};

    private MainActivity activity;

    private Fragment detail() {
        return activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.fragment_tag_detail_view));
    }

    /** Taps the card of the country on the laid-out list and waits for its detail screen. */
    private View open(String country) throws Exception {
        // Measured at 1080 by 10,000 pixels so the RecyclerView lays out many cards at once; a
        // card that is not laid out is not a child and cannot be tapped.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10_000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (texts(card).get(0).equals(country)) {
                assertTrue(card.performClick());
            }
        }
        // Waits for the view as well, because the fragment can be found before its view exists,
        // and getView would then give null.
        waitUntil(() -> detail() instanceof DetailViewFragment && detail().getView() != null);
        return detail().getView();
    }

    /** The texts of every page of the pager, all pages kept and laid out side by side. */
    private static List<String> pages(View root, int pagerId) {
        ViewPager pager = root.findViewById(pagerId);
        // Keeping as many offscreen pages as there are pages holds all of them attached, so texts
        // reads every page, not only the current one and its neighbours.
        pager.setOffscreenPageLimit(pager.getAdapter().getCount());
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 300);
        return texts(pager);
    }

    private void back() {
        activity.onBackPressed();
        idle();
        assertNull(detail());
        assertTrue(shown(activity.findViewById(R.id.navigation)));
    }

    @Test
    public void cardOpensDetailWithSectionsAndBackClosesIt() throws Exception {
        activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_dashboard);
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 12;
        });

        View france = open("France");
        // The heading is the name in upper case, so France shows as FRANCE.
        assertEquals("FRANCE", ((TextView) france.findViewById(R.id.countryNameTv)).getText().toString());
        for (int i = 0; i < TITLES.length; i++) {
            assertTrue(shown(france.findViewById(TITLES[i])));
            assertTrue(shown(france.findViewById(PAGERS[i])));
        }
        assertEquals(Arrays.asList("Capital", "Paris", "Region", "Europe", "Sub region",
                "Western Europe", "Population", "67,400,000.00", "Area", "551,695.00 km²",
                "Lat/Lng", "46.0, 2.0", "Native name", "France", "Time zones", "UTC+01:00",
                "Alpha 2 code", "FR", "Alpha 3 code", "FRA", "Calling codes", "33",
                "Top level domains", ".fr", "Numeric code", "250", "Demonym", "French"),
                pages(france, R.id.viewPagerFirst));
        List<String> borders = Arrays.asList("AND", "BEL", "DEU", "ITA", "LUX", "MCO", "ESP", "CHE");
        assertEquals(borders, pages(france, R.id.viewPagerFourth));

        // A view made again shows each item once.
        Fragment fragment = detail();
        // Rebuilding the same fragment's view must not add the borders again; a doubled list would
        // fail the next comparison, which reads the new view from the fragment.
        remakeView(activity, fragment);
        assertEquals(borders, pages(fragment.getView(), R.id.viewPagerFourth));
        back();

        View iceland = open("Iceland");
        assertEquals("ICELAND", ((TextView) iceland.findViewById(R.id.countryNameTv)).getText().toString());
        assertFalse(shown(iceland.findViewById(R.id.titleFourth)));
        assertFalse(shown(iceland.findViewById(R.id.viewPagerFourth)));
        assertTrue(shown(iceland.findViewById(R.id.titleFifth)));
        assertEquals(Arrays.asList("EFTA", "European Free Trade Association"),
                pages(iceland, R.id.viewPagerFifth));
        back();
    }
}
