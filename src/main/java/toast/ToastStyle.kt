/*
 * Holds the style that later toasts are drawn with. A builder collects the settings, and its build
 * both returns the new style and makes it current. Until a build happens, current is a plain style
 * at the default size.
 */
package toast

import android.graphics.Typeface

/**
 * 全局吐司样式：字体、字号（sp）、阴影、斜体。由 [Builder.build] 设为当前样式 [current]，
 * 之后创建的吐司（app.toast.ToastFactory.createToast）按此样式显示。
 */
class ToastStyle private constructor(
    val typeface: Typeface?,
    val textSize: Int,
    val shadow: Boolean,
    val italic: Boolean,
) {
    class Builder private constructor() {
        private var typeface: Typeface? = null
        private var textSize = DEFAULT_TEXT_SIZE
        private var shadow = false
        private var italic = false

        fun typeface(typeface: Typeface?) = apply { this.typeface = typeface }

        fun textSize(sp: Int) = apply { this.textSize = sp }

        fun shadow(shadow: Boolean) = apply { this.shadow = shadow }

        fun italic(italic: Boolean) = apply { this.italic = italic }

        /**
         * The setter of current is private, so building is what changes it; every build replaces
         * it, even when the returned style goes unused.
         */
        fun build(): ToastStyle = ToastStyle(typeface, textSize, shadow, italic).also { current = it }

        companion object {
            @JvmStatic
            fun create(): Builder = Builder()
        }
    }

    companion object {
        const val DEFAULT_TEXT_SIZE = 14

        @JvmStatic
        @Volatile
        var current: ToastStyle = ToastStyle(null, DEFAULT_TEXT_SIZE, false, false)
            private set
    }
}
