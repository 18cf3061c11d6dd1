package app.di;

/**
 * Declares no members of its own beyond those of be.b_2.
 */
public interface FeatureComponent extends be.b_2 {
}
