/*
 * Holds an article and can travel in a Parcel. writeToParcel writes all 22 properties in
 * declaration order, and the private constructor reads them back in that same order when CREATOR
 * builds an instance. The two lists must stay in step: adding, removing or reordering a property
 * means changing both at the same position.
 */
package code.name.tingzaobaocom.model

import android.os.Parcel
import android.os.Parcelable

/** An article of the news site, shaped like a song so that it can be queued and played. */
data class OnlineArticle(
    val id: Long = 0,
    val title: String = "",
    val data: String = "",
    val date: String = "",
    val category: String = "",
    val url: String = "",
    val duration: Long = 0,
    val trackNumber: Int = 0,
    val year: Int = 0,
    val dateModified: Long = 0,
    val albumId: Long = 0,
    val type: String = "",
    val artistId: Long = 0,
    val artistName: String = "",
    val composer: String = "",
    val albumArtist: String = "",
    val imageUrl: String = "",
    val time: String = "",
    val author: String = "",
    val timeline: String = "",
    val summary: String = "",
    val source: String = ""
) : Parcelable {

    /**
     * Each read must match the write at the same position in type and order, or every later field
     * shifts. readString()!! holds because every string property is non-null and is always
     * written.
     */
    private constructor(p: Parcel) : this(
        p.readLong(), p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!,
        p.readLong(), p.readInt(), p.readInt(), p.readLong(), p.readLong(), p.readString()!!, p.readLong(),
        p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!,
        p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!
    )

    /**
     * Longs, ints and strings are written in the exact sequence the Parcel constructor reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id); dest.writeString(title); dest.writeString(data); dest.writeString(date)
        dest.writeString(category); dest.writeString(url); dest.writeLong(duration); dest.writeInt(trackNumber)
        dest.writeInt(year); dest.writeLong(dateModified); dest.writeLong(albumId); dest.writeString(type)
        dest.writeLong(artistId); dest.writeString(artistName); dest.writeString(composer)
        dest.writeString(albumArtist); dest.writeString(imageUrl); dest.writeString(time)
        dest.writeString(author); dest.writeString(timeline); dest.writeString(summary); dest.writeString(source)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<OnlineArticle> {
        override fun createFromParcel(source: Parcel) = OnlineArticle(source)
        override fun newArray(size: Int) = arrayOfNulls<OnlineArticle>(size)
    }
}
