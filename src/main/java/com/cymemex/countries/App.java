/*
 * Application subclass that, at process start, turns on crash reporting, sets the Glide view tag
 * id, and publishes itself in a static field that Companion.getInstance returns.
 */
package com.cymemex.countries;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public final class App extends Application {
    public static Context INSTANCE;
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // The Glide view tag id may only be set once, before the first request
        ViewTarget.setTagId(R.id.glide_tag);
        // Assigned last, so getInstance returns null to any code that runs before this line.
        INSTANCE = this;
    }

    public static final class Companion {
        public final Context getInstance() {
            return INSTANCE;
        }
    }
}
