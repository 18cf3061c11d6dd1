/*
 * Wraps a playback.ViewModelCore built from an indicator config and a callback, and forwards
 * volume changes and a stop-then-release shutdown to it while it is non-null.
 */
package app.host;

import playback.Listener;

public class Host {

    public Host(indicator.IndicatorConfig indicatorConfig, Listener.Callback callback) {
        this.player = new playback.ViewModelCore(indicatorConfig, callback);
    }

    private playback.ViewModelCore player;

    public void release() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

}
