package app.image;

import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public final class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

  @Override
  @Nullable
  public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
    SVG svg = toTranscode.get();
    Picture picture;

    // Use absolute width and height when both are given; otherwise derive a size from the view box.
    RectF viewBox = svg.getDocumentViewBox();
    // A missing or percent width or height reads as -1.
    float documentWidth = svg.getDocumentWidth();
    float documentHeight = svg.getDocumentHeight();
    if (documentWidth < 0 || documentHeight < 0) {
      if (documentWidth < 0 || viewBox == null) {
        if (documentHeight < 0 || viewBox == null) {
          // Neither dimension pairs with a view box, so a fixed 512 x 512 picture is drawn.
          picture = svg.renderToPicture(512, 512);
        } else {
          // Width keeps the view box ratio, e.g. height 50 with a 300 x 150 view box gives
          // ceil(50 * 300 / 150) = 100.
          int width = (int) Math.ceil(documentHeight * viewBox.width() / viewBox.height());
          picture = svg.renderToPicture(width, (int) Math.ceil(documentHeight));
        }
      } else {
        float height = documentWidth * viewBox.height() / viewBox.width();
        // Sizes round up, e.g. 99.2 becomes 100.
        picture = svg.renderToPicture((int) Math.ceil(documentWidth), (int) Math.ceil(height));
      }
    } else {
      picture = svg.renderToPicture((int) Math.ceil(documentWidth), (int) Math.ceil(documentHeight));
    }

    PictureDrawable drawable = new PictureDrawable(picture);
    return new SimpleResource<>(drawable);
  }
}
