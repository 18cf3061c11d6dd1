package app.navigation.ui;

import app.maps.model.DeeplinkManager;

public abstract class DelegateInjector {
    /**
     * The method is called setHolder, but it assigns the fragment's deeplinkManager field.
     */
    public static void setHolder(DeeplinkBottomSheetFragment receiver, DeeplinkManager deeplinkManager) {
        receiver.deeplinkManager = deeplinkManager;
    }
}
