/*
 * Builds a wrapping row of clickable text tags from tagItems on top of MyFlowLayout, in one of two
 * modes. Setting the data or any styling property rebuilds every child through layoutTags, which
 * always clears all views first. When collapsed, tags are measured one by one and added until the
 * next one would overflow maxWidth. A square "more" button is then appended, and a tag is dropped
 * or shrunk if needed to make room for it. When expanded, every tag is added and maxTagLines is
 * handed to setMaxLines, while createTagView gives each tag its style and click callback and
 * onTagPreAdd sees each tag just before it is added.
 */
package com.dalsato.soda.biz.main.search.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.res.R
import com.dalsato.soda.databinding.LayoutFlexMoreButtonBinding

/**
 * Flex标签布局
 */
class FlexTagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MyFlowLayout(context, attrs, defStyleAttr) {

    /**
     * Each of these setters rebuilds all tags at once, so setting several in a row repeats the
     * work; during init tagItems is still null, so those rebuilds only clear the layout.
     */
    var expanded: Boolean = false
        /**
         * 是否展开标签
         */
        set(value) {
            field = value
            layoutTags()
        }

    var tagItems: List<String>? = null
        /**
         * 标签数据
         */
        set(value) {
            field = value
            layoutTags()
        }

    var maxTagLines: Int = 3
        /**
         * 最多展示几行
         */
        set(value) {
            field = value
            layoutTags()
        }

    /**
     * Full width budget including padding; layoutTags subtracts paddingLeft and paddingRight
     * before fitting tags.
     */
    var maxWidth: Int = 0
        /**
         * 最大宽度
         */
        set(value) {
            field = value
            // 变更最大宽度的时候重新布局
            layoutTags()
        }

    var tagBackground: Drawable? = null
        /**
         * 标签的背景资源
         */
        set(value) {
            field = value
            layoutTags()
        }

    var tagTextColor: ColorStateList? = null
        /**
         * 标签的字体颜色
         */
        set(value) {
            field = value
            layoutTags()
        }

    /**
     * Fired by the trailing button, which only the collapsed mode adds.
     */
    var onMoreClick: (() -> Unit)? = null
        /**
         * "展开" 点击事件
         */

    var onTagClick: ((position: Int, text: String, view: FlexTagView) -> Unit)? = null
        /**
         * 标签点击事件
         */

    var onTagPreAdd: ((position: Int, text: String, view: FlexTagView) -> Unit)? = null
        /**
         * 标签预添加, 可以加一些自定义
         */


