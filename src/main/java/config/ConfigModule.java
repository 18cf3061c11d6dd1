/*
 * Feeds OptionsModuleBase a function that turns any input map into DefaultConfig.DEFAULT_OPTIONS,
 * while getItems delegates to a DefaultConfig instance.
 */
package config;

import java.util.Map;
import java.util.Optional;

import symbols.Options;

import annotations.OptionsModuleBase;

public final class ConfigModule extends OptionsModuleBase {

    private final DefaultConfig helper;
    private final Optional optionalFirst;
    private final Optional optionalSecond;


    public ConfigModule() {
        // The public constructor passes two empty Optionals.
        this(Optional.empty(), Optional.empty());
    }

    private ConfigModule(
            Optional first,
            Optional second
    ) {
        // The input is cast to Map before the call, so input of another type makes this cast
        // throw.
        super(input -> defaultOptions((Map) input));
        this.helper = new DefaultConfig();
        this.optionalFirst = first;
        this.optionalSecond = second;
    }

    // The same options are returned whatever the map holds.
    private static Options defaultOptions(Map map) {
        return DefaultConfig.DEFAULT_OPTIONS;
    }

    @Override
    public Iterable getItems() {
        return this.helper.getItems();
    }
}
