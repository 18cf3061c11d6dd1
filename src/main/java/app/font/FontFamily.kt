/*
 * Holds font variation settings with at most one per axis name. The init block groups settings by
 * axisName and rejects repeats; the rest keep their given order, because mutableMapOf preserves
 * insertion order. Equality and hash use only that list, and fallback is true when any setting
 * needsDensity.
 */
package app.font

class FontFamily(vararg settings: FontVariationSetting) {

    private val fontSettings: List<FontVariationSetting>

    internal val fallback: Boolean

    internal val settings: List<FontVariationSetting>
        get() = fontSettings

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontFamily) return false

        if (fontSettings != other.fontSettings) return false

        return true
    }

    override fun hashCode(): Int {
        return fontSettings.hashCode()
    }

    init {
        val settingsTagMap: MutableMap<String, MutableList<FontVariationSetting>> = mutableMapOf()
        // Settings are grouped by axis name; a name given twice is rejected below, and the message
        // names it.
        for (setting in settings) {
            settingsTagMap.getOrPut(setting.axisName) { mutableListOf() }.add(setting)
        }

        val list = mutableListOf<FontVariationSetting>()
        for ((key, value) in settingsTagMap) {
            if (value.size == 1) {
                list.addAll(value)
            } else {
                // For example, two settings on axis 'wght' produce a message that names 'wght' and
                // lists both settings.
                val error = "'$key' must be unique. Actual [ [${value.joinToString()}]"
                throw IllegalArgumentException(error)
            }
        }

        fontSettings = ArrayList(list)
        fallback = fontSettings.any { it.needsDensity }
    }
}
