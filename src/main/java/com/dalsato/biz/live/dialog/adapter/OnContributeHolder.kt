package com.dalsato.biz.live.dialog.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.biz.R
import com.dalsato.biz.live.widget.CoolNumberView
import com.hjq.shape.layout.ShapeLinearLayout

/**
 * 贡献榜条目ViewHolder
 */
class OnContributeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 排名
     */
    val tvNumber: TextView = itemView.findViewById(R.id.tv_number)!!

    /**
     * 用户头像
     */
    val civHeader: ImageView = itemView.findViewById(R.id.civ_header)!!

    /**
     * 靓号
     */
    val coolNumber: CoolNumberView = itemView.findViewById(R.id.cool)!!

    /**
     * 标签
     */
    val shapeTag: ShapeLinearLayout = itemView.findViewById(R.id.shapeTag)!!

    /**
     * 用户昵称
     */
    val tvName: TextView = itemView.findViewById(R.id.tv_name)!!

    /**
     * 总贡献
     */
    val tvContributeNum: TextView = itemView.findViewById(R.id.tv_contribute_num)!!

}
