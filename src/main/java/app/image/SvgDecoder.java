package app.image;

import b.c.a.r.i_2;
import b.c.a.r.j_2;
import b.c.a.r.n.v;

import java.io.IOException;
import java.io.InputStream;

public final class SvgDecoder implements j_2 {

  /**
   * Accepts every source; a non-stream fails later at the cast in decode.
   */
  @Override
  public boolean a(Object source, i_2 options) {
    return true;
  }

  @Override
  public v a(Object o, int width, int height, i_2 options) {
    try {
      InputStream source = (InputStream) o;
      try {
        b.d.a.g_2 svg = b.d.a.g_2.a(source);
        return new b.c.a.r.p.a<>(svg);
      } catch (b.d.a.i_2 svgParseException) {
        b.e.a.a.a(svgParseException);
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
