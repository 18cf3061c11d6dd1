/*
 * Single-getter contract for anything that reports a Nullability value.
 */
package reflect.metadata;

import symbols.Nullability;

public interface NullabilityHolder {
    Nullability getNullability();
}
