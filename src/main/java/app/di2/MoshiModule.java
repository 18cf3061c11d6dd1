package app.di2;

public abstract class MoshiModule implements me.e_2 {
  /**
   * Returns CoreServices.getMoshi() as rd.v_2. LocationProviderFactory also yields rd.v_2, from
   * module.provideMoshi instead.
   */
  public static rd.v_2 provideMoshi(CoreServices coreServices) {
    return me.h_2.e(coreServices.getMoshi());
  }
}
