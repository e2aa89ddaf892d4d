package com.dalsato.biz.live.api.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * pk最终结果
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class PkResult(
    val acceptUserId: Int? = 0,
    val startGiftNum: Int? = 0,
    /**
     * 贡献map,map key 是贡献用户id,value是贡献值
     */
    val contributionMap: Map<String,Int>? = null,
    /**
     * vip席位,前端取vip序列后要根据map的key值进行降序排列
     * 例{"1":[0:{},1:{},2:{}],"2":...}  1 占了前3 , 2占了前7..
     */
    val vipSeats: Map<String,List<ContributionUser>>? = null
):Parcelable
