/*
 * Builds display strings for country data by joining list items with a comma and a space. Every
 * method lives on the stateless Companion class and is reached through the shared companion field.
 */
package app.image;

import com.cymemex.countries.modal.Countries;
import com.cymemex.countries.modal.Currency;

import java.util.Iterator;

import kotlin.text.StringsKt;
import java.util.List;

public final class TextFormatter {

  public final static class Companion {

    /**
     * For example, ["a", "b", "c"] gives "a, b, c". The separator is added only when another item
     * follows, and an empty list gives an empty string.
     */
    public final String joinStrings(List<String> dataList) {
      String concatString = "";
      if (dataList.isEmpty()) {
        return concatString;
      }
      Iterator<String> it = dataList.iterator();
      while (it.hasNext()) {
        concatString = concatString + it.next();
        if (it.hasNext()) {
          concatString = concatString + ", ";
        }
      }
      return concatString;
    }

    public final String joinDoubles(List<Double> dataList) {
      String concatString = "";
      if (dataList.isEmpty()) {
        return concatString;
      }
      Iterator<Double> it = dataList.iterator();
      while (it.hasNext()) {
        // Each value is appended in Double's string form, so [1.0, 2.5] gives "1.0, 2.5". A null
        // element throws NullPointerException on unboxing.
        concatString += it.next().doubleValue();
        if (it.hasNext()) {
          concatString = concatString + ", ";
        }
      }
      return concatString;
    }

    public final String formatLocation(Countries countries) {
      String location = "";
      if (!StringsKt.isBlank(countries.getCapital())) {
        location = location + countries.getCapital();
      }
      if (!StringsKt.isBlank(countries.getRegion())) {
        // The separator appears only after a capital was written. For example, capital Paris and
        // region Europe give "Paris, Europe", while a blank capital gives just "Europe".
        location = location + (location.isEmpty() ? "" : ", ") + countries.getRegion();
      }
      return location;
    }

    public final String formatCurrencies(List<Currency> dataList) {
      String concatString = "";
      if (dataList.isEmpty()) {
        return concatString;
      }
      Iterator<Currency> it = dataList.iterator();
      while (it.hasNext()) {
        Currency currency = it.next();
        // Each currency becomes symbol (name, code), e.g. "$ (Dollar, USD)".
        concatString = concatString + currency.getSymbol();
        concatString = concatString + " (" + currency.getName();
        concatString = concatString + ", " + currency.getCode() + ")";
        if (it.hasNext()) {
          concatString = concatString + ", ";
        }
      }
      return concatString;
    }
  }

  public static final Companion companion = new Companion();
}
