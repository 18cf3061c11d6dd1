/*
 * Returns a single constant configuration file name through an instance method.
 */
package app.di4

class MsalConfig
{

    companion object
    {
        private const val CONFIG_FILE_NAME = "msal_release_config_file.json"
    }
    fun getConfigFileName() : String {
        return CONFIG_FILE_NAME
    }

}
