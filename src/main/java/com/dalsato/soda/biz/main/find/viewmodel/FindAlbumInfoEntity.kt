/*
 * Describes one album in a find list and adds two display helpers and a DiffUtil callback.
 * getStatusText shows one string for status 1 and the other for any other value. getLabelSummary
 * joins at most two non-blank labels with a middle dot. DIFF_CALLBACK treats rows with the same
 * albumId as the same item, and a change in any field counts as changed content.
 */
package com.dalsato.soda.biz.main.find.viewmodel

import androidx.recyclerview.widget.DiffUtil
import app.util.ResourceUtils
import com.dalsato.soda.R

data class FindAlbumInfoEntity(
    val albumId: Long,                           //专辑ID
    val albumName: String,                       //专辑名称
    val albumCover: String,                      //专辑封面
    val albumStatus: Int,                        //专辑状态1：完结；其他：连载中
    val labelNames: String,                      //专辑标签名，以逗号分隔
    val updateTime: Long                         //更新时间
) {
    /**
     * 专辑状态 ：已完结/连载中
     * UI展示
     */
    fun getStatusText(): String {
        return if (albumStatus == 1) {
            ResourceUtils.getString(R.string.text_album_status_wanjie)
        } else {
            ResourceUtils.getString(R.string.text_album_status_lianzai)
        }
    }

    /**
     * 规则：
     * UI上只能展示两个标签，多个标签时需使用点分开;超出两个的标签舍去
     */
    fun getLabelSummary(): String {
        val builder = StringBuilder()
        var count = 0
        // Labels are not trimmed. For example, ",x, ,y,z" splits into "", "x", " ", "y", "z"; the
        // blank parts are skipped and the result is "x·y". An empty labelNames gives "".
        labelNames.split(",").forEach {
            // count only goes up for labels that are kept, so blank parts never use up one of the
            // two places.
            if (count < 2 && it.isNotBlank()) {
                if (builder.isEmpty()) {
                    builder.append(it)
                } else {
                    builder.append("·")
                    builder.append(it)
                }
                count++
            }
        }
        return builder.toString()
    }
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FindAlbumInfoEntity>() {
            override fun areContentsTheSame(
                oldItem: FindAlbumInfoEntity,
                newItem: FindAlbumInfoEntity,
            ): Boolean {
                // This is data-class equality over all six fields, so a new updateTime alone
                // causes a rebind.
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: FindAlbumInfoEntity,
                newItem: FindAlbumInfoEntity,
            ): Boolean {
                // The row is matched by ID only, and areContentsTheSame then decides whether it
                // needs redrawing.
                return oldItem.albumId == newItem.albumId
            }
        }
    }
}
