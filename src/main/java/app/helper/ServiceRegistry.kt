/*
 * Holds two lazily created, process-wide network helpers: a LogInterceptor whose failure listener
 * ignores its arguments, and a PathIgnoreInterceptor built from a fixed list of three API paths.
 */
package app.helper

import app.common.LogInterceptor
import app.interceptor.PathIgnoreInterceptor

object ServiceRegistry {

    val client: LogInterceptor by lazy {
        LogInterceptor().apply {
            failureListener = { _, _, _ ->
                // url, request body and response body are not used
            }
        }
    }

    val excludedPaths by lazy {
        PathIgnoreInterceptor(
            listOf(
                "/website/live/user/offline_heart",
                "/website/live/ranking/rank",
                "/app/podcast/chapter/saveUserLastDuration"
            )
        )
    }
}
