package app.di;

import app.auth2.AuthHeaderProviderSetter;
import app.auth2.SessionListener;
import app.login2.CompletableUseCase;
import app.login4.AuthRepository;
import app.login4.LoginStateRepository;
import login.SessionManager;

public abstract class ServiceFactory implements me.e_2 {
  public static AuthRepository createService(AuthModule instance,
      AuthHeaderProviderSetter authHeaderProviderSetter, SessionListener sessionStateListener,
      SessionManager apiService, LoginStateRepository legacyRepositown, CompletableUseCase completableUseCase) {
    // All five dependencies go to wireAuth in this order. The result passes through me.h_2.e
    // before the cast to AuthRepository.
    return (AuthRepository) me.h_2.e(instance.wireAuth(authHeaderProviderSetter, sessionStateListener, apiService, legacyRepositown, completableUseCase));
  }
}
