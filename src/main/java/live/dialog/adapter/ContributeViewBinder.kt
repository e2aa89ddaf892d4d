/*
 * Binds one entry of a contribution ranking to its row: rank number, avatar, account number with
 * identity icon, optional grade tag, nickname and contributed total. The rank comes from the
 * holder's adapter position, not from the item. The first three rows get their own colours, and
 * numbering starts at 1. A tap on the row hands the item to the constructor's callback through the
 * throttled click helper.
 */
package live.dialog.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.live.utils.TagUtils
import app.util.ResourceUtils
import binder.BaseItemBinder
import com.dalsato.base.utils.ext.inflate2
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.live.api.model.VosResult
import com.dalsato.biz.live.dialog.adapter.OnContributeHolder
import com.dalsato.biz.live.rtm.message.UserTag
import com.dalsato.biz.live.widget.CoolNumberView
import com.dalsato.res.R

class ContributeViewBinder(
    private val itemClickListener: (VosResult) -> Unit
) : BaseItemBinder<VosResult, OnContributeHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: OnContributeHolder, item: VosResult) {
        // Positions 0 to 2 get their own colours, and every other position, including -1 for an
        // unbound holder, takes the else branch.
        when (holder.bindingAdapterPosition) {
            0 -> {
                holder.tvNumber.setTextColor(ResourceUtils.getColor(R.color.color_FFB61E))
            }
            1 -> {
                holder.tvNumber.setTextColor(ResourceUtils.getColor(R.color.color_C0D1E4))
            }
            2 -> {
                holder.tvNumber.setTextColor(ResourceUtils.getColor(R.color.color_9F5A3C))
            }
            else -> {
                holder.tvNumber.setTextColor(ResourceUtils.getColor(R.color.white_50))
            }
        }
        // Position 0 shows as 1, position 1 as 2, and so on.
        holder.tvNumber.text = (holder.bindingAdapterPosition + 1).toString()
        holder.civHeader.loadImageWithOptions(
            item.specialEffectsVO?.accountInfo?.avatarUrl,
            placeholder = R.drawable.icon_placeholder,
            options = ImageLoadOptions.S
        )

        // Shows an empty string when any link in the chain is null.
        holder.coolNumber.text = item.specialEffectsVO?.accountInfo?.accountId ?: ""
        bindIdentityIcon(holder.coolNumber, item)

        // The tag is shown whenever grade info exists, but the name colour and tag content are set
        // only when the grade number is above 0. With a grade of 0 or null they keep whatever
        // values the view already had.
        if (item.specialEffectsVO?.gradeInfo != null) {
            holder.shapeTag.visibility = View.VISIBLE
            val grade = item.specialEffectsVO?.gradeInfo?.gradeNumber ?: 0
            if (grade > 0) {
                holder.tvName.setTextColor(TagUtils.getGradeTextColor(grade))
                // Tag type 100 carries the grade both as its grade number and as its content
                // text.
                TagUtils.bindTagView(holder.itemView, UserTag(type = 100, gradeNumber = grade, content = grade.toString()))
            }
        } else {
            // Without grade info the tag is hidden and the name uses a fixed colour.
            holder.shapeTag.visibility = View.GONE
            holder.tvName.setTextColor(ResourceUtils.getColor(R.color.color_c0d1e4))
        }
        holder.tvName.text = item.specialEffectsVO?.accountInfo?.nickName
        // The total is followed by a space and the localised suffix, for example a total of 1200
        // shows as "1200 " plus the suffix text.
        holder.tvContributeNum.text = "${item.totalValue} ${ResourceUtils.getString(com.dalsato.biz.R.string.text_contribute_number)}"
        holder.itemView.setThrottledClickListener {
            itemClickListener(item)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): OnContributeHolder {
        return OnContributeHolder(
            context.inflate2(com.dalsato.biz.R.layout.contribute_item, parent, false)
        )
    }

    /**
     * Maps the id type and gender to an icon code for styleCoolNumber. Type 1 gives 1, and type 2
     * gives 3 for gender 2 and 2 otherwise. Any other non-zero type, or a null type with account
     * info present, gives 0. The view is hidden only when account info is null or the type is
     * exactly 0.
     */
    private fun bindIdentityIcon(view: CoolNumberView, result: VosResult) {
        val accountInfo = result.specialEffectsVO?.accountInfo
        val gender = accountInfo?.gender
        val idType = accountInfo?.accountIdType
        if (accountInfo == null || idType == 0) {
            view.isGone = true
        } else {
            val identityIcon = when (idType) {
                1 -> 1
                2 -> {
                    if (gender == 2) {
                        3
                    } else {
                        2
                    }
                }
                else -> 0
            }
            TagUtils.styleCoolNumber(view, identityIcon, true)
            view.isVisible = true
        }
    }
}