    init {
        itemSpacing = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_8)
        lineSpacing = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_8)

        // 读取参数
        val typedArray =
            context.obtainStyledAttributes(attrs, com.dalsato.soda.R.styleable.FlexTagLayout)

        expanded = typedArray.getBoolean(com.dalsato.soda.R.styleable.FlexTagLayout_isExpanded, false)
        maxTagLines = typedArray.getInt(com.dalsato.soda.R.styleable.FlexTagLayout_maxTagLines, 3)
        // Falls back to the full physical display width, not this view's own measured width.
        maxWidth =
            typedArray.getDimensionPixelSize(com.dalsato.soda.R.styleable.FlexTagLayout_maxWidth, getScreenWidth(context))
        tagBackground = typedArray.getDrawable(com.dalsato.soda.R.styleable.FlexTagLayout_tagBackground)
        tagTextColor = typedArray.getColorStateList(com.dalsato.soda.R.styleable.FlexTagLayout_tagTextColor)

        typedArray.recycle()
    }

    /**
     * Height is fixed at dp_32 while width wraps the text, and a null tagBackground or
     * tagTextColor falls back to the default drawable and colour selector. The click callback
     * captures index and text as passed here, so the index is the position in tagItems even when
     * collapsed mode drops later tags.
     */
    fun createTagView(
        index: Int,
        text: String
    ): FlexTagView {
        val tagHeight = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_32)
        val flexTagView = FlexTagView(context)
        flexTagView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            tagHeight
        )
        flexTagView.background = tagBackground
            ?: ResourceUtils.getDrawable(com.dalsato.soda.R.drawable.flex_tag_view_drawable)
        flexTagView.setTextColor(
            tagTextColor ?: ResourceUtils.getColorStateList(
                com.dalsato.soda.R.color.tag_item_color_selector
            )
        )
        flexTagView.text = text

        flexTagView.setOnClickListener(
            DebouncedClickListener {
                onTagClick?.invoke(index, text, flexTagView)
            }
        )

        return flexTagView
    }

    fun layoutTags() {
        // Every call starts from an empty layout, so a null or empty tagItems leaves no children
        // at all.
        removeAllViews()

        val tagItems = tagItems ?: return
        if (tagItems.isEmpty()) {
            return
        }

        if (!expanded) {
            // 收起状态
            setMaxLines(-1)

            // Shadows the property with the inside width, e.g. maxWidth 360 with 16 padding on
            // each side leaves 328 for tags.
            val maxWidth = maxWidth - paddingLeft - paddingRight
            val tagHeight = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_32)
            // Inflated up front so it can be appended as soon as a tag fails to fit; inflating
            // with this as parent but not attached gives it layout params that setViewWidth can
            // change.
            val flexMoreButtonBinding = LayoutFlexMoreButtonBinding.inflate(viewInflater, this, false)
            flexMoreButtonBinding.root.setOnClickListener(
                DebouncedClickListener {
                    onMoreClick?.invoke()
                }
            )

            var totalWidth = 0
            tagItems.forEachIndexed { index, tagItem ->
                val flexTagView = createTagView(index, tagItem)

                // 不限制宽度地测量标签的原始宽度
                flexTagView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

                var itemWidth = flexTagView.measuredWidth
                // A tag wider than the whole row is capped to the row width so its text ellipsizes
                // instead of overflowing.
                if (flexTagView.measuredWidth > maxWidth) {
                    itemWidth = maxWidth
                    flexTagView.setViewWidth(maxWidth)
                }

                // childCount counts only tags already added, because the current one is not added
                // yet, so the first tag gets no leading spacing.
                val spacing = if (childCount == 0) 0 else itemSpacing
                val remainWidth = maxWidth - totalWidth
                // Example with room 300, spacing 8 and tagHeight 32: widths 120, 100, 90 give
                // totals 120 and 228, then 72 - 8 - 90 < 0 stops at the third; since 72 is at
                // least 8 + 32 = 40, both tags stay and the button fits after them.
                if (remainWidth - spacing - itemWidth < 0) {
                    // 剩余宽度放不下该标签

                    if (remainWidth < (itemSpacing + tagHeight)) {
                        // 剩余宽度放不下"更多"按钮
                        if (childCount == 1) {
                            // 只有一个标签时缩短它，为"更多"按钮留出位置
                            val resetTagWidth = maxWidth - tagHeight - itemSpacing
                            // Reached when the first tag was capped at the full row, leaving 0
                            // room; it is narrowed to 300 - 32 - 8 = 260 so the button fits beside
                            // it. With more tags the last one is removed instead, which frees at
                            // least its minWidth of dp_32 plus its spacing.
                            val tagView = getChildAt(0) as FlexTagView
                            tagView.setViewWidth(resetTagWidth)
                        } else {
                            // 挤掉最后一个标签
                            removeViewAt(childCount - 1)
                        }
                    }

                    // 末尾添加"更多"按钮
                    flexMoreButtonBinding.root.setViewWidth(tagHeight)
                    // Added only when a tag overflows; if every tag fits there is no more button.
                    this.addView(flexMoreButtonBinding.root)
                    // forEachIndexed is inline, so this returns from layoutTags itself and no
                    // later tags are considered.
                    return
                }

                // Running row width, counting each tag's leading spacing.
                totalWidth += itemWidth + spacing

                // Called only for tags that fit so far, though a tag passed here may still be
                // removed later to make room for the button.
                onTagPreAdd?.invoke(index, tagItem, flexTagView)
                this.addView(flexTagView)
            }

        } else {
            // 展开
            setMaxLines(maxTagLines)
            // No width fitting here: every tag is added, and maxTagLines was handed to setMaxLines
            // just before.
            tagItems.forEachIndexed { index, tagItem ->
                val flexTagView = createTagView(index, tagItem)
                onTagPreAdd?.invoke(index, tagItem, flexTagView)
                this.addView(flexTagView)
            }
        }

    }

    companion object {
        /**
         * getRealSize reports the full size of the default display, including areas used by system
         * decorations.
         */
        fun getScreenWidth(context: Context): Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val point = Point()
            windowManager.defaultDisplay.getRealSize(point)
            val screenWidth = point.x
            return screenWidth
        }

        /**
         * Needs existing layoutParams, which createTagView sets and inflation with a parent
         * supplies; reassigning them requests a new layout.
         */
        fun View.setViewWidth(width: Int) {
            val layoutParams = this.layoutParams
            layoutParams.width = width
            this.layoutParams = layoutParams
        }

    }

    /**
     * Single-line, centred tag with 12dp side padding and 14sp text; its minWidth of dp_32 matches
     * the tag height from createTagView, so a short tag is at least square.
     */
    class FlexTagView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle,
    ) : AppCompatTextView(context, attrs, defStyleAttr) {

        init {
            val paddingSize = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_12)
            setPadding(paddingSize, 0, paddingSize, 0)
            setGravity(Gravity.CENTER)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setSingleLine(true)
            // 避免text上下出现空白
            includeFontPadding = false

            // 文字过长时末尾省略
            ellipsize = TextUtils.TruncateAt.END

            // 此view 宽度最小等于高度
            minWidth = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_32)
        }
    }
}
