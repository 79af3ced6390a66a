/*
 * Creates the app's typed request builders and keeps this manager's default options as
 * AppRequestOptions. Both as and asTypedType build an AppRequestBuilder from the inherited glide
 * and context fields, with this manager as owner.
 */
package app.image;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that creates AppRequestBuilder requests and wraps options in AppRequestOptions.
 */
public class AppRequestManager extends RequestManager {
    public AppRequestManager(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Same builder as as(Class), made from this manager's glide and context.
     */
    @NonNull
    @CheckResult
    public <RT> AppRequestBuilder<RT> asTypedType(@NonNull Class<RT> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        // The cast holds because the parent's asDrawable builds its request through as, which this
        // class overrides.
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options of another class are copied into a fresh AppRequestOptions, so the parent only
        // ever receives the subclass; instances already of this class pass through unchanged.
        if (!(toSet instanceof AppRequestOptions)) {
            toSet = new AppRequestOptions().apply(toSet);
        }
        super.setRequestOptions(toSet);
    }
}
