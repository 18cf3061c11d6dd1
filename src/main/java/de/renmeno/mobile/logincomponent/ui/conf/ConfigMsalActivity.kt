/*
 * Lets a user view and override two sign-in settings for the current endpoint environment: the
 * user agent and the keep-me-signed-in checkbox. setupUi reads the environment name, the configs
 * from the asset loader and any stored overrides, then fills the spinner and checkbox from the
 * overrides or, where none is stored, from the matching config. The environment text doubles as
 * the override marker: an edit switches it to the manual label, and saveSettings writes the
 * overrides only while that label shows, otherwise it clears the store. resetToDefaults changes
 * only the screen, and nothing persists until save.
 */
package de.renmeno.mobile.logincomponent.ui.conf

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import login.B2CConfigsAssetLoader
import auth.MsalConfigStore
import core.EndpointsConfigManager
import databinding.ActivityConfigMsalBinding
import de.renmeno.mobile.core.CoreApiProvider
import app.ext.showToastResource
import app.injection.InjectedActivity
import javax.inject.Inject
import app.di3.StringResources as LoginStrings

class ConfigMsalActivity : InjectedActivity() {
    private lateinit var binding: ActivityConfigMsalBinding

    @Inject
    internal lateinit var b2CAuthConfigListReader: B2CConfigsAssetLoader
    private val msalConfigEnvironment: EndpointsConfigManager by lazy {
        CoreApiProvider.getInstance().configManager
    }
    @Inject
    internal lateinit var msalConfigRepository: MsalConfigStore

    private lateinit var userAgentSpinnerAdapter: ArrayAdapter<String>
    private val manualLabel: String by lazy {
        getString(LoginStrings.login_config_manual_label)
    }
    /**
     * Checkbox default from the configs' layout state, used when no kmsi override is stored and on
     * reset.
     */
    private var authUserAgentEnabled: Boolean = false
    /**
     * User agent from the current environment's config; a spinner change counts as manual only
     * when it differs from this value.
     */
    private lateinit var configAuthUserAgent: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigMsalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
    }

    private fun setupUi() {
        val environment = msalConfigEnvironment.getConfig().name
        val authConfigList = b2CAuthConfigListReader.loadConfigs()
        val userKmsi = msalConfigRepository.kmsi
        val userAgent = msalConfigRepository.userAgent

        // Either stored value on its own makes the screen start in manual mode.
        val isConfigured = userKmsi != null || userAgent != null
        // Configs are matched by environment name; if none matches, the !! throws and setupUi
        // fails.
        val currentConfig = authConfigList.configsList.firstOrNull { it.environment == environment }!!
        authUserAgentEnabled = authConfigList.layoutState.displayCheckboxKeepMeSignedIn
        configAuthUserAgent = currentConfig.config.authUserAgent
        binding.run {
            userAgentLabel.setText("authorization_user_agent")
            environmentText.text = if (isConfigured) manualLabel else environment
            userAgentSpinnerAdapter = ArrayAdapter(
                this@ConfigMsalActivity,
                android.R.layout.simple_spinner_dropdown_item,
                UserAgent.userAgents
            )
            userAgentSpinner.adapter = userAgentSpinnerAdapter
            userAgentSpinner.setSelection(
                UserAgent.userAgents.indexOf(
                    when {
                        userAgent != null -> userAgent
                        else -> configAuthUserAgent
                    }
                )
            )
            userAgentSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        val newItem = parent?.getItemAtPosition(position)
                        // Choosing the default again does not bring back the environment name;
                        // only resetToDefaults does.
                        if (newItem != configAuthUserAgent) {
                            showManualLabel()
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
        }
        updateCheckbox(userKmsi ?: authUserAgentEnabled)

        binding.saveButton.setOnClickListener { saveSettings() }
        binding.closeButton.setOnClickListener { finish() }
        binding.resetButton.setOnClickListener { resetToDefaults() }
    }

    /**
     * Puts the widgets back to the config defaults without touching the store; a later save then
     * clears the store, because the label is no longer manual.
     */
    private fun resetToDefaults() {
        val environment = msalConfigEnvironment.getConfig().name
        binding.environmentText.text = environment
        updateCheckbox(authUserAgentEnabled)
        binding.userAgentSpinner.setSelection(
            UserAgent.userAgents.indexOf(configAuthUserAgent)
        )
    }

    private fun saveSettings() {
        // The label text is the only record of whether anything was changed, so saving an
        // untouched or reset screen clears the stored overrides.
        if (binding.environmentText.text == manualLabel) {
            msalConfigRepository.kmsi = binding.kmsiCheckBox.isChecked
            // The adapter was built from this same list, so spinner positions match it directly,
            // e.g. position 2 stores WEBVIEW.
            msalConfigRepository.userAgent =
                UserAgent.userAgents[binding.userAgentSpinner.selectedItemPosition]
        } else
            msalConfigRepository.clear2()
        showToastResource(LoginStrings.save_confirm_msg)
    }

    private fun updateCheckbox(checked: Boolean) {
        // The listener is detached while the value is set, so a programmatic update does not flip
        // the label to manual.
        binding.kmsiCheckBox.setOnCheckedChangeListener(null)
        binding.kmsiCheckBox.isChecked = checked
        binding.kmsiCheckBox.setOnCheckedChangeListener { _, _ ->
            showManualLabel()
        }
    }

    private fun showManualLabel() {
        binding.environmentText.text = manualLabel
    }

    companion object {
        private enum class UserAgent(private val userAgentName: String) {
            USER_AGENT_BROWSER("BROWSER"),
            USER_AGENT_DEFAULT("DEFAULT"),
            USER_AGENT_WEBVIEW("WEBVIEW");

            companion object {
                /**
                 * Names in declaration order (BROWSER, DEFAULT, WEBVIEW), built once and shared by
                 * the adapter, the selection lookups and save.
                 */
                private val userAgentValues = values().map { it.userAgentName }
                val userAgents: List<String>
                    get() = userAgentValues
            }
        }
    }
}
