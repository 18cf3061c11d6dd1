/*
 * Lists the disclaimer states shown on the car display, each holding the title, message and button
 * text for that state as text holders. Callers read the three texts through the getters.
 */
package androidauto2;

import app.resources.StringResources;
import ui.text.TextHolder;
import ui.text.TextHolders;

public enum AndroidAutoDisclaimerState {

    /**
     * READY is the only constant built from literal empty texts rather than string resources.
     * LOCATION_DISABLED and PERMISSION_MISSING share the same button resource. ONBOARDING_MISSING
     * and HARD_DEPRECATION_FOUND share the close-button resource.
     */
    ONBOARDING_MISSING(TextHolders.resText(StringResources.car_disclaimer_onboarding_title), TextHolders.resText(StringResources.androidAuto_disclaimer_onboarding_message), TextHolders.resText(StringResources.androidAuto_generic_button_close)), LOCATION_DISABLED(TextHolders.resText(StringResources.androidAuto_disclaimer_locationDisabled_title), TextHolders.resText(StringResources.androidAuto_disclaimer_locationDisabled_message), TextHolders.resText(StringResources.androidAuto_disclaimer_location_button_text)), PERMISSION_MISSING(TextHolders.resText(StringResources.androidAuto_disclaimer_location_title), TextHolders.resText(StringResources.androidAuto_disclaimer_location_message), TextHolders.resText(StringResources.androidAuto_disclaimer_location_button_text)), READY(TextHolders.literalText(""), TextHolders.literalText(""), TextHolders.literalText("")), HARD_DEPRECATION_FOUND(TextHolders.resText(StringResources.deprecation_alert_title), TextHolders.resText(StringResources.deprecation_alert_message), TextHolders.resText(StringResources.androidAuto_generic_button_close));

    private final TextHolder buttonText;

    private final TextHolder message;

    private final TextHolder title;

    /**
     * Arguments come in the order title, message, button text, which is the reverse of the field
     * declarations above.
     */
    private AndroidAutoDisclaimerState(TextHolder title, TextHolder message, TextHolder buttonText) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }

    public final TextHolder getButtonText() {
        return this.buttonText;
    }


    public final TextHolder getMessage() {
        return this.message;
    }

    public final TextHolder getTitle() {
        return this.title;
    }
}
