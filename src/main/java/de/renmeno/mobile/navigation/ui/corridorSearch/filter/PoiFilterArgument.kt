/*
 * Carries the list of action blocks passed between the filter screens and writes it to a Parcel by
 * hand: first the block count, then each block's own parcel form. Creator reads them back in the
 * same order. @Keep stops code shrinking from removing or renaming the class.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch.filter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock

@Keep
data class PoiFilterArgument(val blocks: List<ActionBlock>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count is written first so that createFromParcel knows how many blocks to read; an
        // empty list writes just 0.
        out.writeInt(blocks.size)
        blocks.forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<PoiFilterArgument> {
        override fun createFromParcel(parcel: Parcel): PoiFilterArgument {
            val size = parcel.readInt()
            val list = ArrayList<ActionBlock>(size)
            for (i in 0 until size) {
                list.add(ActionBlock.CREATOR.createFromParcel(parcel))
            }
            return PoiFilterArgument(list)
        }

        override fun newArray(size: Int): Array<PoiFilterArgument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiFilterArgument> = Creator()
    }
}
