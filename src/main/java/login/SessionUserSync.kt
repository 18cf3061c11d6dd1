package login

import app.ext.checkNoticeCause
import app.lifecycle.ForegroundTracker
import app.lifecycle.ThreadType
import app.login4.AuthRepository
import app.login4.UserSessionStore
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

class SessionUserSync(
    private val backgroundDetector: ForegroundTracker,
    private val authRepository: AuthRepository,
    private val sessionRepository: UserSessionStore
) {

    // Saves the current user id to the session store whenever it changes or the app comes to the foreground.
    fun observeUserId() : Disposable {
        // The id step dereferences the user with !!, relying on the preceding check that it
        // is not null.
        val idFlowable = authRepository.observeAuthState()
            .filter { it.value != null }
            .map { it.value!!.id }
            .distinctUntilChanged()
        val isBackgroundFlowable = backgroundDetector.observeForeground()
            .filter { it == ThreadType.FOREGROUND }
        // The combiner keeps only the member id; the foreground value serves just to trigger
        // another save.
        return Flowable.combineLatest(
            idFlowable,
            isBackgroundFlowable,
            { memberId, _ -> memberId }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { sessionRepository.saveUserSession(it) },
                { checkNoticeCause("Session store error", it) }
            )
    }
}
