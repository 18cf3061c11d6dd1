/*
 * Wraps an Optional; the only public constructor leaves it empty.
 */
package config;

import java.util.Optional;

public final class ConfigHolder {

    private final Optional value;

    public ConfigHolder() {
        this(Optional.empty());
    }

    private ConfigHolder(Optional value) {
        this.value = value;
    }
}
