/*
 * An attachment stored as a Room row in the Attachments table, linked to a lesson by lesson_id,
 * with its remote fileUrl and a localPath. The id is the primary key and is not generated; it
 * defaults to 0.
 */
package com.garreno.persistence.model.attachments

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "Attachments")
data class AttachmentItem(
    @PrimaryKey
    var id: Int = 0,
    var lesson_id: Int? = null,
    var title: String? = null,
    var fileUrl: String? = null,
    var localPath: String? = null,
) : Parcelable
