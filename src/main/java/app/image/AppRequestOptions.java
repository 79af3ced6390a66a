package app.image;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import b.c.a.r.l;
import b.c.a.r.n.j_2;

/** Request options whose chained calls keep returning this subclass. */
public final class AppRequestOptions extends b.c.a.v.e_2 implements Cloneable {

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 a(@NonNull j_2 strategy) {
        // Each override casts the super result, so a super call that returns another options type
        // fails here with ClassCastException.
        return (AppRequestOptions) super.a(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 a(@NonNull l transformation) {
        // Routes through the two-argument overload with true rather than through super.
        return (AppRequestOptions) a(transformation, true);
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions a(@NonNull b.c.a.v.e_2 options) {
        // Overrides with a covariant AppRequestOptions return keep the chain typed without casts
        // at the call site.
        return (AppRequestOptions) super.a(options);
    }

    @CheckResult
    @NonNull
    @Override
    public final AppRequestOptions a(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public final AppRequestOptions c(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.c(resourceId);
    }

    @CheckResult
    @Override
    public b.c.a.v.e_2 clone() {
        return (AppRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 d() {
        return (AppRequestOptions) super.d();
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 e() {
        return (AppRequestOptions) super.e();
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 f() {
        return (AppRequestOptions) super.f();
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 a(@NonNull Class resourceClass) {
        return (AppRequestOptions) super.a(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 a(@NonNull b.c.a.r.p.c.j_2 strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 a(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 a(@NonNull b.c.a.j_2 priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 a(@NonNull b.c.a.r.h_2 option, @NonNull Object value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 a(@NonNull b.c.a.r.g_2 format) {
        return (AppRequestOptions) super.a(format);
    }

    /**
     * Per the annotation, sizeMultiplier must lie within 0.0 to 1.0.
     */
    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 a(@FloatRange(
            from = 0.0,
            to = 1.0
    ) float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 a(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public b.c.a.v.e_2 b(boolean flag) {
        return (AppRequestOptions) super.b(flag);
    }

    /**
     * Unlike the other overrides, skips the super call and sets w on this very instance.
     */
    @NonNull
    @Override
    public b.c.a.v.e_2 c() {
        w = true;
        return this;
    }

    @NonNull
    @Override
    public b.c.a.v.e_2 a() {
        return (AppRequestOptions) super.a();
    }
}
