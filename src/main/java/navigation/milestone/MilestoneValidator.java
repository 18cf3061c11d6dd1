/*
 * When default milestones are enabled, checks that a route carries route options with voice and
 * banner instructions turned on, and throws MissingFormatArgumentException at the first
 * requirement that fails.
 */
package navigation.milestone;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.RouteOptions;

import java.util.MissingFormatArgumentException;

public abstract class MilestoneValidator {

    private static void requireRouteOptions(RouteOptions routeOptions) {
        if (routeOptions == null) {
            throw new MissingFormatArgumentException("Using the default milestones requires the directions route to include the route options object.");
        }
    }

    private static void requireVoiceInstructions(RouteOptions routeOptions) {
        // D() is read as a Boolean and both null and false fail, so only an explicit true passes;
        // f() below follows the same rule.
        Boolean voiceInstructions = routeOptions.D();
        if (!(voiceInstructions != null && voiceInstructions.booleanValue())) {
            throw new MissingFormatArgumentException("Using the default milestones requires the directions route to be requested with voice instructions enabled.");
        }
    }

    private static void requireBannerInstructions(RouteOptions routeOptions) {
        Boolean bannerInstructions = routeOptions.f();
        if (!(bannerInstructions != null && bannerInstructions.booleanValue())) {
            throw new MissingFormatArgumentException("Using the default milestones requires the directions route to be requested with banner instructions enabled.");
        }
    }

    public static void validateDefaultMilestones(DirectionsRoute route, boolean areDefaultMilestonesEnabled) {
        // With the flag off, route is never read, so even a null route passes; with it on, a null
        // route throws NullPointerException when h() is called.
        if (areDefaultMilestonesEnabled) {
            RouteOptions routeOptions = route.h();
            // The options check runs first because both checks after it dereference routeOptions.
            requireRouteOptions(routeOptions);
            requireVoiceInstructions(routeOptions);
            requireBannerInstructions(routeOptions);
        }
    }
}
