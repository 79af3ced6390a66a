package com.cymemex.countries;

import android.app.Application;
import android.content.Context;

import b.c.a.v.i.i_2;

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
        if (i_2.k != null || i_2.j) {
            throw new IllegalArgumentException("You cannot set the tag id more than once or change the tag id after the first request has been made");
        }
        i_2.k = R.id.glide_tag;
        INSTANCE = this;
    }

    public static final class Companion {
        public final Context getINSTANCE() {
            return INSTANCE;
        }
    }
}
