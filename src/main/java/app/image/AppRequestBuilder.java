package app.image;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.c.a.l;
import b.c.a.m;
import b.c.a.n;

/** Request builder whose chained calls keep returning this builder. */
public class AppRequestBuilder<TranscodeType> extends l<TranscodeType> implements Cloneable {
    public AppRequestBuilder(
            @NonNull b.c.a.e_2 glide,
            @NonNull m requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> a(
            @NonNull n<?, ? super TranscodeType> transitionOptions) {
        super.a(transitionOptions);
        return this;
    }

    /**
     * Resets l_2 before the listener goes through a(targetListener).
     */
    @NonNull
    @CheckResult
    @Override
    public l b(@Nullable b.c.a.v.d_2 targetListener) {
        l_2 = null;
        a(targetListener);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public l a(@Nullable b.c.a.v.d_2 targetListener) {
        super.a(targetListener);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public l a(@NonNull b.c.a.v.e_2 options) {
        super.a(options);
        return this;
    }

    /**
     * Delegates to b(string) rather than to super.a.
     */
    @NonNull
    @CheckResult
    @Override
    public l a(@Nullable String string) {
        b(string);
        return this;
    }

    /**
     * Returning this instead of the super result keeps AppRequestBuilder as the chained type.
     */
    @NonNull
    @CheckResult
    @Override
    public l a(@Nullable Object model) {
        super.a(model);
        return this;
    }

    @CheckResult
    @Override
    public l clone() {
        return (AppRequestBuilder) super.clone();
    }
}
