// Stand-in for the consent-layer SDK's callbacks (not served), written from this app's calls.
package net.norrorel.sdk.common.callbacks

interface OnOpenCallback {
    fun onWebViewOpened()
}

interface OnCloseCallback {
    fun onWebViewClosed()
}

interface OnCMPNotOpenedCallback {
    fun onCMPNotOpened()
}
