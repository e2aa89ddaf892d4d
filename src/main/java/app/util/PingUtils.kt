/*
 * Checks connectivity by running the system ping command against two fixed public hosts and the
 * app's API host, gathering each run's stdout and stderr into one logged text report. pingNetwork
 * starts the three pings in parallel on the IO dispatcher; ping blocks its thread until the
 * command's output streams close.
 */
package app.util

import app.common.LocaleInfo
import app.net.retrofit.ApiConfig
import com.blankj.utilcode.util.NetworkUtils
import com.dalsato.base.test.TestConfigCenter
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import android.annotation.SuppressLint
import androidx.annotation.WorkerThread
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import log.Logger

object PingUtils {

    const val TAG = "tag_ping"

    /**
     * China-region builds use ApiConfig's api value as given; others take only the host part of
     * the test-config URL, and an unparseable URL yields an empty string.
     */
    fun getApiHost(): String {
        return if (LocaleInfo.isChinaRegion) {
            ApiConfig.getInstance().api
        } else {
            TestConfigCenter.getApiHostUrl().toHttpUrlOrNull()?.host
        }.orEmpty()
    }

    /**
     * Suppresses lint's permission check for the network-type lookup, whose result is only logged.
     */
    @SuppressLint("MissingPermission")
    suspend fun pingNetwork(): String = coroutineScope {
        Logger.i(TAG, "current network type: ${NetworkUtils.getNetworkType()}")
        val baiduTask = async(Dispatchers.IO) {
            ping("baidu.com", deadline = 3)
        }
        val googleTask = async(Dispatchers.IO) {
            ping("google.com", deadline = 3)
        }
        val serverTask = async(Dispatchers.IO) {
            ping(getApiHost(), deadline = 3)
        }
        // All three are awaited, but the scope's value is its last expression, so only the API
        // host's report is returned; the other two reach the log only.
        baiduTask.await()
        googleTask.await()
        serverTask.await()
    }

    @WorkerThread
    fun ping(host: String, packetSize: Int = 128, deadline: Long = 3): String {
        Logger.d(TAG, "ping start: host=$host, packetSize=$packetSize, deadline=$deadline")
        val stringBuilder = StringBuilder("ping start: host=$host, packetSize=$packetSize, deadline=$deadline")
        stringBuilder.appendLine()
        return try {
            // -s sets the payload bytes and -w the deadline in seconds; the single string is split
            // on whitespace, so an empty host leaves the command without a target.
            val process = Runtime.getRuntime().exec("ping -s $packetSize -w $deadline $host")
            val outputBuilder = StringBuilder()
            // Stdout and stderr are drained on separate threads so neither pipe can fill and stall
            // the process while the other is being read.
            val inputThread = thread {
                BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                    try {
                        var line: String?
                        while ((reader.readLine().also { line = it }) != null) {
                            Logger.d(TAG, "ping $host, input line=$line")
                            outputBuilder.appendLine(line)
                        }
                    } catch (t: Throwable) {
                        Logger.e(TAG, "inputThread error", t)
                    }
                }
            }
            val errorBuilder = StringBuilder()
            val errorThread = thread {
                BufferedReader(InputStreamReader(process.errorStream)).use { reader ->
                    try {
                        var line: String?
                        val output = errorBuilder
                        while ((reader.readLine().also { line = it }) != null) {
                            Logger.d(TAG, "ping $host, error line=$line")
                            output.appendLine(line)
                        }
                    } catch (t: Throwable) {
                        Logger.e(TAG, "errorThread error", t)
                    }
                }
            }
            // Both readers must finish before their builders are read; join also makes their
            // appends visible to this thread.
            inputThread.join()
            errorThread.join()
            if (outputBuilder.isNotBlank()) {
                stringBuilder.append(outputBuilder)
                stringBuilder.appendLine()
            }
            if (errorBuilder.isNotBlank()) {
                stringBuilder.append(errorBuilder)
                stringBuilder.appendLine()
            }
            val result = "ping end: host=$host, packetSize=$packetSize, deadline=$deadline"
            Logger.d(TAG, result)
            stringBuilder.append(result)
            stringBuilder.toString()
        } catch (t: Throwable) {
            val result = "ping fail: host=$host, packetSize=$packetSize, deadline=$deadline"
            Logger.e(TAG, result, t)
            stringBuilder.append("$result, t=${t.message}")
            stringBuilder.toString()
        }.apply {
            Logger.i(TAG, this)
            Logger.flush()
        }
    }
}
