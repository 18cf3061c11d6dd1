package app.data;

/**
 * A single accessor for a type's display label.
 */
public interface Labelled {
    String getLabel();
}
