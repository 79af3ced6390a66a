package com.cymemex.countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, pager.getHeight() * 0.8f, 0));
        for (int step = 1; step <= 10; step++) {
            float y = pager.getHeight() * (0.8f - step * 0.06f);
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, pager.getHeight() * 0.2f, 0));
        idle();
        assertEquals(1, pager.getCurrentItem());
    }
}
