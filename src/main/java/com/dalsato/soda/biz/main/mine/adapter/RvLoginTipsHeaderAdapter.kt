/*
 * Shows a single header row with the login prompt, whose title is drawn with an icon in front of
 * the text. The login button's click is passed to listener, so the screen hosting this header
 * decides what logging in does.
 */
package com.dalsato.soda.biz.main.mine.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.databinding.LayoutLoginTipsBinding
import listener.LoginTipsListener
import ui.span.VerticalCenterImageSpan

class RvLoginTipsHeaderAdapter : RecyclerView.Adapter<RvLoginTipsHeaderAdapter.LoginTipsHeaderHolder>() {
    class LoginTipsHeaderHolder(val binding: LayoutLoginTipsBinding) : RecyclerView.ViewHolder(binding.root)

    var listener: LoginTipsListener? = null

    override fun onBindViewHolder(holder: LoginTipsHeaderHolder, position: Int) {
        // The title is rebuilt on every bind; the image span covers index 0 to 1, so only the
        // first of the three leading spaces is replaced by the icon, and the other two space it
        // from the text.
        holder.binding.loginTipsTitleText.text = SpannableStringBuilder().apply {
            // 开头的空格用于放置图标
            append("   " + ResourceUtils.getString(com.dalsato.soda.R.string.string_login_tips_title))
            setSpan(
                VerticalCenterImageSpan(
                    holder.binding.loginTipsTitleText.context,
                    com.dalsato.soda.R.drawable.icon_login_tips
                ),
                0,
                1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // Horizontal padding is dp_8 on both sides with none above or below, applied in code on
        // each bind.
        holder.binding.root.setPadding(
            ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_8),
            0,
            ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_8),
            0
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoginTipsHeaderHolder {
        val holder = LoginTipsHeaderHolder(
            LayoutLoginTipsBinding.inflate(
                parent.viewInflater, parent, false
            )
        )

        // listener is read when the click fires, so it can be assigned after the holder is
        // created.
        holder.binding.loginRightNowText.setOnClickListener(DebouncedClickListener(onClickAction = {
            listener?.onLoginClick()
        }))

        return holder
    }

    /**
     * The header is always exactly one row.
     */
    override fun getItemCount(): Int {
        return 1
    }
}
