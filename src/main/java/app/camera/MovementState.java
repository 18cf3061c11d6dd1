/*
 * Enum with two constants, IDLE and MOVING, for a resting or moving state.
 */
package app.camera;

public enum MovementState {
    IDLE,
    MOVING,
}
