/*
 * Reads a Parcelable class's static CREATOR field by reflection, so callers get the creator from
 * the reified type alone.
 */
package app.parcel

import android.os.Parcelable

@Throws(IllegalAccessException::class, NoSuchFieldException::class)
inline fun <reified T : Parcelable> getCreator(): Parcelable.Creator<T> {
    val clazz = T::class.java
    val creatorField = clazz.getDeclaredField("CREATOR")
    // A null or non-creator value hits the elvis and throws IllegalArgumentException.
    return creatorField.get(null) as? Parcelable.Creator<T>
        ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
}
