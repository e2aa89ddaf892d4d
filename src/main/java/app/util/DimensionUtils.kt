package app.util

import android.content.Context
import android.util.TypedValue
import com.blankj.utilcode.util.Utils

object DimensionUtils {

    /**
     * dp转px
     * @param dp dp值
     * @param context 上下文，默认使用全局AppContext
     * @return 转换后的px值
     */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context = getAppContext()): Int {
        // The result truncates toward zero, so 1.5dp at density 2.625 gives 3.9375 and returns 3.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * sp转px
     * @param sp sp值
     * @param context 上下文，默认使用全局AppContext
     * @return 转换后的px值
     */
    @JvmStatic
    fun spToPx(sp: Float, context: Context = getAppContext()): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * 获取应用上下文
     */
    fun getAppContext(): Context {
        // This is the default for both converters, so density comes from the application's
        // resources.
        return Utils.getApp().applicationContext
    }
}
