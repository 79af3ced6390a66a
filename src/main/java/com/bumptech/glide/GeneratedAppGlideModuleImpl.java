/*
 * Glide's entry class for app configuration. It forwards options, component registration and
 * manifest parsing to one SvgGlideModule, and excludes no modules. It also supplies a factory, so
 * every RequestManager Glide builds is an AppRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.image.AppRequestManager;
import app.image.SvgGlideModule;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for SvgGlideModule, written by hand as
 * LocalDatabase_Impl is: Glide loads this class by name, runs the module, and hands out
 * AppRequestManager.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * The single module object that all three forwarding methods call.
   */
  private final SvgGlideModule appGlideModule = new SvgGlideModule();

  GeneratedAppGlideModuleImpl(Context context) {}

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new RequestManagerRetriever.RequestManagerFactory() {
      @NonNull
      @Override
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Glide calls this for each lifecycle it manages, so any request manager obtained from
        // Glide can be cast to AppRequestManager.
        return new AppRequestManager(glide, lifecycle, treeNode, context);
      }
    };
  }
}
