package com.dalsato.soda.biz.main.find.child

import com.dalsato.soda.biz.main.find.viewmodel.FindVoiceInfoEntity

/**
 * A tap on a voice of the "all voices" list.
 */
interface ItemClickListener {
    fun onItemClick(itemEntity: FindVoiceInfoEntity)
}
