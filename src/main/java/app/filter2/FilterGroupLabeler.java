/*
 * Turns a FilterGroup into a label string chosen by the implementation.
 */
package app.filter2;

public interface FilterGroupLabeler {
    String labelFor(FilterGroup group);
}
