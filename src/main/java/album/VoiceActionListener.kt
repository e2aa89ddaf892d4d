/*
 * Per-chapter callbacks for play, download, delete and share, each given the list position and
 * chapter; play, download and share also take a nullable url. Every body defaults to empty.
 */
package album

import com.dalsato.soda.biz.album.adapter.VoiceDetailEntity

interface VoiceActionListener {
    /**
     * 播放点击
     * 1. 播放点击
     * 2. 恢复点击
     * 3. 暂停点击
     */
    fun onVoicePlay(position: Int, itemEntity: VoiceDetailEntity, url: String?) {}

    /**
     * 下载点击
     */
    fun onVoiceDownload(position: Int, itemEntity: VoiceDetailEntity, url: String?) {}

    /**
     * 删除此章节
     */
    fun onVoiceDelete(position: Int, itemEntity: VoiceDetailEntity) {}

    /*声音分享*/
    fun onVoiceShare(position: Int, itemEntity: VoiceDetailEntity, url: String?) {}
}
