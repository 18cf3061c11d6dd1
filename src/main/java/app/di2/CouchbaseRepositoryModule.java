package app.di2;

import app.couchbase.CouchbaseRepository;

public abstract class CouchbaseRepositoryModule implements me.e_2 {
  /**
   * Binds CoreServices.getLocaleProvider() as CouchbaseRepository. The bound type comes from the
   * return type, not the getter name.
   */
  public static CouchbaseRepository provideCouchbaseRepository(CoreServices coreServices) {
    return me.h_2.e(coreServices.getLocaleProvider());
  }
}
