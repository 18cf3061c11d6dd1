/*
 * Hands out one shared provider of an immutable empty map, cast to whatever key and value types
 * the caller needs.
 */
package inject;

import java.util.Collections;
import java.util.Map;

/**
 * An empty map factory
 */
public abstract class EmptyMapFactory<K, V>  extends BaseProvider {

  /**
   * Created once, so every call to empty() returns this same instance.
   */
  private static final Provider3<Map<Object, Object>> EMPTY_MAP =
          InstanceFactory.of(Collections.<Object, Object>emptyMap());

  @SuppressWarnings("unchecked")
  public static <K, V> Provider3<Map<K, V>> empty() {
    return (Provider3) EMPTY_MAP;
  }

}
