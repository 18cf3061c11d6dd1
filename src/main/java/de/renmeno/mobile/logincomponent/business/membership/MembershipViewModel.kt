/*
 * Tracks the signed-in user's type and logged-in flag as LiveData for observers. Each ON_RESUME
 * drops any earlier subscription and subscribes to auth state changes; every emitted user type
 * starts a fresh logged-in query, and switchMap abandons a pending query once a newer auth state
 * arrives. Each result pair is folded into `state`, and onCleared disposes the last subscription.
 */
package de.renmeno.mobile.logincomponent.business.membership

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.ext.checkNoticeCause
import app.ext.computationToMainFlowable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import app.login4.UserType
import app.login2.AuthStateProvider
import app.login2.LoggedInStatusSupplier

internal class MembershipViewModel(
    private val getUserTypeUseCase: AuthStateProvider,
    private val getIsUserLoggedInUseCase: LoggedInStatusSupplier
) : ViewModel(), LifecycleObserver {

    /**
     * Starts as an empty disposable so the first dispose calls in registerForUserLogins and
     * onCleared have something to act on; only the latest subscription is kept.
     */
    private var subscription: Disposable = Disposable.empty()

    /**
     * Stays null until the first pair arrives, and is written only from the subscriber.
     */
    val state = MutableLiveData<State>()

    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerForUserLogins() {
        // Disposing first keeps repeated resumes from stacking parallel subscriptions that would
        // all write to state.
        subscription.dispose()
        // Each auth state change queries the logged-in status again and pairs it with the user type.
        val flow = getUserTypeUseCase.observeAuthState().switchMap { userType: UserType ->
            getIsUserLoggedInUseCase.invoke().toFlowable()
                .map { isUserLoggedIn: Boolean -> Pair(userType, isUserLoggedIn) }
        }
        subscription = flow.computationToMainFlowable().subscribe({ (userType, isUserLoggedIn) ->
            // A NONE user type keeps the last known one
            val userTypeState = userType.takeUnless { it == UserType.NONE } ?: state.value?.userType ?: UserType.NONE
            // Example: if the previous state held type X and a NONE arrives with false, the new
            // state is (X, false); NONE is stored only when no earlier type exists.
            state.value = State(userTypeState, isUserLoggedIn)
        }, { e -> checkNoticeCause("Error retrieving user data", e) })
    }

    data class State(
        val userType: UserType,
        val isUserLoggedIn: Boolean
    )
}
