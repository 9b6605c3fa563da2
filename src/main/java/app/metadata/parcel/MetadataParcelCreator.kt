/*
 * Builds objects and typed arrays for many Parcelable types through one Parcelable.Creator, with
 * the index given at construction choosing the type. createFromParcel and newArray branch on the
 * same index, so each number must name the same type in both when expressions. Indexes 0 to 25 map
 * to metadata, signature and parcel-wrapper classes, and every other value, negatives included,
 * falls to the SearchResponse branch. Most branches pass the Parcel to the type's own constructor,
 * while three read fields inline.
 */
package app.metadata.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.flac.PictureFrame
import androidx.media3.extractor.metadata.flac.VorbisComment
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.InternalFrame
import androidx.media3.extractor.metadata.id3.MlltFrame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame
import androidx.media3.extractor.metadata.mp4.MotionPhotoMetadata
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry
import androidx.media3.extractor.metadata.scte35.PrivateCommand
import androidx.media3.extractor.metadata.scte35.SpliceInsertCommand
import androidx.media3.extractor.metadata.scte35.SpliceNullCommand
import androidx.media3.extractor.metadata.scte35.SpliceScheduleCommand
import androidx.media3.extractor.metadata.scte35.TimeSignalCommand
import androidx.versionedparcelable.ParcelImpl
import com.garreno.app.ui.main.search.model.SearchResponse
import com.google.common.collect.ImmutableList
import com.pspdfkit.signatures.DigitalSignatureValidationResult

// Shared creator for several parcelable types; [index] selects the type.
class MetadataParcelCreator(val index: Int) : Parcelable.Creator<Any> {
    /**
     * Reads from the Parcel's current position, so each branch must consume fields in the order
     * the matching type wrote them. The final else branch reads an int count and then that many
     * parcelables using the SearchResponse class loader: a count of 3 reads three items, and a
     * negative count makes List throw IllegalArgumentException.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (index) {
        0 -> DigitalSignatureValidationResult(parcel)
        1 -> EventMessage(parcel)
        2 -> PictureFrame(parcel)
        3 -> VorbisComment(parcel)
        4 -> IcyHeaders(parcel)
        5 -> IcyInfo(parcel)
        6 -> ApicFrame(parcel)
        7 -> BinaryFrame(parcel)
        8 -> ChapterFrame(parcel)
        9 -> ChapterTocFrame(parcel)
        10 -> CommentFrame(parcel)
        11 -> GeobFrame(parcel)
        12 -> InternalFrame(parcel)
        13 -> MlltFrame(parcel)
        14 -> PrivFrame(parcel)
        // Reads an id, a nullable description and a string array, in that order. The id and the
        // array are asserted non-null with !!, so a null in either throws NullPointerException;
        // the array is copied into an ImmutableList.
        15 -> TextInformationFrame(parcel.readString()!!, parcel.readString(), ImmutableList.copyOf(parcel.createStringArray()!!))
        16 -> UrlLinkFrame(parcel)
        17 -> ParcelImpl(parcel)
        18 -> MotionPhotoMetadata(parcel)
        19 -> SmtaMetadataEntry(parcel)
        20 -> PrivateCommand(parcel)
        21 -> SpliceInsertCommand(parcel)
        // Reads nothing, so the Parcel position is left unchanged for this type.
        22 -> SpliceNullCommand()
        23 -> SpliceScheduleCommand(parcel)
        // Kotlin evaluates arguments left to right, so the first long read becomes the first
        // constructor argument.
        24 -> TimeSignalCommand(parcel.readLong(), parcel.readLong())
        // Written fully qualified because the imported flac VorbisComment already holds the simple
        // name used at index 3.
        25 -> androidx.media3.extractor.metadata.vorbis.VorbisComment(parcel)
        else -> SearchResponse(List(parcel.readInt()) { parcel.readParcelable(SearchResponse::class.java.classLoader) })
    }

    /**
     * Allocates a null-filled array of the same class that createFromParcel builds for this index,
     * so index 6 gives an Array<ApicFrame?> of the requested size.
     */
    override fun newArray(size: Int): Array<out Any?> = when (index) {
        0 -> arrayOfNulls<DigitalSignatureValidationResult>(size)
        1 -> arrayOfNulls<EventMessage>(size)
        2 -> arrayOfNulls<PictureFrame>(size)
        3 -> arrayOfNulls<VorbisComment>(size)
        4 -> arrayOfNulls<IcyHeaders>(size)
        5 -> arrayOfNulls<IcyInfo>(size)
        6 -> arrayOfNulls<ApicFrame>(size)
        7 -> arrayOfNulls<BinaryFrame>(size)
        8 -> arrayOfNulls<ChapterFrame>(size)
        9 -> arrayOfNulls<ChapterTocFrame>(size)
        10 -> arrayOfNulls<CommentFrame>(size)
        11 -> arrayOfNulls<GeobFrame>(size)
        12 -> arrayOfNulls<InternalFrame>(size)
        13 -> arrayOfNulls<MlltFrame>(size)
        14 -> arrayOfNulls<PrivFrame>(size)
        15 -> arrayOfNulls<TextInformationFrame>(size)
        16 -> arrayOfNulls<UrlLinkFrame>(size)
        17 -> arrayOfNulls<ParcelImpl>(size)
        18 -> arrayOfNulls<MotionPhotoMetadata>(size)
        19 -> arrayOfNulls<SmtaMetadataEntry>(size)
        20 -> arrayOfNulls<PrivateCommand>(size)
        21 -> arrayOfNulls<SpliceInsertCommand>(size)
        22 -> arrayOfNulls<SpliceNullCommand>(size)
        23 -> arrayOfNulls<SpliceScheduleCommand>(size)
        24 -> arrayOfNulls<TimeSignalCommand>(size)
        25 -> arrayOfNulls<androidx.media3.extractor.metadata.vorbis.VorbisComment>(size)
        else -> arrayOfNulls<SearchResponse>(size)
    }

}
