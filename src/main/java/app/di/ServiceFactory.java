package app.di;

import app.auth2.AuthHeaderProviderSetter;
import app.auth2.SessionListener;
import app.login2.CompletableUseCase;
import app.login4.AuthRepository;
import app.login4.LoginStateRepository;
import login.SessionManager;

public abstract class ServiceFactory implements dagger.internal.Factory {
  public static AuthRepository createService(AuthModule instance,
      AuthHeaderProviderSetter authHeaderProviderSetter, SessionListener sessionStateListener,
      SessionManager apiService, LoginStateRepository legacyRepositown, CompletableUseCase completableUseCase) {
    // All five dependencies go to wireAuth in this order. The result passes through dagger.internal.Preconditions.checkNotNullFromProvides
    // before the cast to AuthRepository.
    return (AuthRepository) dagger.internal.Preconditions.checkNotNullFromProvides(instance.wireAuth(authHeaderProviderSetter, sessionStateListener, apiService, legacyRepositown, completableUseCase));
  }
}
