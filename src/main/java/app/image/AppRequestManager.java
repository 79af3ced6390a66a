package app.image;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import b.c.a.l;
import b.c.a.m;

/**
 * Request manager that creates AppRequestBuilder requests and wraps options in AppRequestOptions.
 */
public class AppRequestManager extends m {
    public AppRequestManager(
            @NonNull b.c.a.e_2 glide,
            @NonNull b.c.a.s.h_2 treeNode,
            @NonNull b.c.a.s.m lifecycle,
            @NonNull Context context) {
        super(glide, treeNode, lifecycle, context);
    }

    /**
     * Same builder as a(Class); d and e go in the glide and context positions of the constructor.
     */
    @NonNull
    @CheckResult
    public <RT> AppRequestBuilder<RT> asTypedType(@NonNull Class<RT> resourceClass) {
        return new AppRequestBuilder<>(d, this, resourceClass, e);
    }

    @NonNull
    @CheckResult
    @Override
    public l a(@NonNull Class resourceClass) {
        return new AppRequestBuilder<>(d, this, resourceClass, e);
    }

    @NonNull
    @CheckResult
    @Override
    public l b() {
        return (AppRequestBuilder) super.b();
    }

    /**
     * Options that are not already AppRequestOptions are wrapped, so the stored options are always
     * that subclass.
     */
    @Override
    public void a(@NonNull b.c.a.v.e_2 toSet) {
        if (!(toSet instanceof AppRequestOptions)) {
            toSet = new AppRequestOptions().a(toSet);
        }
        super.a(toSet);
    }
}
