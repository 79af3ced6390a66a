package com.cymemex.countries.modal.typeconverters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.cymemex.countries.modal.Currency;
import com.cymemex.countries.modal.Language;
import com.cymemex.countries.modal.RegionalBloc;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * Room stores each list column as JSON text. Every write/read pair below must use the same Gson
 * mapping to round-trip.
 */
public final class RoomTypeConverter {
   public final Gson gson = new Gson();

   @TypeConverter
   public final String listToStringLanguageRegionalBloc(List<Language> someObjects) {
      String json = gson.toJson(someObjects);
      return json;
   }

   @TypeConverter
   public final List<Currency> stringToListCurrency(String data) {
      // A null column reads back as an immutable empty list, not null.
      if(data == null) {
         List<Currency> empty = Collections.emptyList();
         return empty;
      } else {
         Object result = gson.fromJson(data, (new RoomTypeConverter$stringToListCurrency$1()).getType());
         return (List)result;
      }
   }

   @TypeConverter
   public final String listToStringCurrency(List<Currency> someObjects) {
      String json = gson.toJson(someObjects);
      return json;
   }

   @TypeConverter
   public final List<Language> stringToListLanguage(String data) {
      if(data == null) {
         List<Language> empty = Collections.emptyList();
         return empty;
      } else {
         Type listType = (new RoomTypeConverter$stringToListLanguage$listType$1()).getType();
         Object result = gson.fromJson(data, listType);
         return (List)result;
      }
   }

   @TypeConverter
   public final String listToString(List<RegionalBloc> someObjects) {
      String json = gson.toJson(someObjects);
      return json;
   }

   @TypeConverter
   public final List<RegionalBloc> stringToListRegionalBloc(String data) {
      if(data == null) {
         List<RegionalBloc> empty = Collections.emptyList();
         return empty;
      } else {
         Type listType = (new RoomTypeConverter$stringToListRegionalBloc$listType$1()).getType();
         Object result = gson.fromJson(data, listType);
         return (List)result;
      }
   }

   @TypeConverter
   public final List<String> fromString(String value) {
      Type listType = (new RoomTypeConverter$fromString$listType$1()).getType();
      Object result = (new Gson()).fromJson(value, listType);
      return (List)result;
   }

   @TypeConverter
   public final String fromArrayListString(List<String> list) {
      String json = (new Gson()).toJson(list);
      return json;
   }

   @TypeConverter
   public final List<Double> fromDouble(String value) {
      Type listType = (new RoomTypeConverter$fromDouble$listType$1()).getType();
      Object result = (new Gson()).fromJson(value, listType);
      return (List)result;
   }

   @TypeConverter
   public final String fromArrayListToDouble(List<Double> list) {
      String json = (new Gson()).toJson(list);
      return json;
   }
}
