/*
 * Binds CoreServices.getLocaleProvider() as CouchbaseRepository, so that method's return type must
 * stay assignable to CouchbaseRepository.
 */
package app.di2;

import app.couchbase.CouchbaseRepository;

public abstract class CouchbaseRepositoryModule implements dagger.internal.Factory {
  public static CouchbaseRepository provideCouchbaseRepository(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getLocaleProvider());
  }
}
