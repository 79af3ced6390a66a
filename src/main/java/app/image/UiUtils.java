/*
 * Holds view helpers for number formatting, an endless spin animation and the choice of a palette
 * swatch. The methods sit on the stateless Companion class. startRotation and pickSwatch also have
 * static wrappers that delegate to the shared Companion instance, while the number formatters are
 * reached only through that instance.
 */
package app.image;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.palette.graphics.Palette;

import java.text.DecimalFormat;

public final class UiUtils {

  public final static class Companion {

    public final String formatDouble(double value) {
      // Rounds to two decimals with groups of three, using the default locale's symbols, e.g.
      // 1234567.891 gives "1,234,567.89" with comma grouping.
      DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
      String formattedValue = formatter.format(value);
      if (formattedValue == null) {
        throw new NullPointerException();
      }
      return formattedValue;
    }

    public final String formatInt(int value) {
      // Always shows two decimals. DecimalFormat groups by the last interval only, so 1234567
      // gives "1,234,567.00" despite the pattern's two-digit group.
      DecimalFormat formatter = new DecimalFormat("#,##,##0.00");
      String formattedValue = formatter.format(value);
      if (formattedValue == null) {
        throw new NullPointerException();
      }
      return formattedValue;
    }

    public final ObjectAnimator startRotation(View view) {
      // Turns from 360 to 0, once per 1500 ms, forever, so the caller must cancel the returned
      // animator.
      ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", 360.0f, 0.0f);
      rotate.setRepeatCount(ValueAnimator.INFINITE);
      rotate.setInterpolator(new LinearInterpolator());
      rotate.setDuration(1500);
      rotate.start();
      return rotate;
    }

    public final Palette.Swatch pickSwatch(Palette colorPalette) {
      // Tries six swatches, from light vibrant to dark muted, and returns the first one present,
      // or null when the palette has none of them.
      Palette.Swatch swatch = colorPalette.getLightVibrantSwatch();
      if (swatch == null) swatch = colorPalette.getVibrantSwatch();
      if (swatch == null) swatch = colorPalette.getDarkVibrantSwatch();
      if (swatch == null) swatch = colorPalette.getLightMutedSwatch();
      if (swatch == null) swatch = colorPalette.getMutedSwatch();
      if (swatch == null) swatch = colorPalette.getDarkMutedSwatch();
      return swatch;
    }
  }

  /** Shared singleton helper methods */
  public static final Companion Companion = new Companion();

  public static ObjectAnimator startRotation(View view) {
    return Companion.startRotation(view);
  }

  public static Palette.Swatch pickSwatch(Palette colorPalette) {
    return Companion.pickSwatch(colorPalette);
  }
}
