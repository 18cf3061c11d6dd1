/*
 * Marker subtype of InstanceProvider with no added members, used for wrapped providers.
 */
package inject;

import inject.InstanceProvider;

public interface Provider3<T> extends InstanceProvider<T> {
}
