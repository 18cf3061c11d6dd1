package app.home;

/**
 * Returns an int identifier; nothing here enforces that identifiers are unique.
 */
public interface Identifiable {
    int getId();
}
