package com.dalsato.biz.live.danmu.adapter.holder

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import app.ext.toHalfWidth
import app.live.danmu.GiftData
import app.live.utils.TagUtils
import app.span.ClickableSpanStyle
import app.span.DrawableSpanWithSize
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.contextInflater
import com.dalsato.biz.R
import com.dalsato.biz.databinding.DanmuTagTopBinding
import com.dalsato.biz.databinding.LayoutMessageGiftViewBinding
import com.dalsato.biz.databinding.LayoutTagCoolBinding
import com.dalsato.biz.databinding.LayoutTagFansBinding
import com.dalsato.biz.databinding.LayoutTagGuardianBinding
import com.dalsato.biz.databinding.LayoutTagHostBinding
import com.dalsato.biz.databinding.LayoutTagShapeBinding
import com.dalsato.biz.live.rtm.message.UserTag

/**
 * 弹幕列表条目样式
 */
abstract class AbsLiveItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val context: Context get() = itemView.context

    fun appendUserName(
        ssb: SpannableStringBuilder,
        userName: String,
        userTags: List<UserTag>?,
        defaultNameColor: Int = ResourceUtils.getColor(com.dalsato.res.R.color.color_w_100),
        onNameClick: (() -> Unit)? = null,
        onNameLongClick: (() -> Unit)? = null

    ) {
        var nameColor = defaultNameColor
        // 等级标签 (type 100)
        val gradeTags = userTags?.firstOrNull { it.type == 100 }
        // A null gradeNumber counts as 0, so the default color is kept.
        if (gradeTags != null && (gradeTags.gradeNumber ?: 0) > 0) {
            nameColor = TagUtils.getGradeTextColor(gradeTags.gradeNumber)
        }
        //用户账户名称
        if (ssb.isNotEmpty()) {
            // The separator goes in only when text already precedes, so the result never starts
            // with a space.
            ssb.append(" ")
        }
        ssb.append(userName)
        // The name is appended last, so start skips the separator space. For example, "ab" plus "
        // Tom" gives length 6, so the span runs from 3 to 6.
        val start = ssb.length - userName.length
        val end = ssb.length
        ssb.setSpan(
            ForegroundColorSpan(nameColor),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 添加点击事件
        if (onNameClick != null) {
            // The second argument is true only when a long-click callback exists. dispatchClick is
            // routed to that callback, while onClick goes to onNameClick.
            ssb.setSpan(object : ClickableSpanStyle(nameColor, onNameLongClick != null) {
                override fun dispatchClick(widget: View) {
                    super.dispatchClick(widget)
                    onNameLongClick?.invoke()
                }

                override fun onClick(widget: View) {
                    super.onClick(widget)
                    onNameClick.invoke()
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun appendGift(ssb: SpannableStringBuilder, gift: GiftData) {
        val giftViewBinding = LayoutMessageGiftViewBinding.inflate(context.contextInflater, null, false)
        //礼物图标
        giftViewBinding.ivGift.setImageDrawable(gift.giftIconDrawable ?: ResourceUtils.getDrawable(com.dalsato.res.R.drawable.icon_placeholder))

        //礼物数量
        giftViewBinding.tvGiftNum.text = ResourceUtils.getString(
            R.string.text_gift_quantity, gift.giftNum
        )
        // The icon and count are set before this call, because the view is drawn into a bitmap
        // once and later changes would not show.
        appendViewToSpannableStringBuilder(ssb, giftViewBinding.root)

    }

    /**
     * @param ssb 输出Span
     * @param showGiftTop 为1时显示礼物Top图标
     */
    fun appendTop(
        ssb: SpannableStringBuilder,
        showGiftTop: Int?,
        onTopClick: (() -> Unit)? = null
    ) {
        // Only the exact value 1 shows the icon. Null or any other value appends nothing.
        if (showGiftTop == 1) {
            val giftTopClickHandler: (View) -> Unit = { view ->
                this@AbsLiveItemViewHolder.appendViewToSpannableStringBuilder(ssb, view) { onTopClick?.invoke() }
            }
            val giftTopViewBinding = DanmuTagTopBinding.inflate(LayoutInflater.from(context), null, false)
            giftTopClickHandler(giftTopViewBinding.root)
        }
    }

    /**
     * 追加记录验证图标
     * @param userTags 用户标签，可为空
     * @param onTagClick 点击回调
     */
    fun appendUserTags(
        ssb: SpannableStringBuilder,
        userTags: List<UserTag>? = null,
        isSenderAnchor: Boolean = false,
        onTagClick: ((UserTag) -> Unit)? = null
    ) {
        // Each tag is appended as an image span whose click reports that same tag.
        val addViewNode: (View, UserTag) -> Unit = { view, tag ->
            this@AbsLiveItemViewHolder.appendViewToSpannableStringBuilder(ssb, view) { onTagClick?.invoke(tag) }
        }
        val inflater = LayoutInflater.from(context)
        // These blocks run in display order: host, grade, guardian, cool, fans. Only the first tag
        // of each type is used. The host tag also needs isSenderAnchor; otherwise no type-0 tag
        // matches.
        userTags?.firstOrNull { it.type == 0 && isSenderAnchor }?.let {
            val hostViewBinding = LayoutTagHostBinding.inflate(inflater, null, false)
            addViewNode(hostViewBinding.root, it)
        }

        userTags?.firstOrNull { it.type == 100 }?.let {
            // Grade, cool and fans tags are skipped when gradeNumberEx is not positive. The
            // guardian tag has no such check.
            if (it.getGradeNumberEx() > 0) {
                val qualificationViewBinding = LayoutTagShapeBinding.inflate(inflater, null, false)
                TagUtils.bindShapeTag(qualificationViewBinding, it)
                addViewNode(qualificationViewBinding.root, it)
            }
        }

        userTags?.firstOrNull { it.type == 300 }?.let {
            val guardianViewBinding = LayoutTagGuardianBinding.inflate(inflater, null, false)
            addViewNode(guardianViewBinding.root, it)
        }

        userTags?.firstOrNull { it.type == 200 }?.let {
            if (it.getGradeNumberEx() > 0) {
                val coolViewBinding = LayoutTagCoolBinding.inflate(inflater, null, false)
                TagUtils.bindCoolTag(coolViewBinding, it)
                addViewNode(coolViewBinding.root, it)
            }
        }

        userTags?.firstOrNull { it.type == 500 }?.let {
            if (it.getGradeNumberEx() > 0) {
                val fansViewBinding = LayoutTagFansBinding.inflate(inflater, null, false)
                TagUtils.bindFansTag(fansViewBinding, it, showExText = true)
                addViewNode(fansViewBinding.root, it)
            }
        }
    }



    /**
     * 添加一个view
     * @param onViewClick view被点击
     */
    fun appendViewToSpannableStringBuilder(
        ssb: SpannableStringBuilder,
        view: View,
        onViewClick: (() -> Unit)? = null
    ) {
        if (ssb.isNotEmpty()) {
            ssb.append(" ")
        }
        // A single "#" is the placeholder character that the image span covers. For example, "ab"
        // becomes "ab #", and the span runs from 3 to 4.
        ssb.append("#")
        //禁用水平滚动
        TagUtils.disableHorizontalScroll(view)

        // 测量 View 的大小
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        // The view was inflated without a parent, so it is measured and laid out here at its own
        // size. drawToBitmap throws if the view is not laid out.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // 将 View 转换为 Bitmap
        val bitmap = view.drawToBitmap()
        // 创建 Drawable
        val drawable: Drawable = BitmapDrawable(context.resources, bitmap)
        // 调整 Drawable 大小
        drawable.setBounds(0, 0, view.measuredWidth, view.measuredHeight)
        // 将 Drawable 应用到 SpannableStringBuilder

        val start = ssb.lastIndex
        val end = ssb.length
        ssb.setSpan( DrawableSpanWithSize(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The bitmap is a fixed snapshot, so clicks are handled by a span over the same range
        // rather than by the view.
        if (onViewClick != null) {
            ssb.setSpan(object : ClickableSpanStyle(){
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    onViewClick()
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun getColorText(
        text: String,
        textColor: Int = ResourceUtils.getColor(com.dalsato.res.R.color.color_w_100),
        onClick: (() -> Unit)? = null
    ): CharSequence {
        // The span ranges use the length of the converted text, not the input.
        val span = SpannableString(text.toHalfWidth())
        span.setSpan(
            ForegroundColorSpan(textColor),
            0,
            span.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        onClick?.let {
            span.setSpan(object :ClickableSpanStyle(textColor){
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    onClick()
                }
            }, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }
}
