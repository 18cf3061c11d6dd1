// Stand-in for the map SDK's UiSettings (served mapbox-android-sdk 9.2.0), whose real class needs the
// native-backed map view. It keeps the flags the app sets.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {

    private boolean compassEnabled = true;
    private boolean logoEnabled = true;
    private int compassGravity = android.view.Gravity.TOP | android.view.Gravity.END;

    public void setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setLogoEnabled(boolean logoEnabled) {
        this.logoEnabled = logoEnabled;
    }

    public boolean isLogoEnabled() {
        return logoEnabled;
    }

    public void setCompassGravity(int gravity) {
        this.compassGravity = gravity;
    }

    public int getCompassGravity() {
        return compassGravity;
    }
}
