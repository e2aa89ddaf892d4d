package event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 打开专辑详情页事件
 *
 * @param source 进入专辑详情页来源
 * @param albumId 专辑id
 * @param isNeedMainPageConsume 该事件是否需要被在主页消费
 */
data class ToAlbumDetailPageEvent(
    val source: EntrySource,
    val albumId: Long,
    val isNeedMainPageConsume: Boolean = true
) : LiveEvent
