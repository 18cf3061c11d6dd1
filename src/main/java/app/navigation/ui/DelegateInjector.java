/*
 * Writes the given DeeplinkManager straight into a DeeplinkBottomSheetFragment's deeplinkManager
 * field and does nothing else.
 */
package app.navigation.ui;

import app.maps.model.DeeplinkManager;

public abstract class DelegateInjector {
    public static void setDeeplinkManager(DeeplinkBottomSheetFragment receiver, DeeplinkManager deeplinkManager) {
        receiver.deeplinkManager = deeplinkManager;
    }
}
