/*
 * Room type converters that store list-valued columns as JSON text through Gson and read them back
 * using the type-token classes. Each list type has a writer that serializes with toJson and a
 * reader that deserializes with its matching token. The Currency, Language and RegionalBloc
 * readers turn a null column into an empty list, while the String and Double readers pass the
 * value straight to Gson, which returns null for null input.
 */
package com.cymemex.countries.modal.typeconverters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.cymemex.countries.modal.Currency;
import com.cymemex.countries.modal.Language;
import com.cymemex.countries.modal.RegionalBloc;

import java.util.Collections;
import java.util.List;

public final class RoomTypeConverter {
   /**
    * One shared instance serves the Currency, Language and RegionalBloc converters.
    */
   public final Gson gson = new Gson();

   @TypeConverter
   public final String listToStringLanguage(List<Language> someObjects) {
      return gson.toJson(someObjects);
   }

   @TypeConverter
   public final List<Currency> stringToListCurrency(String data) {
      if(data == null) {
         // Collections.emptyList is immutable, so callers cannot add to the list returned for a
         // null column.
         return Collections.emptyList();
      } else {
         return gson.fromJson(data, new CurrencyListType().getType());
      }
   }

   @TypeConverter
   public final String listToStringCurrency(List<Currency> someObjects) {
      return gson.toJson(someObjects);
   }

   @TypeConverter
   public final List<Language> stringToListLanguage(String data) {
      if(data == null) {
         return Collections.emptyList();
      } else {
         return gson.fromJson(data, new LanguageListType().getType());
      }
   }

   @TypeConverter
   public final String listToStringRegionalBloc(List<RegionalBloc> someObjects) {
      return gson.toJson(someObjects);
   }

   @TypeConverter
   public final List<RegionalBloc> stringToListRegionalBloc(String data) {
      if(data == null) {
         return Collections.emptyList();
      } else {
         return gson.fromJson(data, new RegionalBlocListType().getType());
      }
   }

   @TypeConverter
   public final List<String> fromString(String value) {
      // Builds a new Gson for each call instead of using the gson field; with default settings the
      // JSON is the same.
      return new Gson().fromJson(value, new StringListType().getType());
   }

   @TypeConverter
   public final String fromArrayListString(List<String> list) {
      return new Gson().toJson(list);
   }

   @TypeConverter
   public final List<Double> fromDouble(String value) {
      return new Gson().fromJson(value, new DoubleListType().getType());
   }

   @TypeConverter
   public final String fromArrayListToDouble(List<Double> list) {
      return new Gson().toJson(list);
   }
}
