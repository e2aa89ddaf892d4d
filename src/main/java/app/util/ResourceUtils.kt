/*
 * Reads colors, dimensions, drawables and strings through Android Resources, defaulting to the
 * application context so callers without a Context can use them. The numbered methods do the work;
 * the rest forward to them, some taking varargs instead of an array.
 */
package app.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.foundation.getApplication

object ResourceUtils {
    fun getAppContext(): Context = getApplication().applicationContext

    /**
     * Without a passed Context, theme-dependent colors resolve against the application's theme
     * rather than an Activity's.
     */
    @ColorInt
    fun getColor(@ColorRes id: Int, context: Context = getAppContext()): Int {
        return ContextCompat.getColor(context, id)
    }

    fun getColorStateList(
        @ColorRes id: Int,
        context: Context = getAppContext()
    ): ColorStateList {
        // ContextCompat may return null here, which is turned into a NotFoundException naming the
        // id in hex.
        return ContextCompat.getColorStateList(context, id) ?: throw Resources.NotFoundException(
            "ColorStateList resource ID: #0x${Integer.toHexString(id)}"
        )
    }

    /**
     * Returns the raw pixel value as a float; for 1.5px the offset variant gives 1 (truncated) and
     * the size variant 2 (rounded, and at least 1 for any nonzero value).
     */
    fun getDimension2(@DimenRes id: Int, context: Context = getAppContext()): Float {
        return context.resources.getDimension(id)
    }

    fun getDimensionPixelOffset2(@DimenRes id: Int, context: Context = getAppContext()): Int {
        return context.resources.getDimensionPixelOffset(id)
    }

    fun getDimensionPixelSize2(@DimenRes id: Int, context: Context = getAppContext()): Int {
        return context.resources.getDimensionPixelSize(id)
    }

    fun getDrawable(@DrawableRes id: Int, context: Context = getAppContext()): Drawable {
        return ContextCompat.getDrawable(context, id) ?: throw Resources.NotFoundException(
            "Drawable resource ID: #0x${Integer.toHexString(id)}"
        )
    }

    fun getQuantityString2(
        @PluralsRes id: Int,
        quantity: Int,
        formatArgs: Array<out Any>,
        context: Context = getAppContext()
    ): String {
        // quantity only chooses the plural form; it appears in the text only if it is also passed
        // in formatArgs.
        return context.resources.getQuantityString(id, quantity, *formatArgs)
    }

    fun getString2(@StringRes id: Int, context: Context = getAppContext()): String {
        return context.resources.getString(id)
    }

    fun getFormattedString(
        @StringRes id: Int,
        formatArgs: Array<out Any>,
        context: Context = getAppContext()
    ): String {
        return context.resources.getString(id, *formatArgs)
    }

    /** [getString2] without format arguments, [getFormattedString] with them. */
    fun getString(@StringRes id: Int, vararg formatArgs: Any): String =
        if (formatArgs.isEmpty()) getString2(id) else getFormattedString(id, formatArgs)

    fun getDimensionPixelSize(@DimenRes id: Int, context: Context = getAppContext()): Int =
        getDimensionPixelSize2(id, context)

    fun getDimensionPixelOffset(@DimenRes id: Int, context: Context = getAppContext()): Int =
        getDimensionPixelOffset2(id, context)

    fun getDimension(@DimenRes id: Int, context: Context = getAppContext()): Float =
        getDimension2(id, context)

    /**
     * The vararg array is passed whole and spread again inside getQuantityString2.
     */
    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String =
        getQuantityString2(id, quantity, formatArgs)

    /**
     * Always uses the application context.
     */
    fun getDimenPx(@DimenRes id: Int): Int = getDimensionPixelSize2(id)

    /**
     * Unlike getString, this and getStringFormat always format, even with no arguments.
     */
    fun formatString(@StringRes id: Int, vararg formatArgs: Any): String =
        getFormattedString(id, formatArgs)

    fun getStringFormat(@StringRes id: Int, vararg formatArgs: Any): String =
        getFormattedString(id, formatArgs)
}
