/*
 * Turns player data into UI values: a progress fraction from position and duration, and a mapping
 * of PlayerState onto the coarser PlayState.
 */
package app.ui.support

import app.audio.PlayerState
import audio.mapper.PlayState

object PlayerStateMapper {
    /**
     * 播放进度
     */
    fun calculateProgress(currentPosition: Long, totalDuration: Long): Float {
        return when {
            // A zero duration returns 0 instead of dividing by zero; for example, 30000 of 120000
            // gives 0.25.
            currentPosition == 0L || totalDuration == 0L -> 0f
            else -> (currentPosition * 1f / totalDuration)
        }
    }

    /**
     * 映射：PlayerState -> PlayState
     * 将 PlayerState 显式转换为 PlayState。
     */
    fun PlayerState.toControlState(): PlayState? = when (this) {
        PlayerState.DataLoading, PlayerState.Preparing, PlayerState.Buffering -> {
            //加载态（数据加载中/准备中/缓冲中）
            PlayState.Loading
        }

        PlayerState.Started -> {
            //启动态
            PlayState.Start
        }

        // Completed and Error also show as paused; any state not listed maps to null.
        PlayerState.Completed, PlayerState.Error, PlayerState.Paused -> {
            /**
             *  播放完毕、播放异常、暂停
             */
            //暂停态
            PlayState.Pause
        }


        else -> null
    }
}
