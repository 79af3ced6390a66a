/*
 * A Gson-mapped language with its English and native names, made parcelable by writing both
 * strings in order.
 */
package com.cymemex.countries.modal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A language spoken in a country, with its name in English and in itself.
 */
data class Language(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("nativeName")
    var nativeName: String? = null
) : Parcelable {

    /**
     * Reads name then nativeName, the order writeToParcel uses. Both are nullable strings, so a
     * null survives the round trip.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(nativeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The CREATOR companion is what Android looks up to rebuild a Language from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Language> {
        override fun createFromParcel(parcel: Parcel): Language {
            return Language(parcel)
        }

        override fun newArray(size: Int): Array<Language?> {
            return arrayOfNulls(size)
        }
    }
}
