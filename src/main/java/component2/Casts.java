package component2;

/**
 * Holds only static helpers and is abstract, so it is not instantiated directly.
 */
public abstract class Casts {
  // Returns the instance unchanged so that callers can cast it.
  public static Object cast(Object instance) {
    return instance;
  }
}
