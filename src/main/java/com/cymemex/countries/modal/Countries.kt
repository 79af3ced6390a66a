/*
 * Models one country record that Gson fills from JSON by the SerializedName keys, Room stores as a
 * row of the "data" table, and Android passes between components as a Parcelable. In Room, the
 * list fields go through RoomTypeConverter, and translations are flattened into this row's columns
 * by @Embedded. Parceling works in two halves: writeToParcel emits the fields in a fixed sequence,
 * and the Parcel constructor reads them back in exactly that sequence. Nested Currency, Language
 * and RegionalBloc lists are written as a count followed by each element's own parcel form.
 */
package com.cymemex.countries.modal

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.cymemex.countries.modal.typeconverters.RoomTypeConverter

/**
 * Because id is autoGenerate, Room treats an id of 0 as unset on insert and assigns a fresh key,
 * so new records can be built with id 0.
 */
@Entity(tableName = "data")
data class Countries(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @SerializedName("alpha2Code")
    var alpha2Code: String = "",
    @SerializedName("alpha3Code")
    var alpha3Code: String = "",
    @SerializedName("altSpellings")
    @TypeConverters(RoomTypeConverter::class)
    var altSpellings: List<String> = listOf(),
    @SerializedName("area")
    var area: Double = 0.0,
    @SerializedName("borders")
    @TypeConverters(RoomTypeConverter::class)
    var borders: List<String> = listOf(),
    @SerializedName("callingCodes")
    @TypeConverters(RoomTypeConverter::class)
    var callingCodes: List<String> = listOf(),
    @SerializedName("capital")
    var capital: String = "",
    @SerializedName("currencies")
    @TypeConverters(RoomTypeConverter::class)
    var currencies: List<Currency> = listOf(),
    @SerializedName("demonym")
    var demonym: String = "",
    @SerializedName("flag")
    var flag: String = "",
    @SerializedName("languages")
    @TypeConverters(RoomTypeConverter::class)
    var languages: List<Language> = listOf(),
    @SerializedName("latlng")
    @TypeConverters(RoomTypeConverter::class)
    var latlng: List<Double> = listOf(),
    @SerializedName("name")
    var name: String = "",
    @SerializedName("nativeName")
    var nativeName: String = "",
    @SerializedName("numericCode")
    var numericCode: String? = null,
    @SerializedName("population")
    var population: Int? = null,
    @SerializedName("region")
    var region: String = "",
    @SerializedName("regionalBlocs")
    @TypeConverters(RoomTypeConverter::class)
    var regionalBlocs: List<RegionalBloc> = listOf(),
    @SerializedName("subregion")
    var subregion: String = "",
    @SerializedName("timezones")
    @TypeConverters(RoomTypeConverter::class)
    var timezones: List<String> = listOf(),
    @SerializedName("topLevelDomain")
    @TypeConverters(RoomTypeConverter::class)
    var topLevelDomain: List<String> = listOf(),
    @SerializedName("translations")
    @Embedded var translations: Translations = Translations()
) : Parcelable {

    // Reads must match writeToParcel one for one. Adding, removing or reordering a field on only
    // one side shifts every later read and corrupts the result. Each !! assumes the matching
    // non-null String or list was written, which the non-null property types ensure.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readDouble(),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        mutableListOf<Currency>().apply {
            // Reads the count written by writeToParcel, then that many Currency objects. For
            // example, a stored 2 is followed by two Currency bodies.
            repeat(parcel.readInt()) {
                add(Currency.CREATOR.createFromParcel(parcel) as Currency)
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<Language>().apply {
            repeat(parcel.readInt()) {
                add(Language.CREATOR.createFromParcel(parcel) as Language)
            }
        },
        mutableListOf<Double>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readDouble())
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
        parcel.readString()!!,
        mutableListOf<RegionalBloc>().apply {
            repeat(parcel.readInt()) {
                add(RegionalBloc.CREATOR.createFromParcel(parcel) as RegionalBloc)
            }
        },
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        Translations.CREATOR.createFromParcel(parcel) as Translations
    )

    // Fixes the field order the Parcel constructor depends on. Nested objects are written inline
    // with flags 0 rather than through writeParcelable, so no class name is stored and the reader
    // must know each element type.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(alpha2Code)
        parcel.writeString(alpha3Code)
        parcel.writeStringList(altSpellings)
        parcel.writeDouble(area)
        parcel.writeStringList(borders)
        parcel.writeStringList(callingCodes)
        parcel.writeString(capital)
        parcel.writeInt(currencies.size)
        currencies.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(demonym)
        parcel.writeString(flag)
        parcel.writeInt(languages.size)
        languages.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(latlng.size)
        latlng.forEach {
            parcel.writeDouble(it)
        }
        parcel.writeString(name)
        parcel.writeString(nativeName)
        parcel.writeString(numericCode)
        // Writes a flag so the reader can tell null from a real value, since writeInt alone cannot
        // carry null.
        if (population != null) {
            parcel.writeInt(1)
            parcel.writeInt(population!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(region)
        parcel.writeInt(regionalBlocs.size)
        regionalBlocs.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(subregion)
        parcel.writeStringList(timezones)
        parcel.writeStringList(topLevelDomain)
        translations.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as a static field called CREATOR, which is where
    // Android's Parcelable machinery looks up the creator.
    companion object CREATOR : Parcelable.Creator<Countries> {
        override fun createFromParcel(parcel: Parcel): Countries {
            return Countries(parcel)
        }

        /**
         * Returns an array filled with nulls, which the framework fills in afterward.
         */
        override fun newArray(size: Int): Array<Countries?> {
            return arrayOfNulls(size)
        }
    }
}
