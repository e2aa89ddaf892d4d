/*
 * Builds the single line of styled text shown for one live danmu item and puts it into the
 * binding's content view. bind picks a background tier and a builder per entity subtype, then
 * hands one shared SpannableStringBuilder to the matching bindX method. Each bindX appends pieces
 * in a fixed order: tags, count, name, a separating space, then the message body. Click handling
 * flows out through the public listener fields, which the owner must set before bind for the spans
 * to react.
 */
package com.dalsato.biz.live.danmu.adapter.holder

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import app.ext.toHalfWidth
import app.live.danmu.AbsLiveDanMuItemEntity
import app.live.danmu.CommentDanMuItemEntity
import app.live.danmu.FollowDanMuItemEntity
import app.live.danmu.GiftData
import app.live.danmu.GiftDanMuItemEntity
import app.live.danmu.NoticeDanMuItemEntity
import app.live.danmu.PlainDanMuItemEntity
import app.live.danmu.SenderDanMuItemEntity
import app.live.danmu.SpannedDanMuItemEntity
import app.live.utils.HyperlinkUtils
import app.live.utils.LinkHighlighter
import app.live.utils.NobleBadgeStyler
import app.live.utils.TagUtils
import app.result.TierUtils
import app.span.ClickableSpanStyle
import app.util.ResourceUtils
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutLiveTextItemViewBinding
import com.dalsato.biz.live.rtm.message.UserTag
import kotlinx.coroutines.Job
import log.Logger

