/*
 * A Gson-mapped set of a country's name in ten languages, keyed br to pt, made parcelable by
 * writing all ten strings in declaration order.
 */
package com.cymemex.countries.modal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A country's name in ten languages; embedded in the `data` table as the columns br to pt.
 */
data class Translations(
    @SerializedName("br")
    var br: String? = null,
    @SerializedName("de")
    var de: String? = null,
    @SerializedName("es")
    var es: String? = null,
    @SerializedName("fa")
    var fa: String? = null,
    @SerializedName("fr")
    var fr: String? = null,
    @SerializedName("hr")
    var hr: String? = null,
    @SerializedName("it")
    var it: String? = null,
    @SerializedName("ja")
    var ja: String? = null,
    @SerializedName("nl")
    var nl: String? = null,
    @SerializedName("pt")
    var pt: String? = null
) : Parcelable {

    // Reads the fields in the order writeToParcel writes them.
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // listOf reads the property named it before the lambda runs, while inside forEach, it is
        // the lambda's element, so each of the ten values is written in turn. Adding a language
        // means changing this list, the constructor parameters and the reading constructor
        // together.
        listOf(br, de, es, fa, fr, hr, it, ja, nl, pt).forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds a Translations from a Parcel through this.
     */
    companion object CREATOR : Parcelable.Creator<Translations> {
        override fun createFromParcel(parcel: Parcel): Translations {
            return Translations(parcel)
        }

        override fun newArray(size: Int): Array<Translations?> {
            return arrayOfNulls(size)
        }
    }
}
