/*
 * Loads the B2C configuration list from a named app asset by handing the opened asset stream to
 * the config reader.
 */
package login

import android.content.Context
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfigurationsList

class B2CConfigsAssetLoader(
    private val context: Context,
    private val msalAuthConfigListParser: B2CConfigReader,
    private val name: String
) {

    fun loadConfigs(): B2CAuthConfigurationsList {
        return msalAuthConfigListParser.readConfig(context.assets.open(name))
    }
}
