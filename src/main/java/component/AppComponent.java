/*
 * Declares the application component: inject fills a CoreApiProvider with its dependencies.
 * Builder collects the five objects the component cannot create itself, and build() returns the
 * finished component.
 */
package component;

import de.renmeno.mobile.core.CoreApiProvider;

import app.auth2.CredentialsProvider;

import inject.AndroidInjector;

import hostapp.HostAppDetails;

import conflict.ConflictResolver;

import app.mapping.Transformer;

/**
 * Application component.
 */
public interface AppComponent extends AndroidInjector {
    void inject(CoreApiProvider coreApi);

    /**
     * Each with... method supplies one external object and returns the builder so calls can be
     * chained. The implementation requires all five before build() succeeds.
     */
    interface Builder {
        AppComponent build();

        Builder withConflictResolver(ConflictResolver module);

        Builder withCredentialsProvider(CredentialsProvider module);

        Builder withHostAppDetails(HostAppDetails module);

        Builder withTransformer(Transformer module);

        Builder withCoreApi(CoreApiProvider coreApi);

    }

}
