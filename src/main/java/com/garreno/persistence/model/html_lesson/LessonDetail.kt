/*
 * A Room entity for the LessonDetail table, with a nullable id as primary key and a description,
 * which is also Parcelable so it can travel in a Parcel. writeToParcel and createFromParcel must
 * use the same order: presence flag, the id only when present, then the description.
 */
package com.garreno.persistence.model.html_lesson

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "LessonDetail")
class LessonDetail(
    @PrimaryKey var id: Int? = null,
    var description: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether an id follows
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LessonDetail> {
        override fun createFromParcel(parcel: Parcel): LessonDetail =
            LessonDetail(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<LessonDetail?> {
            return arrayOfNulls(size)
        }
    }
}
