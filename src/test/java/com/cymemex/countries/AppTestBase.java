package com.cymemex.countries;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.data.CountryRepository;
import app.db.CountryDaoImpl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.cymemex.countries.modal.Countries;
import com.cymemex.countries.room.LocalDatabase;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CountriesServer;

/**
 * Starts the REST stand-in once for all tests and points the app at it, launches the app, waits
 * for its background work, and after each test forgets the singletons that outlive a test in
 * Robolectric's shared class loader, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static CountriesServer server;

    static {
        try {
            server = CountriesServer.start(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("countries.baseUrl", server.baseUrl());
    }

    /** The port the server listens on. */
    protected static int port() {
        return Integer.parseInt(server.baseUrl().replaceAll(".*:", ""));
    }

    /** Stops the server and starts it again on the same port. */
    protected static void restartServer(Runnable whileStopped) throws Exception {
        int port = port();
        server.stop();
        try {
            whileStopped.run();
        } finally {
            server = CountriesServer.start(port);
        }
    }

    /** The countries in the database, read off the main thread as the app reads them. */
    protected static List<Countries> storedCountries() {
        CountryDaoImpl dao = (CountryDaoImpl) CountryRepository.getInstance(app()).getCountryDao();
        return dao.getAllCountries().subscribeOn(Schedulers.io()).blockingGet();
    }

    protected MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main thread has queued. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until the condition holds, for at most ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Takes the fragment's view down and makes it again, as on its return from the back stack. */
    protected static void remakeView(MainActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
    }

    /** Forgets the repository and the open database, as a new start of the app would. */
    protected static void forgetRepository() throws Exception {
        idle();
        CountryRepository.INSTANCE = null;
        Field database = LocalDatabase.class.getDeclaredField("INSTANCE");
        database.setAccessible(true);
        LocalDatabase open = (LocalDatabase) database.get(null);
        if (open != null) {
            open.close();
        }
        database.set(null, null);
    }

    @After
    public void forgetSingletons() throws Exception {
        server.setStatus(200);
        forgetRepository();
        Glide.tearDown();
        Field tagId = ViewTarget.class.getDeclaredField("tagId");
        tagId.setAccessible(true);
        tagId.setInt(null, 0);
        Field tagUsed = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        tagUsed.setAccessible(true);
        tagUsed.setBoolean(null, false);
    }

    protected static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }
}
