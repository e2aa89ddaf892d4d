/*
 * A single static entry point that hands startup to the audio client manager's init.
 */
package startup

import com.dalsato.soda.biz.audio.manager.AudioClientManager

/**
 * 应用活跃监听启动后启动进程级的播放客户端 [AudioClientManager]：注册播放监听、时长统计与广播接收。
 */
object AppInitializer {
    @JvmStatic
    fun start() {
        AudioClientManager.init()
    }
}
