/*
 * Keeps the app-wide system config in memory and in persistent storage, loading it from the cache
 * through init and refreshing it from the server through getOrUpdateSysConfig. Both paths store
 * the config with saveSysConfig and then hand it to applyConfigOnce, which pushes the OSS, SLS and
 * domain settings into PlayerRepository, AnalyticsTracker and DomainRouter. Because of the
 * initialized flag, only the first config to reach applyConfigOnce, whether cached or fetched, is
 * pushed to those components; later configs are only stored and exposed through sysConfig and
 * sysConfigMap.
 */
package app.account

import account.api.AccountApi
import app.analytics2.KeyConfig
import app.analytics2.AnalyticsTracker
import app.common.Persistent
import app.moshi.MoshiHolder
import app.net.retrofit.DomainRouter
import app.net.retrofit.ServiceLocator
import app.result.Result
import app.result.toError
import app.storage.PlayerRepository
import com.dalsato.account.model.SysConfig
import com.dalsato.account.model.SysConfigMap
import log.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 处理全局的ViewModel
 */
object AppViewModel {

    const val TAG = "tag_config"

    private val configService: AccountApi by lazy {
        ServiceLocator.create(AccountApi::class.java)
    }

    var sysConfig: SysConfig? = null
        private set

    /**
     * Flipped by the first successful compareAndSet in applyConfigOnce and never reset, so the
     * one-time application holds across threads.
     */
    private val initialized = AtomicBoolean(false)

    val sysConfigMap: SysConfigMap?
        get() = sysConfig?.sysConfigMap

    /**
     * 获取配置并缓存
     */
    suspend fun getOrUpdateSysConfig(): Result<SysConfig> {
        val httpResult = configService.getSysConfig()
        val config = httpResult.data
        // A response counts as success only when the flag is set and data is non-null; a
        // successful call with null data goes to the error branch.
        return if (httpResult.isSuccess && config != null) {
            Logger.i(TAG, "getOrUpdateSysConfig success: config=$config")
            saveSysConfig(config)
            applyConfigOnce(config)
            Result.Success(config)
        } else {
            httpResult.toError().also {
                Logger.w(TAG, "getOrUpdateSysConfig fail: error=$it")
            }
        }
    }

    /**
     * 从本地缓存读取配置
     */
    fun init() {
        val data = Persistent.sysConfig
        // A missing or blank cache and a parse exception both yield null, and saveSysConfig(null)
        // then writes null back to storage.
        val config = if (data.isNullOrBlank()) {
            null
        } else {
            try {
                MoshiHolder.adapter<SysConfig>().fromJson(data)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "fromJson parse failed!!!", e)
                null
            }
        }
        saveSysConfig(config)
        Logger.i(TAG, "init sysConfig=$sysConfig")
        sysConfig?.let { applyConfigOnce(it) }
    }

    fun saveSysConfig(config: SysConfig?) {
        sysConfig = config
        // Memory is updated even if serialization throws, in which case null is persisted while
        // sysConfig holds the new object.
        Persistent.setSysConfig(config?.let {
            try {
                MoshiHolder.adapter<SysConfig>().toJson(it)
            } catch (e: Exception) {
                Logger.e("JsonUtil", "toJson parse failed!!!", e)
                null
            }
        })
    }

    /**
     * 应用配置，只执行一次
     */
    private fun applyConfigOnce(config: SysConfig) {
        // Only the caller that moves the flag from false to true continues; every later call
        // returns here.
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        updateOSSConfig(config)
        updateSLSConfig(config)
        updateCNDomains(config)
    }

    /**
     * 更新国内域名
     */
    private fun updateCNDomains(config: SysConfig) {
        val cnDomains = config.sysConfigMap?.cnDomains
        Logger.i(TAG, "updateCNDomains cnDomains=$cnDomains")
        // The lambda returns the list captured now, so DomainRouter sees this config's domains,
        // which may be null.
        DomainRouter.setCnDomains { cnDomains }
    }

    /**
     * 更新OSS配置
     */
    private fun updateOSSConfig(config: SysConfig) {
        val ossConfig = config.ossConfig
        Logger.i(TAG, "updateOSSConfig ossConfig=$ossConfig")
        // A missing ossConfig or missing fields become empty strings, so the provider always
        // builds an OssInfo with values captured at this point.
        PlayerRepository.setOssConfigProvider {
            PlayerRepository.OssInfo(
                ossConfig?.accessKeyId.orEmpty(),
                ossConfig?.accessKeySecret.orEmpty(),
                ossConfig?.fixedEndpoint.orEmpty(),
                ossConfig?.bucketName.orEmpty(),
                ossConfig?.domain.orEmpty(),
            )
        }
    }

    /**
     * 更新SLS配置
     */
    private fun updateSLSConfig(config: SysConfig) {
        val slsConfigInfo = config.slsConfigInfo
        Logger.i(TAG, "updateSLSConfig slsConfigInfo=$slsConfigInfo")
        AnalyticsTracker.updateConfig(
            KeyConfig(
                slsConfigInfo?.slsAccessKey.orEmpty(),
                slsConfigInfo?.slsAccessSecret.orEmpty(),
                slsConfigInfo?.getFixedEndpoint().orEmpty(),
                slsConfigInfo?.slsAndroidLogStore.orEmpty(),
                slsConfigInfo?.slsProject.orEmpty(),
            )
        )
    }
}
