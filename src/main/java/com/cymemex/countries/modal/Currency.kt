/*
 * A Gson-mapped currency of a country, holding code, name and symbol, which can also travel in a
 * Parcel.
 */
package com.cymemex.countries.modal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A currency a country uses; stored inside Countries as JSON text.
 */
data class Currency(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("symbol")
    var symbol: String? = null
) : Parcelable {

    /**
     * Reads the three strings in the order writeToParcel writes them: code, name, symbol.
     * Reordering only one side swaps the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(symbol)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the class's static CREATOR field when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel): Currency {
            return Currency(parcel)
        }

        override fun newArray(size: Int): Array<Currency?> {
            return arrayOfNulls(size)
        }
    }
}
