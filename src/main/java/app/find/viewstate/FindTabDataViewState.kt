/*
 * Holds the top-level find tab screen state: album, live feed and tab item lists, a position with
 * a flag for whether the user chose it, plus a loading flag and any HTTP error.
 */
package app.find.viewstate

import com.dalsato.biz.live.api.model.FeedListResult
import com.dalsato.soda.biz.main.find.adapter.HomeTabItemEntity
import com.dalsato.soda.biz.main.find.viewmodel.FindAlbumInfoEntity
import http.HttpErrorType

data class FindTabDataViewState(
    val loading: Boolean? = null,
    val albumItems: List<FindAlbumInfoEntity>? = null,
    val liveItems: List<FeedListResult.FeedDetail>? = null,
    val tabItems: List<HomeTabItemEntity>? = null,
    val position: Int = 0,
    val byUser: Boolean = false,
    val httpResultErrorType: HttpErrorType? = null
)
