/*
 * Publishes the entries of the "other settings" screen and rebuilds them on each distinct login
 * state. The list holds fixed options, plus DEBUG while the app's debug menu is enabled, plus
 * DELETE_ACCOUNT only while logged in. Each option is turned into an OtherSettingVM through
 * OtherSettingVM.create, using the application.
 */
package de.renmeno.mobile.navigation.business.menu

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.login4.AuthRepository
import app.login4.LoginState
import app.common.isDebugMenuEnabled
import app.session.NavigationSessionController
import app.documents.OtherSettingVM
import app.documents.SettingOption
import ui.BaseViewModel

class OtherSettingViewModel(
    app: Application,
    authRepository: AuthRepository,
    private val userDataManager: NavigationSessionController,
) : BaseViewModel() {

    private val settingsData = MutableLiveData<List<OtherSettingVM>>()
    val settings: LiveData<List<OtherSettingVM>> = settingsData

    init {
        authRepository.observeLoginState()
            .distinctUntilChanged()
            .map { state ->
                listOfNotNull(
                    SettingOption.CONTACT,
                    SettingOption.REPORT_FAVORITE_ISSUE,
                    SettingOption.IMPRINT,
                    SettingOption.PRIVACY,
                    SettingOption.TOS,
                    SettingOption.LICENSE,
                    SettingOption.DEBUG.takeIf { app.isDebugMenuEnabled },
                    SettingOption.CHANGELOG,
                    SettingOption.DELETE_ACCOUNT.takeIf { state is LoginState.LoggedIn },
                ).map { OtherSettingVM.create(it, app) }
            }
            .bindFlowable { settingsData.postValue(it) }
    }

    fun setDebugEnabled(enabled: Boolean) {
        userDataManager.setManualLogout(enabled)
    }
}
