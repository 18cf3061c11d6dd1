package entrypoints;

/**
 * Entry point of an activity into the app's object graph; the graph implements it.
 */
public interface ActivityEntryPoint {
}
