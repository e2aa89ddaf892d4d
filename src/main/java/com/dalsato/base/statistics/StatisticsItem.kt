package com.dalsato.base.statistics

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import app.common.DeviceInfo
import app.analytics2.AnalyticsTracker

/**
 * 统计上报数据结构
 */
@JsonClass(generateAdapter = true)
@Keep
data class StatisticsItem(
    val device_id: String = AnalyticsTracker.getConfig()?.getDeviceId() ?: "",              // 设备ID
    val user_id: String = AnalyticsTracker.getConfig()?.getUserId() ?: "",                 // 用户ID
    val country: String = AnalyticsTracker.getConfig()?.getLocale() ?: "",                  // 国家
    val lang: String = AnalyticsTracker.getConfig()?.getSdkVersion() ?: "",                 // 语言
    val user_language: String = AnalyticsTracker.getConfig()?.getAppSecret() ?: "",         // 用户语言
    val user_language_script: String = AnalyticsTracker.getConfig()?.getLanguage() ?: "",   // 语言脚本
    val user_country: String = AnalyticsTracker.getConfig()?.getBrand() ?: "",              // 用户国家
    val os: String = AnalyticsTracker.getConfig()?.getOsVersion() ?: "",                    // 操作系统
    val os_version: String = AnalyticsTracker.getConfig()?.getAppId() ?: "",                // 操作系统版本
    val version_name: String = AnalyticsTracker.getConfig()?.getVersionName() ?: "",        // 版本名称
    val version_code: Int = AnalyticsTracker.getConfig()?.getPlatformType() ?: -1,          // 版本编号
    val event_time: Long = System.currentTimeMillis(),
    val channel: String = AnalyticsTracker.getConfig()?.getChannel() ?: "",                 // 渠道
    val device_model: String = AnalyticsTracker.getConfig()?.getRegion() ?: "",              // 设备型号
    val device_brand: String = AnalyticsTracker.getConfig()?.getCarrier() ?: "",            // 设备品牌
    val event_id: String,                                                                   // 事件ID
    val network: String = AnalyticsTracker.getNetworkType(),                                // 网络类型
    val adid: String = AnalyticsTracker.getConfig()?.getSessionId() ?: "",                   // 广告ID
    val aifa: String = DeviceInfo.storedId ?: "",
    val timezone: String = AnalyticsTracker.getConfig()?.getScreenSize() ?: "",             // 时区
    val build_info: String = AnalyticsTracker.getConfig()?.getAdId() ?: "",                 // 构建信息
    val user_type_v2: Int = AnalyticsTracker.getConfig()?.getNetworkType() ?: 1,              // 用户类型
    val platform_role: Int = AnalyticsTracker.getConfig()?.getVersionCode() ?: 2,              // 平台角色
    val event_name: String,                                                                 // 事件名
    val event_params: Map<String, Any> = mapOf(),                                           // 事件参数
    internal var retryCount: Int = 1, //重试次数
)
