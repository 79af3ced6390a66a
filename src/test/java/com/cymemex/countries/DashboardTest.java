/*
 * Drives the Dashboard tab against the test server. It waits for the list of twelve countries,
 * then checks each card's name and capital and that every flag ends up as a PictureDrawable. It
 * then types queries into the SearchView and checks which names remain and when the no-data text
 * shows. Helpers lay the RecyclerView out tall enough to hold every card, and wait for the
 * adapter's filter to publish before reading.
 */
package com.cymemex.countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DashboardTest extends AppTestBase {
    /**
     * ALL and CAPITALS are parallel lists in the order the list shows them. The last card's
     * capital text is the empty string.
     */
    private static final List<String> ALL = Arrays.asList("France", "Germany", "Iceland", "Japan",
            "India", "Nigeria", "Kenya", "Brazil", "Canada", "Australia", "Fiji", "Antarctica");
    private static final List<String> CAPITALS = Arrays.asList("Paris", "Berlin", "Reykjavík",
            "Tokyo", "New Delhi", "Abuja", "Nairobi", "Brasília", "Ottawa", "Canberra", "Suva", "");

    private MainActivity activity;
    private RecyclerView list;

    /** Launches the app, opens the Dashboard tab and waits until the list holds every country. */
    private void openDashboard() throws Exception {
        activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_dashboard);
        idle();
        list = activity.findViewById(R.id.recyclerView);
        // The adapter may be set before the data arrives, so the wait checks both that it exists
        // and that it holds all twelve countries.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == ALL.size());
    }

    /** Lays the list out tall enough for every card and returns the shown cards' texts. */
    private List<List<String>> cards() {
        // An exact height of 10,000 pixels lets RecyclerView lay out all twelve cards as children.
        // With a screen-sized height, only the visible cards would exist to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10_000);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        for (List<String> card : cards()) {
            // A card's first shown text is the country name, and its second is the capital.
            out.add(card.get(0));
        }
        return out;
    }

    /** Types the query and waits until the filter, which runs off the main thread, has published. */
    private void search(String query) throws Exception {
        // A one-slot array, because the observer and the lambda can only capture effectively final
        // locals yet must share a changing count.
        int[] published = {0};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                published[0]++;
            }
        };
        list.getAdapter().registerAdapterDataObserver(observer);
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery(query, false);
        // Any onChanged after setQuery counts as the filter's publish. The observer is removed
        // afterwards, so the next search counts from zero.
        waitUntil(() -> published[0] > 0);
        list.getAdapter().unregisterAdapterDataObserver(observer);
    }

    @Test
    public void listShowsEveryCountryWithCapitalAndLoadedFlag() throws Exception {
        openDashboard();
        List<List<String>> expected = new ArrayList<>();
        for (int i = 0; i < ALL.size(); i++) {
            expected.add(Arrays.asList(ALL.get(i), CAPITALS.get(i)));
        }
        assertEquals(expected, cards());
        assertFalse(shown(activity.findViewById(R.id.noDataTv)));
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView flag = list.getChildAt(i).findViewById(R.id.flagIv);
                if (!(flag.getDrawable() instanceof PictureDrawable)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void searchMatchesNameRegionSubregionAndCapitalInAnyCase() throws Exception {
        openDashboard();
        // On a device the filtering runs off the main thread: until it is published there, the
        // list keeps what it shows.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        // performFiltering is protected, so reflection reaches it to run the filtering step
        // without its publish.
        filtering.setAccessible(true);
        filtering.invoke(((Filterable) list.getAdapter()).getFilter(), "ind");
        assertEquals(ALL.size(), list.getAdapter().getItemCount());

        search("ind");
        assertEquals(Arrays.asList("India"), names());
        // Uppercase AFRICA still matches the region of Nigeria and Kenya, which shows that
        // matching ignores case.
        search("AFRICA");
        assertEquals(Arrays.asList("Nigeria", "Kenya"), names());
        search("western europe");
        assertEquals(Arrays.asList("France", "Germany"), names());
        search("tOkYo");
        assertEquals(Arrays.asList("Japan"), names());
        search("Oceania");
        assertEquals(Arrays.asList("Australia", "Fiji"), names());

        // A query that matches nothing empties the adapter and shows noDataTv with the
        // no_country_found text.
        search("Atlantis");
        assertEquals(0, list.getAdapter().getItemCount());
        TextView noData = activity.findViewById(R.id.noDataTv);
        assertTrue(shown(noData));
        assertEquals(activity.getString(R.string.no_country_found), noData.getText().toString());

        // Clearing the query restores all twelve countries in their first order and hides the
        // no-data text again.
        search("");
        assertEquals(ALL, names());
        assertFalse(shown(noData));
    }
}