class LiveTextItemViewHolder(val binding: LayoutLiveTextItemViewBinding) :
        AbsLiveItemViewHolder(binding.root) {
    var userCallback: Job? = null
    /**
     * Decides whether the sender counts as anchor for tag rendering; when unset, bind treats every
     * item as not anchor.
     */
    var itemFilter: ((AbsLiveDanMuItemEntity) -> Boolean)? = null
    var userTagClickListener: ((tag: UserTag) -> Unit)? = null
    var userIdClickListener: ((userId: String) -> Unit)? = null
    /**
     * Passed as the second callback to appendUserName in every name-bearing bind.
     */
    var clickListener: (() -> Unit)? =null

    /**
     * Entity level 2 is rendered as a guest: its name is replaced by the guest label, and both
     * name callbacks are suppressed.
     */
    fun bindEnterRoom(
            builder: SpannableStringBuilder,
            itemEntity: PlainDanMuItemEntity,
            isSenderAnchor: Boolean = false
    ) {
        appendUserTags(builder, itemEntity.tags, isSenderAnchor,userTagClickListener)
        appendTop(builder, itemEntity.count)
        //游客
        val name = if (itemEntity.level == 2) {
            // Example: accountId "123" yields the guest label followed by " 123"; a null or blank
            // id leaves the bare label.
            if (itemEntity.accountId.isNullOrBlank().not()) {
                val s1 = ResourceUtils.getString2(com.dalsato.res.R.string.text_guest_name) + " " + itemEntity.accountId
                s1
            } else {
                ResourceUtils.getString2(com.dalsato.res.R.string.text_guest_name)
            }
        } else {
            itemEntity.userName
        }
        appendUserName(builder, name, itemEntity.tags, ResourceUtils.getColor(com.dalsato.res.R.color.color_s1), {
            if (itemEntity.level != 2) {
                userIdClickListener?.invoke(itemEntity.userId)
            }
        }, {if (itemEntity.level != 2) {clickListener?.invoke() }})
        // A space is added only when tags, count or name wrote something, so the text never starts
        // with a stray space.
        if (builder.isNotEmpty()) {
            builder.append(" ")
        }
        builder.append(getColorText(ResourceUtils.getString2(R.string.text_live_enter)))
    }

    /**
     * Picks the two-party follow string when a target exists, then appends the target's nickname
     * coloured by its grade and clickable.
     */
    fun bindFollow(builder: SpannableStringBuilder, entity: FollowDanMuItemEntity, isSenderAnchor: Boolean = false) {
        appendUserTags(builder, entity.tags, isSenderAnchor,userTagClickListener)
        appendTop(builder, entity.count)
        appendUserName(builder, entity.userName, entity.tags, ResourceUtils.getColor(com.dalsato.res.R.color.color_s1),{ userIdClickListener?.invoke(entity.userId)},clickListener)
        if (builder.isNotEmpty()) {
            builder.append(" ")
        }
        if (entity.target != null) {
            builder.append(getColorText(ResourceUtils.getString2(R.string.text_live_follow2)))
        } else {
            builder.append(getColorText(ResourceUtils.getString2(R.string.text_live_follow)))
        }
        entity.target?.let { target ->
            builder.append(" ")
            // A null nickname becomes an empty span, and a null target id is reported to the
            // listener as "".
            var text = target.nickName ?: ""
            val nickNameSpan = SpannableString(text)
            val gradeColor=TagUtils.getGradeTextColor(target.gradeInfo?.gradeNumber)
            nickNameSpan.setSpan(ForegroundColorSpan(gradeColor), 0, nickNameSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val span = object : ClickableSpanStyle(gradeColor) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    userIdClickListener?.invoke(target.userId ?: "")
                }
            }
            nickNameSpan.setSpan(span, 0, nickNameSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(nickNameSpan)

        }
    }

    /**
     * The gift sentence is formatted with the gift name, then appendGift receives icon, name,
     * count and drawable in one GiftData.
     */
    fun bindGift(builder: SpannableStringBuilder, entity: GiftDanMuItemEntity, isSenderAnchor: Boolean = false) {
        appendUserTags(builder, entity.tags, isSenderAnchor,userTagClickListener)
        appendTop(builder, entity.count)
        appendUserName(builder, entity.userName, entity.tags, ResourceUtils.getColor(com.dalsato.res.R.color.color_w_50), {  userIdClickListener?.invoke(entity.userId) }, clickListener)
        if (builder.isNotEmpty()) {
            builder.append(" ")
        }
        builder.append(getColorText(ResourceUtils.getString(R.string.text_live_gift, entity.giftName)))
        appendGift(
                builder,
                GiftData(
                        entity.giftIcon,
                        entity.giftName,
                        entity.giftNum,
                        entity.giftIconDrawable
                )
        )
    }

    /**
     * Comment text and every extra key are converted with toHalfWidth first, so matching happens
     * on the same form of the characters.
     */
    fun bindRichText(builder: SpannableStringBuilder, entity: CommentDanMuItemEntity, isSenderAnchor: Boolean = false) {
        appendUserTags(builder, entity.tags, isSenderAnchor,userTagClickListener)
        appendTop(builder, entity.count)
        appendUserName(builder, entity.userName, entity.tags, ResourceUtils.getColor(com.dalsato.res.R.color.color_w_50), {  userIdClickListener?.invoke(entity.userId) }, clickListener)
        if (builder.isNotEmpty()) {
            builder.append(" ")
        }
        val content = SpannableString(entity.comment.toHalfWidth())
        entity.extra?.let { extra ->
            for (entry in extra) {
                val key = entry.key.toHalfWidth()
                if (content.contains(key)) {
                    // Only the first occurrence of each key is styled, and only when the character
                    // just before it is '@'. Example: "hi @Bob" with key "Bob" gives start 4, the
                    // '@' at 3, and the span covers 3..7 so the '@' is included.
                    var start = content.indexOf(key)
                    if (start >= 1 && content.subSequence(start - 1, start).contains("@")) {
                        val end = start + key.length
                        // The grade colour comes from the "gradeNumber" entry of the same extra
                        // map; a missing or non-numeric value passes null to getGradeTextColor.
                        val gradeColor=TagUtils.getGradeTextColor(extra["gradeNumber"]?.toIntOrNull())
                        content.setSpan(ForegroundColorSpan(gradeColor), start - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val span = object : ClickableSpanStyle(gradeColor) {
                            override fun onClick(widget: View) {
                                super.onClick(widget)
                                userIdClickListener?.invoke(entry.value)
                            }
                        }
                        content.setSpan(span, start - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                }
            }
        }
        // URLs in the finished comment are highlighted, and a tap opens the tapped URL.
        builder.append(LinkHighlighter.linkify(content, ResourceUtils.getColor(com.dalsato.res.R.color.text_F9BB47)) { url ->
            HyperlinkUtils.openUrl(url)
        })
    }

    /**
     * Pre-styled content is appended as is after tags and count, with no user name.
     */
    fun bindPlainText(builder: SpannableStringBuilder, itemEntity: SpannedDanMuItemEntity, isSenderAnchor: Boolean = false) {
        appendUserTags(builder, itemEntity.tags, isSenderAnchor,userTagClickListener)
        appendTop(builder,itemEntity.count)
        if (builder.isNotEmpty()) {
            builder.append(" ")
        }
        builder.append(itemEntity.content.trimTrailingNewlines())
    }

    /**
     * Walks back from the end while the last character is '\n'. Example: "ab\n\n" gives end 2 and
     * returns "ab"; an all-newline input returns an empty sequence.
     */
    fun CharSequence.trimTrailingNewlines(): CharSequence {
        var end = length
        while (end > 0 && this[end - 1] == '\n') {
            end--
        }
        return subSequence(0, end)
    }

    /**
     * Writes no tags, count or name. Any displayType other than the two handled ones only logs and
     * leaves the builder empty.
     */
    fun bindSystem(builder: SpannableStringBuilder, itemEntity: NoticeDanMuItemEntity) {
        when (itemEntity.displayType) {
            500 -> {
                // messageType and content are joined with no separator and coloured as one run.
                val contentSpan = itemEntity.messageType + itemEntity.content
                builder.append(getColorText(contentSpan, ResourceUtils.getColor(com.dalsato.res.R.color.text_F98D47)))
            }

            700 -> {
                val contentSpan = getColorText(itemEntity.content, ResourceUtils.getColor(com.dalsato.res.R.color.text_F9BB47))
                val spanned = HyperlinkUtils.linkify(contentSpan, ResourceUtils.getColor(com.dalsato.res.R.color.text_F9BB47))
                // Every link in the notice opens the entity's jumpUrl, whatever URL the tapped
                // link carries.
                HyperlinkUtils.setLinkClickListener(spanned, object : HyperlinkUtils.ClickableLinkSpan.OnLinkClickListener {
                    override fun onLinkClick(widget: View, url: String) {
                        HyperlinkUtils.openRoomNoticeUrl(itemEntity.jumpUrl)
                    }
                })
                builder.append(spanned)
            }
            else -> {
                Logger.log("tag", "bindSystem fail: type not support, type=${itemEntity.displayType}")
            }
        }
    }

    /**
     * Appends tags and name but no count, then fills the "[nickname]" placeholder in the message
     * text with the sender's name.
     */
    fun bindSenderMessage(
            builder: SpannableStringBuilder,
            entity: SenderDanMuItemEntity,
            isSenderAnchor: Boolean = false
    ) {
        appendUserTags(builder, entity.tags, isSenderAnchor,userTagClickListener)
        appendUserName(
                builder,
                entity.userName,
                entity.tags,
                ResourceUtils.getColor(com.dalsato.res.R.color.color_w_50),
                { userIdClickListener?.invoke(entity.userId) },
                clickListener
        )
        if (builder.isNotEmpty()) {
            builder.append(" ")
        }
        val sender = entity.sender
        val nickname = sender?.userName ?: ""
        val textI18n = entity.text
        val text = textI18n?.text ?: ""
        // The search and the replace both ignore case. The replace covers every occurrence, but
        // only the first is coloured. Example: "Hi [nickname]!" with "Ann" gives "Hi Ann!", with
        // startIndex 3 and endIndex 6.
        val startIndex = text.indexOf("[nickname]", ignoreCase = true)
        if (startIndex != -1) {
            val span = SpannableStringBuilder(text.replace("[nickname]", nickname, true))
            val endIndex = startIndex + nickname.length
            // The name takes the grade colour of the first tag of type 100 with a grade above 0;
            // otherwise it falls back to color_w_100.
            val userTag = sender?.userTags?.firstOrNull { tag -> tag.type == 100 }
            val color = if (userTag != null && (userTag.gradeNumber ?: 0) > 0) {
                TagUtils.getGradeTextColor(userTag.gradeNumber)
            } else {
                ResourceUtils.getColor(com.dalsato.res.R.color.color_w_100)
            }
            span.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(span)
        } else {
            // Without a placeholder, the text is appended unstyled. A missing text object appends
            // "".
            builder.append(text)
        }
    }

    /**
     * Builds the content from scratch on each call, so earlier spans and listeners are not carried
     * over.
     */
    fun bind(itemEntity: AbsLiveDanMuItemEntity) {
        val builder = SpannableStringBuilder()
        val isSenderAnchor = itemFilter?.invoke(itemEntity) ?: false
          // The tier is looked up from the content of the gift tag, and is null when either the
          // tag or its content is missing.
          val userTag = itemEntity.findGiftTag()
        val tier = userTag?.content?.let { TierUtils.findTierByLabel(it) }
        // Every branch sets the background style, passing a tier or null, so each bind sets it
        // anew. Only plain, follow, comment and gift items use the tier.
        when (itemEntity) {
            is PlainDanMuItemEntity -> {
                NobleBadgeStyler.applyBackgroundStyle(binding.root, tier)
                bindEnterRoom(builder, itemEntity, isSenderAnchor)
            }

            is FollowDanMuItemEntity -> {
                NobleBadgeStyler.applyBackgroundStyle(binding.root, tier)
                bindFollow(builder, itemEntity, isSenderAnchor)
            }

            is CommentDanMuItemEntity -> {
                NobleBadgeStyler.applyBackgroundStyle(binding.root, tier)
                bindRichText(builder, itemEntity, isSenderAnchor)
            }

            is NoticeDanMuItemEntity -> {
                NobleBadgeStyler.applyBackgroundStyle(binding.root, null)
                bindSystem(builder, itemEntity)
            }

            is SpannedDanMuItemEntity -> {
                NobleBadgeStyler.applyBackgroundStyle(binding.root, null)
                bindPlainText(builder, itemEntity, isSenderAnchor)
            }

            is GiftDanMuItemEntity -> {
                NobleBadgeStyler.applyBackgroundStyle(binding.root, tier)
                bindGift(builder, itemEntity, isSenderAnchor)
            }

            is SenderDanMuItemEntity -> {
                NobleBadgeStyler.applyBackgroundStyle(binding.root, null)
                bindSenderMessage(builder, itemEntity, isSenderAnchor)
            }

            else -> {
                // Unknown subtypes leave the builder empty, so the content view is set to empty
                // text.
                NobleBadgeStyler.applyBackgroundStyle(binding.root, null)
            }
        }
        binding.content.text = builder
    }
}
