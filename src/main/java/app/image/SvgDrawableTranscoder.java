package app.image;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.c.a.r.i_2;
import b.c.a.r.n.v;

public final class SvgDrawableTranscoder implements b.c.a.r.p.h.e_2<b.d.a.g_2, PictureDrawable> {

  @Override
  @Nullable
  public v<PictureDrawable> a(@NonNull v<b.d.a.g_2> toTranscode, @NonNull i_2 options) {
    b.d.a.g_2 svg = toTranscode.get();
    Picture picture;

    // Use absolute width and height when both are given; otherwise derive a size from the view box.
    b.d.a.g_2.a viewBox = svg.a_4.o;
    // A percent width or height counts as missing.
    if (svg.a_4.r == null || svg.a_4.r.e == b.d.a.g_2.c1.percent || svg.a_4.s == null
        || svg.a_4.s.e == b.d.a.g_2.c1.percent) {
      if (svg.a_4.r == null || viewBox == null) {
        if (svg.a_4.s == null || viewBox == null) {
          // Neither dimension pairs with a view box, so a fixed 512 x 512 picture is drawn.
          picture = svg.a(512, 512, null);
        } else {
          float height = svg.a_4.s.a(svg.b_4);
          // Width keeps the view box ratio, e.g. height 50 with c 300 and d 150 gives ceil(50 *
          // 300 / 150) = 100.
          int width = (int) Math.ceil(height * viewBox.c / viewBox.d);
          picture = svg.a(width, (int) Math.ceil(height), null);
        }
      } else {
        float width = svg.a_4.r.a(svg.b_4);
        float height = width * viewBox.d / viewBox.c;
        // Sizes round up, e.g. 99.2 becomes 100.
        picture = svg.a((int) Math.ceil(width), (int) Math.ceil(height), null);
      }
    } else {
      float width = svg.a_4.r.a(svg.b_4);
      float height = svg.a_4.s.a(svg.b_4);
      picture = svg.a((int) Math.ceil(width), (int) Math.ceil(height),
          null);
    }

    PictureDrawable drawable = new PictureDrawable(picture);
    return new b.c.a.r.p.a<>(drawable);
  }
}
