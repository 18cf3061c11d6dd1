/*
 * Shows the app's button, chip, spinner, image button and text input styles on one screen, with a
 * switch that enables or disables them together. The switch writes into a StateFlow, and a
 * collector launched in the lifecycle scope applies each value to the views. The screen therefore
 * starts from the flow's initial true and follows every toggle.
 */
package de.renmeno.coreui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.binding.UiComponentsTestBinding
import app.ext.showToast
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UiComponentsTestActivity : AppCompatActivity() {
    private lateinit var binding: UiComponentsTestBinding

    /**
     * Starts as true, so the collector's first emission enables the controls before the switch is
     * touched; a StateFlow does not re-emit a value equal to the current one.
     */
    private var enabledFlow = MutableStateFlow(true)

    override fun onSupportNavigateUp(): Boolean {
        // Up in the toolbar behaves the same as the back key.
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UiComponentsTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.run {
            enabledSwitch.setOnCheckedChangeListener { view, isChecked ->
                enabledFlow.value = isChecked
            }

            borderlessPrimaryLightLayout.setOnClickListener {
                showToast("Clicked $it")
            }

            // Launched after binding is assigned, because the collector reads activity.binding on
            // its first emission.
            launchEnabledCollector()

            // Sets an error right away so the error style shows without any input.
            textInputLayout.setError("Some error")
        }
    }

    /**
     * The collection is cancelled with lifecycleScope when the activity is destroyed, so it does
     * not outlive the views it writes to.
     */
    private fun launchEnabledCollector() = lifecycleScope.launch {
        enabledFlow.collect(EnabledStateCollector(this@UiComponentsTestActivity))
    }

    private class EnabledStateCollector(
        val activity: UiComponentsTestActivity
    ) : FlowCollector<Boolean> {
        /**
         * Each value sets the switch label and the enabled state of every control listed here; a
         * control left off this list ignores the switch.
         */
        override suspend fun emit(value: Boolean) {
            val enabled = value
            activity.binding.run {
                enabledSwitch.text = if (enabled) "Enabled" else "Disabled"
                primaryLightSmallButton.isEnabled = enabled
                primaryLightBigButton.isEnabled = enabled
                secondaryLightSmallButton.isEnabled = enabled
                secondaryLightBigButton.isEnabled = enabled

                primaryDarkSmallButton.isEnabled = enabled
                primaryDarkBigButton.isEnabled = enabled
                secondaryDarkSmallButton.isEnabled = enabled
                secondaryDarkBigButton.isEnabled = enabled

                borderlessPrimaryLightLayout.isEnabled = enabled
                spinnerButton.isEnabled = enabled
                chipButton.isEnabled = enabled

                imageButton.isEnabled = enabled

                borderlessSecondaryLightLayout.isEnabled = enabled
            }
        }
    }
}
