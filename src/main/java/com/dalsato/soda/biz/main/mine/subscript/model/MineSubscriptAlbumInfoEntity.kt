/*
 * Holds one subscribed album as non-null fields for a list, built from the API model by fromInfo,
 * with a DiffUtil callback that compares items.
 */
package com.dalsato.soda.biz.main.mine.subscript.model

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.dalsato.soda.api.main.mine.model.MineSubscriptAlbumInfo

data class MineSubscriptAlbumInfoEntity(
    val albumId: Long,
    val coverUrl: String,
    val albumName: String,
    val remark: String,
    val labelIds: String,
) {

    companion object {
        /**
         * Both checks use full data-class equality, so an album whose remark or cover changes
         * counts as a different item rather than the same item with new contents.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MineSubscriptAlbumInfoEntity>() {
            override fun areItemsTheSame(
                oldItem: MineSubscriptAlbumInfoEntity,
                newItem: MineSubscriptAlbumInfoEntity
            ): Boolean {
                return oldItem == newItem
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: MineSubscriptAlbumInfoEntity,
                newItem: MineSubscriptAlbumInfoEntity
            ): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Null API fields become 0L or empty strings, so a record with no albumId still maps to
         * albumId 0.
         */
        fun fromInfo(info: MineSubscriptAlbumInfo): MineSubscriptAlbumInfoEntity {
            return MineSubscriptAlbumInfoEntity(
                info.albumId ?: 0L,
                info.coverUrl ?: "",
                info.albumName ?: "",
                info.remark ?: "",
                info.labelIds ?: "",
            )
        }
    }

}
