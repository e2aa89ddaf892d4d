/*
 * Loads the recommended voice list into an observable state for the screen. loadData runs in
 * viewModelScope on the IO dispatcher. It sets the loading flag and requests the list from
 * apiService. On failure it records the error type and stops. On success it turns each recommend
 * entry into a FindVoiceInfoEntity and publishes the list. Every change goes through uiState via
 * mapMutableValue and copy, so fields that are not named keep their earlier values.
 */
package com.dalsato.soda.biz.main.find.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.mapMutableValue
import com.dalsato.soda.base.BaseViewModel
import app.ui.support.withContextOrNull
import http.errorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.find.viewstate.FindAllVoiceViewState

class FindAllVoiceViewModel : BaseViewModel() {

    val uiState = MutableLiveData(FindAllVoiceViewState())

    fun loadData() {
        // The work is tied to viewModelScope, so it is cancelled when the ViewModel is cleared;
        // calling loadData again starts a second load alongside the first.
        viewModelScope.launch(Dispatchers.IO) {
            uiState.mapMutableValue {
                copy(loading = true)
            }

            val httpResult = apiService.getFindVoiceList(0)
            // A failed load leaves items untouched, so the last shown list stays next to the
            // error.
            if (httpResult.isFailure) {
                uiState.mapMutableValue {
                    copy(
                        loading = false,
                        httpResultErrorType = httpResult.errorType()
                    )
                }
                return@launch
            }

            val voiceData = httpResult.data?.recommend
            // map the response on the IO dispatcher; a missing list becomes empty
            val voiceItems = withContextOrNull(Dispatchers.IO) {
                voiceData?.map {
                    FindVoiceInfoEntity(
                        chapterId = it.chapterId ?: 0,
                        albumId = it.albumId ?: 0,
                        albumName = it.albumName ?: "",
                        chapterCover = it.getCoverUrlEx(),
                        chapterName = it.chapterName ?: "",
                        publishTime = it.getPublishTimeEx(),
                        labelNames = it.labelNames ?: "",
                        playQty = it.playQty ?: 0,
                        heatValue = it.heatValue ?: 0,
                        chapterDurationMs = it.getChapterDurationMs(),
                        userPlayDurationMs = it.getUserPlayDurationMs()
                    )
                }
            } ?: emptyList()

            // A success clears any earlier error along with the loading flag.
            uiState.mapMutableValue {
                copy(
                    items = voiceItems,
                    loading = false,
                    httpResultErrorType = null
                )
            }
        }
    }


}
