// Stand-in for the map SDK's NativeConnectivityListener (served mapbox-android-sdk 9.2.0), the native peer
// that tells the map's file source whether the device is online. It can't be loaded under Robolectric;
// this one keeps the last state it was told.
package com.mapbox.mapboxsdk.net;

class NativeConnectivityListener implements ConnectivityListener {

    private boolean connected;

    NativeConnectivityListener(long nativePtr) {
    }

    NativeConnectivityListener() {
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        this.connected = connected;
    }

    boolean isConnected() {
        return connected;
    }
}
