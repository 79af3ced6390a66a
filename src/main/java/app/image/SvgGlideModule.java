package app.image;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/** Glide module that registers SVG decoding and drawable transcoding. */
public final class SvgGlideModule extends AppGlideModule {

  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }

  /**
   * Registers a transcoder to PictureDrawable and appends an InputStream decoder.
   */
  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    SvgDrawableTranscoder transcoder = new SvgDrawableTranscoder();
    registry.register(SVG.class, PictureDrawable.class, transcoder);

    SvgDecoder decoder = new SvgDecoder();
    registry.append(InputStream.class, SVG.class, decoder);
  }
}
