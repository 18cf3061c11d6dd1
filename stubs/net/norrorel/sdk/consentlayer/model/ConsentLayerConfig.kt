// Stand-in for the consent-layer SDK's configuration contract (not served), written from the members CMPConfig overrides.
package net.norrorel.sdk.consentlayer.model

interface ConsentLayerConfig {
    fun activateCustomLayer(containerViewId: Int): CMPConfig

    fun deactivateCustomLayer()

    fun isValid(): Boolean

    fun jumpToSettingsPage()

    fun reset()
}
