package app.image;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import b.c.a.k;

import java.io.InputStream;

/** Glide module that registers SVG decoding and drawable transcoding. */
public final class SvgGlideModule extends b.c.a.t.a {

  public boolean a() {
    return false;
  }

  /**
   * Registers a transcoder to PictureDrawable and an InputStream decoder in the "legacy_append"
   * bucket.
   */
  @Override
  public void a(@NonNull Context context, @NonNull b.c.a.e_2 glide,
      @NonNull k registry) {
    SvgDrawableTranscoder transcoder = new SvgDrawableTranscoder();
    registry.f.a(b.d.a.g_2.class, PictureDrawable.class, transcoder);

    SvgDecoder decoder = new SvgDecoder();
    registry.c.a("legacy_append", decoder, InputStream.class, b.d.a.g_2.class);
  }
}
