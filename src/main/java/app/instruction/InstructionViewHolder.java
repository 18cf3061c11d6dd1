/*
 * Binds one instruction row. The constructor looks up the maneuver icon, three text views and the
 * text container once, then sets their auto-size ranges. Each InstructionItemView setter forwards
 * one value to one of those views. The vertical bias setter changes the container's
 * ConstraintLayout bias only in portrait orientation and does nothing otherwise.
 */
package app.instruction;

import android.content.res.Configuration;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.navigation.R;

import com.mapbox.services.android.navigation.ui.v5.instruction.maneuver.ManeuverView;

class InstructionViewHolder extends RecyclerView.ViewHolder implements InstructionItemView {

    private ManeuverView maneuverView;
    private TextView distanceText;
    private TextView primaryText;
    private TextView secondaryText;
    private View instructionLayout;

    InstructionViewHolder(View itemView) {
        super(itemView);
        // The layout must contain all of these ids; a missing one leaves its field null, and the
        // matching setter then throws a NullPointerException.
        maneuverView = itemView.findViewById(R.id.maneuverView);
        distanceText = itemView.findViewById(R.id.stepDistanceText);
        primaryText = itemView.findViewById(R.id.stepPrimaryText);
        secondaryText = itemView.findViewById(R.id.stepSecondaryText);
        instructionLayout = itemView.findViewById(R.id.instructionLayoutText);

        configureTextSizes();
    }

    @Override
    public void setMaxLines(int maxLines) {
        primaryText.setMaxLines(maxLines);
    }

    @Override
    public void setSecondaryVisibility(int visibility) {
        secondaryText.setVisibility(visibility);
    }

    @Override
    public void setViewVisibility(int visibility) {
        // Looks up R.id.view on each call instead of caching it; InstructionListState hides this
        // view on the last row.
        itemView.findViewById(R.id.view).setVisibility(visibility);
    }

    @Override
    public void setSecondaryText(String string) {
        secondaryText.setText(string);
    }

    @Override
    public void setDistanceText(SpannableString formatted) {
        distanceText.setText(formatted);
    }

    @Override
    public void setRoundaboutAngle(float v) {
        maneuverView.setRoundaboutAngle(v);
    }

    @Override
    public void setPrimaryText(String instruction) {
        primaryText.setText(instruction);
    }

    @Override
    public void setVerticalBias(float verticalBias) {
        applyVerticalBias(verticalBias);
    }

    @Override
    public void setManeuver(String type, String modifier) {
        maneuverView.setManeuverTypeAndModifier(type, modifier );
    }

    private void applyVerticalBias(float verticalBias) {
        int orientation = itemView.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The container's params must be ConstraintLayout.LayoutParams, so it has to sit
            // directly in a ConstraintLayout; setting the params again requests a new layout pass.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) instructionLayout.getLayoutParams();
            params.verticalBias = verticalBias;
            instructionLayout.setLayoutParams(params);
        }
    }

    private void configureTextSizes() {
        // Uniform auto-size in sp with 1 sp steps: primary 26 to 28, secondary 20 to 26, distance
        // 16 to 20.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(primaryText, 26, 28, 1, TypedValue.COMPLEX_UNIT_SP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(secondaryText, 20, 26, 1, TypedValue.COMPLEX_UNIT_SP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(distanceText, 16, 20, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
