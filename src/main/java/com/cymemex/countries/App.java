package com.cymemex.countries;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;

import e.a.a.a.f_2;

public final class App extends Application {
    public static Context INSTANCE;
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        // App.INSTANCE is assigned only after the calls below finish, so it stays null until
        // onCreate completes, including when the tag-id check throws.
        super.onCreate();
        f_2.a(this, new b.e.a.a());
        // The Glide view tag id may only be set once, before the first request
        ViewTarget.setTagId(R.id.glide_tag);
        INSTANCE = this;
    }

    public static final class Companion {
        public final Context getInstance() {
            return INSTANCE;
        }
    }
}
