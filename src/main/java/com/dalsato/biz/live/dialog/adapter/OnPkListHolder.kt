package com.dalsato.biz.live.dialog.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.R
import com.hjq.shape.layout.ShapeRelativeLayout

/**
 * PK列表条目ViewHolder
 */
class OnPkListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 用户头像
     */
    val civHeader: ImageView = itemView.findViewById(R.id.civ_header)!!

    /**
     * 观看人数
     */
    val tvViewerCount: TextView = itemView.findViewById(R.id.tv_viewerCount)!!

    /**
     * 用户昵称
     */
    val tvName: TextView = itemView.findViewById(R.id.tv_name)!!

    /**
     * 直播类型图标
     */
    val ivLiveType: ImageView = itemView.findViewById(R.id.iv_live_type)!!

    /**
     * 直播类型文字
     */
    val tvLiveType: TextView = itemView.findViewById(R.id.tv_live_type)!!

    /**
     * 开始PK按钮
     */
    val srlStart: ShapeRelativeLayout = itemView.findViewById(R.id.srl_start)!!
}
