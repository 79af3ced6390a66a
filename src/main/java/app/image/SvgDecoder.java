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

public final class SvgDecoder implements ResourceDecoder {

  /**
   * Accepts every source; a non-stream fails later at the cast in decode.
   */
  @Override
  public boolean handles(Object source, Options options) {
    return true;
  }

  @Override
  public Resource decode(Object o, int width, int height, Options options) {
    try {
      InputStream source = (InputStream) o;
      try {
        SVG svg = SVG.getFromInputStream(source);
        return new SimpleResource<>(svg);
      } catch (SVGParseException svgParseException) {
        Crashlytics.logException(svgParseException);
        throw new IOException("Cannot load SVG from stream", svgParseException);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /** Rethrows a checked exception without declaring it on the caller. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
