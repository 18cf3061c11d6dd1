package app.drawers;

/**
 * Declares no members of its own; its whole contract comes from be.b_2.
 */
public interface NavigationComponent extends be.b_2 {
}
