package app.base

import app.mine.api.MineApi
import app.net.retrofit.ServiceLocator
import com.dalsato.base.auge.bean.Repo
import http.errorMessage
import podcast.PodcastApi

/**
 * Base of the repositories: their Retrofit services come from ServiceLocator.
 */
abstract class BaseRepository {

    protected fun api(): MineApi = ServiceLocator.get(MineApi::class.java)

    protected fun podcastApi(): PodcastApi = ServiceLocator.get(PodcastApi::class.java)

    companion object {
        /**
         * The failure text for a Repo; a null Repo (the call threw) gives the generic text.
         */
        @JvmStatic
        fun getErrorMessage(repo: Repo<*>?, throwable: Throwable? = null): String =
            repo.errorMessage(throwable)
    }
}
