package app.di2;

public abstract class MoshiModule implements dagger.internal.Factory {
  /**
   * Returns CoreServices.getMoshi() as com.squareup.moshi.Moshi. LocationProviderFactory also yields com.squareup.moshi.Moshi, from
   * module.provideMoshi instead.
   */
  public static com.squareup.moshi.Moshi provideMoshi(CoreServices coreServices) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(coreServices.getMoshi());
  }
}
