/*
 * Parses a byte stream into an SVG document for Glide; SvgGlideModule registers it as the
 * InputStream decoder for SVG.
 */
package app.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.io.InputStream;

public final class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

  /**
   * Accepts every stream; one that holds no SVG fails in decode.
   */
  @Override
  public boolean handles(InputStream source, Options options) {
    return true;
  }

  @Override
  public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
    try {
      // The requested width and height are not used here; SvgDrawableTranscoder chooses the size
      // later.
      SVG svg = SVG.getFromInputStream(source);
      return new SimpleResource<>(svg);
    } catch (SVGParseException svgParseException) {
      // A parse error is logged to Crashlytics and then rethrown as an IOException that keeps the
      // cause, which makes the load fail.
      Crashlytics.logException(svgParseException);
      throw new IOException("Cannot load SVG from stream", svgParseException);
    }
  }
}
