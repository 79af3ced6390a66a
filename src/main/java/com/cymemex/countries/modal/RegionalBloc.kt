/*
 * A Gson-mapped regional bloc, an acronym plus a name, made parcelable by writing those two
 * strings.
 */
package com.cymemex.countries.modal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A regional organisation a country belongs to.
 */
data class RegionalBloc(
    @SerializedName("acronym")
    var acronym: String? = null,
    @SerializedName("name")
    var name: String? = null
) : Parcelable {

    /**
     * Must read acronym before name, matching writeToParcel. Both fields are strings, so a swap
     * would not fail; it would only mix them up.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(acronym)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lets Android rebuild the bloc from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RegionalBloc> {
        override fun createFromParcel(parcel: Parcel): RegionalBloc {
            return RegionalBloc(parcel)
        }

        override fun newArray(size: Int): Array<RegionalBloc?> {
            return arrayOfNulls(size)
        }
    }
}
