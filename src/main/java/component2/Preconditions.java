/*
 * Static guards that throw on failure. checkState builds its message with String.format only when
 * the check fails. The two null checks return the reference unchanged, so a call can wrap a value
 * inline.
 */
package component2;

public abstract class Preconditions {

  public static void checkState(boolean expression, String format, Object... args) {
    if (!expression) {
      throw new IllegalStateException(String.format(format, args));
    }
  }

  public static Object checkNotNull(Object reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  public static Object requireNonNull(Object obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }
}
