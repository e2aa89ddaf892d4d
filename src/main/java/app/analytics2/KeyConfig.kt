/*
 * Holds the Aliyun log destination and credentials, all nullable, which AliLogClient.updateConfig
 * copies into its producer config.
 */
package app.analytics2

data class KeyConfig(
    val accessKeyId: String?,
    val accessKeySecret: String?,
    val endpoint: String?,
    val logstore: String?,
    val project: String?
) {

    fun getKeyId() = accessKeyId
    fun getAccessKeySecretValue() = accessKeySecret
    fun getEndpointValue() = endpoint
    fun getLogstoreValue() = logstore
    fun getProjectValue() = project
}
