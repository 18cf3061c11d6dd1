/*
 * View-side contract that InstructionListState fills for one instruction row: texts, maneuver
 * icon, roundabout angle, layout style and visibilities.
 */
package app.instruction;

import android.text.SpannableString;

interface InstructionItemView {
    void setMaxLines(int lines);
    void setSecondaryVisibility(int visibility);
    void setViewVisibility(int visibility);
    void setSecondaryText(String string);
    void setDistanceText(SpannableString formatted);
    void setRoundaboutAngle(float v);
    void setPrimaryText(String instruction);
    void setVerticalBias(float verticalBias);
    void setManeuver(String type, String modifier);
}
