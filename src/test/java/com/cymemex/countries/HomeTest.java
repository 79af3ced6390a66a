/*
 * Drives the Home pager through an error, a refresh and a swipe, then against a server with no
 * countries. The first test launches with the server answering 500 and expects the error layout
 * with its message. It then returns 200, taps refresh, waits for ten pages, swipes to the second
 * page and rebuilds the view to check the page count stays ten. The second test serves an empty
 * list and expects a shown pager with no pages.
 */
package com.cymemex.countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

/** Home: ten random countries in the vertical pager, with the same error and refresh. */
public class HomeTest extends AppTestBase {

    @Test
    public void showsTheErrorThenTenCountriesAfterRefresh() throws Exception {
        server.setStatus(500);
        MainActivity activity = launch();
        waitUntil(() -> shown(activity.findViewById(R.id.errorLayoutRoot)));
        assertEquals("Internal server error", ((TextView) activity.findViewById(R.id.messageTv)).getText().toString());

        server.setStatus(200);
        activity.findViewById(R.id.refreshButton).performClick();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        waitUntil(() -> shown(pager) && pager.getAdapter().getCount() == 10);
        assertFalse(shown(activity.findViewById(R.id.errorLayoutRoot)));

        assertFalse(texts(pager).isEmpty());

        // An upward swipe turns to the next page.
        long time = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        // Down at 80% of the height, ten moves each 6% higher and 10 ms apart, then up at 20%
        // after 110 ms: the finger rises 60% of the pager's height.
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, pager.getHeight() * 0.8f, 0));
        for (int step = 1; step <= 10; step++) {
            float y = pager.getHeight() * (0.8f - step * 0.06f);
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, pager.getHeight() * 0.2f, 0));
        idle();
        assertEquals(1, pager.getCurrentItem());

        // A view made again holds ten pages, not ten more.
        remakeView(activity, activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.title_home)));
        // Read again from the activity, since the rebuilt view holds a new pager; ten, not twenty,
        // means the pages were not appended a second time.
        assertEquals(10, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void aServerWithNoCountriesShowsNoPages() throws Exception {
        restartServer(() -> {
            try {
                HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
                empty.createContext("/rest/v2/all", exchange -> {
                    // The content length of 2 matches the two bytes of the empty array written
                    // below.
                    exchange.sendResponseHeaders(200, 2);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write("[]".getBytes());
                    }
                });
                empty.start();
                try {
                    MainActivity activity = launch();
                    ViewPager pager = activity.findViewById(R.id.viewPager);
                    waitUntil(() -> shown(pager));
                    assertEquals(0, pager.getAdapter().getCount());
                } finally {
                    // In finally so the server is stopped even when an assertion fails.
                    empty.stop(0);
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
