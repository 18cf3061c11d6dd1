/*
 * Holds the flattened list of banner instructions for the current route leg and binds entries into
 * rows. update first rebuilds the list whenever the leg differs from the stored one. It then asks
 * the InstructionEngine for the banner of the current step at its remaining distance. If that
 * banner is in the list, the entries ahead of it are dropped, or the head entry itself when the
 * match is first. The returned flag tells the adapter whether anything was removed.
 */
package app.instruction;

import android.text.SpannableString;
import android.view.View;

import com.mapbox.api.directions.v5.models.LegStep;
import com.mapbox.api.directions.v5.models.RouteLeg;
import com.mapbox.api.directions.v5.models.BannerInstructions;

import java.util.ArrayList;
import java.util.List;

import navigation.milestone.DistanceFormatter;
import navigation.milestone.InstructionEngine;

import progress.RouteProgress;
import progress.StepProgress;

public class InstructionListState {
    private final InstructionEngine routeEngine;
    private DistanceFormatter distanceFormatter;
    private RouteLeg route;
    /**
     * Raw list of BannerInstructions from every step of route, in step order; bindItem casts each
     * entry back.
     */
    private List instructions;

    InstructionListState(InstructionEngine routeEngine, DistanceFormatter distanceFormatter) {
        this.routeEngine = routeEngine;
        this.distanceFormatter = distanceFormatter;
        instructions = new ArrayList();
    }

    void bindItem(int index, InstructionItemView view) {
        BannerInstructions instruction = (BannerInstructions) instructions.get(index);
        // The banner's distanceAlongGeometry value is what gets formatted as the row's distance
        // text.
        double distanceTraveled = instruction.distanceAlongGeometry();
        SpannableString distanceText = distanceFormatter.format(distanceTraveled);
        // Only the last entry hides the view with id R.id.view; with 3 entries, index 2 gets GONE
        // while indexes 0 and 1 get VISIBLE.
        int visibility = index == instructions.size() - 1 ? View.GONE : View.VISIBLE;
        bindInstruction(view, instruction, distanceText, visibility);
    }

    int getCount() {
        return instructions.size();
    }

    /**
     * Order matters: the list must be rebuilt for a new leg before matching, otherwise the current
     * step's banner would be searched in the old leg's list.
     */
    boolean update(RouteProgress routeProgress) {
        updateRoute(routeProgress);
        return dropCurrentStep(routeProgress);
    }

    void setDistanceFormatter(DistanceFormatter distanceFormatter) {
        // A null formatter, or one equal to the current one, is ignored and the old formatter
        // stays in use.
        if (isFormatterChanged(distanceFormatter)) {
            this.distanceFormatter = distanceFormatter;
        }
    }

    private void updateRoute(RouteProgress routeProgress) {
        if (isRouteChanged(routeProgress)) {
            // A fresh list replaces the old one on each leg change, so earlier drops are undone;
            // steps with a null or empty banner list add nothing.
            instructions = new ArrayList();
            route = routeProgress.getLeg();
            for (LegStep step : (List<LegStep>) route.steps()) {
                List bannerInstructions = step.bannerInstructions();
                if (bannerInstructions != null && !bannerInstructions.isEmpty()) {
                    instructions.addAll(bannerInstructions);
                }
            }
        }
    }

    private void applyStyle(InstructionItemView view, boolean hasSecondary) {
        if (hasSecondary) {
            applyExpandedStyle(view);
        } else {
            applyCollapsedStyle(view);
        }
    }

    private void applyCollapsedStyle(InstructionItemView view) {
        view.setMaxLines(2);
        view.setSecondaryVisibility(View.GONE);
        view.setVerticalBias(0.5f);
    }

    private void applyExpandedStyle(InstructionItemView view) {
        view.setMaxLines(1);
        view.setSecondaryVisibility(View.VISIBLE);
        view.setVerticalBias(0.65f);
    }

    private boolean isRouteChanged(RouteProgress routeProgress) {
        // route stays null until the first update, so the first call always rebuilds the list.
        return route == null || !route.equals(routeProgress.getLeg());
    }

    private boolean dropPassedSteps(int numberOfStepsPassed) {
        // Index zero means the head entry matches the current step, and it alone is removed.
        // Example: a match at index 3 in a list of 5 clears entries 0 to 2, leaving 2 entries with
        // the match first.
        if (numberOfStepsPassed == 0) {
            instructions.remove(0);
        } else if (numberOfStepsPassed <= instructions.size()) {
            instructions.subList(0, numberOfStepsPassed).clear();
        } else {
            return false;
        }

        return true;
    }

    private boolean isFormatterChanged(DistanceFormatter distanceFormatter) {
        return distanceFormatter != null
                && (this.distanceFormatter == null || !this.distanceFormatter.equals(distanceFormatter));
    }

    private boolean dropCurrentStep(RouteProgress routeProgress) {
        // An empty list has nothing to match, so no change is reported.
        if (instructions.isEmpty()) {
            return false;
        }

        StepProgress stepProgress = routeProgress.getStepProgress();
        LegStep step = stepProgress.getStep();
        double distanceRemaining = stepProgress.getProgress().getDistanceRemaining();
        // contains and indexOf compare with BannerInstructions equals, so the engine's banner must
        // equal a stored one exactly for any entry to be dropped.
        BannerInstructions instruction = routeEngine.createInstruction(step, distanceRemaining);
        if (!instructions.contains(instruction)) {
            return false;
        }

        int numberOfStepsPassed = instructions.indexOf(instruction);
        return dropPassedSteps(numberOfStepsPassed);
    }

    private void bindInstruction(
            InstructionItemView view,
            BannerInstructions instruction,
            SpannableString distanceText,
            int visibility
    ) {
        view.setPrimaryText(instruction.primary().text());
        bindSecondary(view, instruction);
        bindManeuver(view, instruction);
        view.setDistanceText(distanceText);
        view.setViewVisibility(visibility);
    }

    private void bindManeuver(InstructionItemView view, BannerInstructions instruction) {
        view.setManeuver(
                instruction.primary().type(),
                instruction.primary().modifier()
        );

        // When degrees is null, setRoundaboutAngle is skipped, so a reused row keeps whatever
        // angle it was given before.
        Double roundaboutDegrees = instruction.primary().degrees();
        if (roundaboutDegrees != null) {
            view.setRoundaboutAngle(roundaboutDegrees.floatValue());
        }
    }

    private void bindSecondary(InstructionItemView view, BannerInstructions instruction) {
        // The style is applied on every bind, so max lines, secondary visibility and bias are
        // reset for reused rows; the secondary text is set only when present.
        boolean hasSecondary = instruction.secondary() != null;
        applyStyle(view, hasSecondary);

        if (hasSecondary) {
            view.setSecondaryText(instruction.secondary().text());
        }
    }
}
