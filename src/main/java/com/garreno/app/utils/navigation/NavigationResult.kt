/*
 * Parcelable navigation result, so the request code, result code and optional extras can be
 * written to and rebuilt from a Parcel.
 */
package com.garreno.app.utils.navigation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Result of a navigation request, carrying the request code, result code and optional data
 */
data class NavigationResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Bundle?
) : Parcelable {
    /**
     * The write order must match createFromParcel, which reads two ints and then the bundle.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(requestCode)
        out.writeInt(resultCode)
        out.writeBundle(data)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<NavigationResult> {
        override fun createFromParcel(parcel: Parcel): NavigationResult {
            return NavigationResult(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readBundle()
            )
        }

        override fun newArray(size: Int): Array<NavigationResult?> {
            return arrayOfNulls(size)
        }
    }
}
