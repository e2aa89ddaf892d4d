// A stand-in for Tencent VAP's AnimView (com.tencent.qgame.animplayer), not the real library, which
// decodes an MP4 with MediaCodec and draws it with OpenGL. This view draws nothing: it reads the
// file's "vapc" config box, then reports start, the first and last rendered frame and completion
// to its IAnimListener over the time the frames take at the file's fps (once per loop), on the
// main thread. A file that cannot be read, or has no usable config, is reported through onFailed.
package com.tencent.qgame.animplayer

import android.content.Context
import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.DataInputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import org.json.JSONException
import org.json.JSONObject

open class AnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mainHandler = Handler(Looper.getMainLooper())

    private var listener: IAnimListener? = null

    private var loop = 1

    private var mute = false

    private var scaleType = ScaleType.FIT_XY

    /** Bumped by every start and stop, so callbacks of an earlier play are dropped. */
    private var session = 0

    private var running = false

    fun setAnimListener(animListener: IAnimListener?) {
        listener = animListener
    }

    fun setLoop(playLoop: Int) {
        loop = playLoop
    }

    fun setMute(isMute: Boolean) {
        mute = isMute
    }

    fun setScaleType(type: ScaleType) {
        scaleType = type
    }

    fun isRunning(): Boolean = running

    fun startPlay(file: File) {
        play { file.inputStream() }
    }

    fun startPlay(assetManager: AssetManager, assetsPath: String) {
        play { assetManager.open(assetsPath) }
    }

    fun stopPlay() {
        session++
        mainHandler.removeCallbacksAndMessages(null)
        if (running) {
            running = false
            listener?.onVideoDestroy()
        }
    }

    private fun play(open: () -> InputStream) {
        stopPlay()
        val id = ++session
        val config = try {
            open().use { readConfig(it) }
        } catch (e: IOException) {
            fail(id, Constant.REPORT_ERROR_TYPE_FILE_ERROR, "0x7 file can't read: ${e.message}")
            return
        }
        if (config == null) {
            fail(id, Constant.REPORT_ERROR_TYPE_PARSE_CONFIG, "0x5 parse config fail")
            return
        }
        running = true
        mainHandler.post {
            if (id != session) return@post
            val l = listener
            if (l != null && !l.onVideoConfigReady(config)) {
                running = false
                return@post
            }
            l?.onVideoStart()
            playLoop(id, config, loop)
        }
    }

    private fun playLoop(id: Int, config: AnimConfig, remaining: Int) {
        listener?.onVideoRender(0, config)
        val duration = config.totalFrames * 1000L / config.fps
        mainHandler.postDelayed({
            if (id != session) return@postDelayed
            listener?.onVideoRender(config.totalFrames - 1, config)
            if (remaining > 1 || remaining <= 0) {
                playLoop(id, config, if (remaining <= 0) remaining else remaining - 1)
            } else {
                running = false
                listener?.onVideoComplete()
                listener?.onVideoDestroy()
            }
        }, duration)
    }

    private fun fail(id: Int, type: Int, message: String) {
        running = false
        mainHandler.post {
            if (id == session) listener?.onFailed(type, message)
        }
    }

    /**
     * Walks the MP4's top-level boxes for "vapc", whose payload is the JSON config.
     */
    private fun readConfig(input: InputStream): AnimConfig? {
        val data = DataInputStream(input.buffered())
        try {
            while (true) {
                var size = data.readInt().toLong() and 0xFFFFFFFFL
                val type = ByteArray(4).also { data.readFully(it) }
                var header = 8L
                if (size == 1L) {
                    size = data.readLong()
                    header = 16L
                }
                if (String(type, Charsets.US_ASCII) == "vapc") {
                    val payload = ByteArray((size - header).toInt())
                    data.readFully(payload)
                    return try {
                        AnimConfig().takeIf { it.parse(JSONObject(String(payload, Charsets.UTF_8))) }
                    } catch (e: JSONException) {
                        null
                    }
                }
                if (size < header) {
                    return null
                }
                var skip = size - header
                while (skip > 0) {
                    val n = data.skip(skip)
                    if (n <= 0) {
                        if (data.read() < 0) return null
                        skip--
                    } else {
                        skip -= n
                    }
                }
            }
        } catch (e: EOFException) {
            return null
        }
    }
}
