/*
 * Holds the default Options, built with enabled set to true.
 */
package config;

import symbols.Options;

final class DefaultConfig {
    public Iterable getItems() {
        throw null;
    }

    static final Options DEFAULT_OPTIONS = new Options.Builder().setEnabled(true).build();
}
