package login

import app.ext.checkNoticeCause
import app.lifecycle.ForegroundTracker
import app.lifecycle.ThreadType
import app.login4.AuthRepository
import app.login4.UserSessionStore
import us.a_2
import app.reactive2.h_2
import zr.c_2

class SessionUserSync(
    private val backgroundDetector: ForegroundTracker,
    private val authRepository: AuthRepository,
    private val sessionRepository: UserSessionStore
) {

    // Saves the current user id to the session store whenever it changes or the app comes to the foreground.
    fun observeUserId() : c_2 {
        // The id step dereferences registeredUser with !!, relying on the preceding check that it
        // is not null.
        val idFlowable = authRepository.observeMemberInfo()
            .J { it.registeredUser != null }
            .b0 { it.registeredUser!!.id }
            .x()
        val isBackgroundFlowable = backgroundDetector.observeForeground()
            .J { it == ThreadType.FOREGROUND }
        // The combiner keeps only the member id; the foreground value serves just to trigger
        // another save.
        return h_2.l(
            idFlowable,
            isBackgroundFlowable,
            { memberId, _ -> memberId }
        )
            .u0(a_2.b())
            .f0(a_2.b())
            .q0(
                { sessionRepository.saveUserSession(it) },
                { checkNoticeCause("Session store error", it) }
            )
    }
}
