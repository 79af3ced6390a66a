/*
 * Narrows the return type of a Glide request builder so that chained calls such as load, apply,
 * listener and transition still yield an AppRequestBuilder. Each override passes its argument to
 * the parent, which records it, and then returns this object. AppRequestManager creates these
 * builders from as and asTypedType, passing itself as the owning manager.
 */
package app.image;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/** Request builder whose chained calls keep returning this builder. */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public AppRequestBuilder(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The parent's own return value is dropped and this object is returned, so the chain keeps
        // the subclass type.
        super.transition(transitionOptions);
        return this;
    }

    /**
     * Replaces the listeners set before with this one.
     */
    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> targetListener) {
        super.listener(targetListener);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> targetListener) {
        // Adds to the listeners set before, whereas listener replaces them.
        super.addListener(targetListener);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        super.apply(options);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        super.load(string);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        super.load(model);
        return this;
    }

    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The cast holds because Object.clone keeps the runtime class, so the copy is an
        // AppRequestBuilder as well.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
