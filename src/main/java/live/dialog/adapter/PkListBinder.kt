/*
 * Binds a PK candidate row showing avatar, nickname, viewer count and a room type badge, and
 * reports a tap on the start control to the constructor's callback.
 */
package live.dialog.adapter

import android.content.Context
import android.view.ViewGroup
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.util.ResourceUtils
import binder.BaseItemBinder
import com.dalsato.base.utils.ext.inflate2
import com.dalsato.biz.live.api.model.PkUserVO
import com.dalsato.biz.live.dialog.adapter.OnPkListHolder
import com.dalsato.res.R

class PkListBinder(private val itemClickListener: (PkUserVO) -> Unit) : BaseItemBinder<PkUserVO, OnPkListHolder>() {

    override fun onBindViewHolder(holder: OnPkListHolder, item: PkUserVO) {
        holder.civHeader.loadImageWithOptions(item.avatarUrl, R.drawable.icon_placeholder, ImageLoadOptions.M)
        holder.tvName.text = item.nickName
        holder.tvViewerCount.text = item.userNum.toString()
        // Room type 1 gets the microphone icon and the voice label; any other value falls to the
        // video icon, colour and label.
        if (item.roomType != 1) {
            holder.ivLiveType.setImageDrawable(ResourceUtils.getDrawable(com.dalsato.biz.R.drawable.icon_pk_video))
            holder.tvLiveType.setTextColor(ResourceUtils.getColor(R.color.color_E544A5))
            holder.tvLiveType.text = ResourceUtils.getString(com.dalsato.biz.R.string.video)
        } else {
            holder.ivLiveType.setImageDrawable(ResourceUtils.getDrawable(com.dalsato.biz.R.drawable.icon_pk_microphone))
            holder.tvLiveType.setTextColor(ResourceUtils.getColor(R.color.color_t4))
            holder.tvLiveType.text = ResourceUtils.getString(com.dalsato.biz.R.string.voice)
        }
        // Only the start control is clickable, not the whole row. The listener is set again on
        // every bind, so a recycled holder reports the item it currently shows.
        holder.srlStart.setOnClickListener { itemClickListener(item) }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): OnPkListHolder {
        return OnPkListHolder(
            context.inflate2(com.dalsato.biz.R.layout.dialog_pk_list_item, parent, false)
        )
    }
}
