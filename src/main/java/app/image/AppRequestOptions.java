/*
 * Narrows Glide's request options so that chained option calls keep the AppRequestOptions runtime
 * type. Every override passes its arguments to the parent and casts what comes back. Only apply,
 * placeholder and error also declare the subclass as their return type, so a chain through the
 * other methods is typed as RequestOptions even though the object is an AppRequestOptions.
 * AppRequestManager wraps options of any other class in this one before storing them.
 */
package app.image;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/** Request options whose chained calls keep returning this subclass. */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    @NonNull
    @CheckResult
    @Override
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The cast holds when the parent returns this object or a copy made by clone, since both
        // keep this runtime class.
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public final AppRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // The parent merges the given options into this object, so a fresh instance followed by
        // apply takes over the settings made on the other options object, as AppRequestManager
        // does.
        return (AppRequestOptions) super.apply(options);
    }

    @CheckResult
    @NonNull
    @Override
    public final AppRequestOptions placeholder(@DrawableRes int resourceId) {
        // resourceId is an Android drawable resource shown while the request loads.
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public final AppRequestOptions error(@DrawableRes int resourceId) {
        // resourceId is an Android drawable resource shown when the load fails.
        return (AppRequestOptions) super.error(resourceId);
    }

    @CheckResult
    @Override
    public RequestOptions clone() {
        // Object.clone keeps the runtime class, so the copy is an AppRequestOptions and the cast
        // holds.
        return (AppRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions decode(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions override(int width, int height) {
        // Fixes the target size in pixels instead of taking the size of the view the image goes
        // into.
        return (AppRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> RequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions format(@NonNull DecodeFormat format) {
        return (AppRequestOptions) super.format(format);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions sizeMultiplier(@FloatRange(
            from = 0.0,
            to = 1.0
    ) float sizeMultiplier) {
        // The annotation marks the range 0 to 1; the value scales the target size, e.g. 0.5 with a
        // 200 by 100 target loads at 100 by 50.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Locks this very instance against further changes.
     */
    @NonNull
    @Override
    public RequestOptions lock() {
        return (AppRequestOptions) super.lock();
    }

    @NonNull
    @Override
    public RequestOptions autoClone() {
        // Unlike lock, this lets later option calls go to a copy and leaves this instance as it
        // was.
        return (AppRequestOptions) super.autoClone();
    }
}
