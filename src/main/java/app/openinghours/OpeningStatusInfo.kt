/*
 * Carries a computed opening status with its display text, next change time and holiday flag. It
 * renders the text colored by the status and round-trips through an Android Parcel.
 */
package app.openinghours

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import org.threeten.bp.LocalDateTime

data class OpeningStatusInfo(
    val status: OpeningStatus,
    val statusText: String?,
    val nextChange: LocalDateTime,
    val affectedByHolidays: Boolean
) : Parcelable {

    /**
     * Returns null for UNKNOWN and CONFLICT; otherwise the span covers just the appended status
     * text, from the length before appending to the length after.
     */
    fun createColoredText(context: Context): Spannable? = if (status == OpeningStatus.UNKNOWN || status == OpeningStatus.CONFLICT) null else {
        SpannableStringBuilder().apply {
            val statusColor = context.getColor(status.colorRes)
            val statusSpan = ForegroundColorSpan(statusColor)
            val index = length
            append(statusText)
            setSpan(
                statusSpan,
                index,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Two infos are equal when status and nextChange match, whatever their text or holiday flag;
     * hashCode combines the same two fields to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (other is OpeningStatusInfo) {
            return this === other || this.status == other.status &&
                this.nextChange == other.nextChange
        }
        return super.equals(other)
    }

    override fun hashCode(): Int = 31 * status.hashCode() + nextChange.hashCode()

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(status.name)
        writeString(statusText)
        // nextChange is written as a Serializable and the reader casts it back to LocalDateTime,
        // so the write and read order here must stay the same.
        writeSerializable(nextChange)
        writeInt(if (affectedByHolidays) 1 else 0)
    }

    private object OpeningStatusInfoCreator : Parcelable.Creator<OpeningStatusInfo> {
        override fun createFromParcel(source: Parcel) = with(source) {
            OpeningStatusInfo(
                OpeningStatus.valueOf(readString()!!),
                readString(),
                readSerializable() as LocalDateTime,
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OpeningStatusInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpeningStatusInfo> = OpeningStatusInfoCreator
    }
}
