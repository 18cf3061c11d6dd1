/*
 * Converts SimpleCountryInfo to and from a JSON object with fourteen named properties, using Moshi
 * adapters fetched once in the constructor and shared between fields of the same type. fromJson
 * reads keys in any order into locals and clears one bit of mask0 for each key it sees. When every
 * key appeared, it calls the primary constructor directly. Otherwise it calls Kotlin's
 * default-argument constructor, found by reflection and cached in constructorRef, and passes mask0
 * so absent properties take their declared defaults. The four topic-entry lists reject an explicit
 * JSON null while the other properties accept it, and toJson writes all fourteen properties back
 * in the same order as the option table.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SimpleCountryInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleCountryInfo>() {

    /**
     * The position of each name here is the index selectName returns, so the case numbers 0 to 13
     * in fromJson and the bit (1 shl index) cleared in mask0 both depend on this order. Reordering
     * names without renumbering the cases would store values in the wrong locals.
     */
    private val options = JsonReader.Options.of(
        "countryFlagId", "countryName", "countryCodeIso", "embassyAddress", "callInstructions",
        "emergencyNumbers", "trafficRegulationEntries", "speedLimitInfo",
        "speedLimitNotes", "currencyInfo", "fuelInfo", "entryRegulationEntries",
        "customRegulationEntries", "generalInformationEntries"
    )

    /**
     * One instance serves countryFlagId, countryName and countryCodeIso, and its results are
     * stored without a null check, so those three properties accept a JSON null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "countryFlagId")
    private val addressAdapter: JsonAdapter<Address?> = moshi.adapter(Address::class.java, emptySet(), "embassyAddress")
    private val callInstructionsAdapter: JsonAdapter<CallInstructions?> = moshi.adapter(CallInstructions::class.java, emptySet(), "callInstructions")
    private val emergencyNumbersAdapter: JsonAdapter<EmergencyNumbers?> = moshi.adapter(EmergencyNumbers::class.java, emptySet(), "emergencyNumbers")
    /**
     * One list adapter is reused for all four topic-entry lists, and unlike the other adapters its
     * result is null-checked at each use.
     */
    private val topicEntryListAdapter = moshi.adapter<List<CountryInformationTopicEntry>>(
        Types.newParameterizedType(List::class.java, CountryInformationTopicEntry::class.java),
        emptySet(), "trafficRegulationEntries"
    )
    private val speedLimitInfoAdapter: JsonAdapter<SpeedLimitInfo?> = moshi.adapter(SpeedLimitInfo::class.java, emptySet(), "speedLimitInfo")
    private val speedLimitNotesAdapter: JsonAdapter<SpeedLimitNotes?> = moshi.adapter(SpeedLimitNotes::class.java, emptySet(), "speedLimitNotes")
    private val currencyInfoAdapter: JsonAdapter<CurrencyInfo?> = moshi.adapter(CurrencyInfo::class.java, emptySet(), "currencyInfo")
    private val fuelInfoAdapter: JsonAdapter<FuelInfo?> = moshi.adapter(FuelInfo::class.java, emptySet(), "fuelInfo")

    @Volatile
    private var constructorRef: Constructor<SimpleCountryInfo>? = null

    override fun fromJson(reader: JsonReader): SimpleCountryInfo {
        // Starts with every bit set, and bit n is cleared when option n is read, so a set bit
        // among the low 14 marks a property absent from the JSON. A key seen twice keeps its later
        // value, and its bit stays cleared.
        var mask0 = -1
        var countryFlagId: String? = null
        var countryName: String? = null
        var countryCodeIso: String? = null
        var embassyAddress: Address? = null
        var callInstructions: CallInstructions? = null
        var emergencyNumbers: EmergencyNumbers? = null
        var trafficRegulationEntries: List<CountryInformationTopicEntry>? = null
        var speedLimitInfo: SpeedLimitInfo? = null
        var speedLimitNotes: SpeedLimitNotes? = null
        var currencyInfo: CurrencyInfo? = null
        var fuelInfo: FuelInfo? = null
        var entryRegulationEntries: List<CountryInformationTopicEntry>? = null
        var customRegulationEntries: List<CountryInformationTopicEntry>? = null
        var generalInformationEntries: List<CountryInformationTopicEntry>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the option index, or -1 for a name that is not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    countryFlagId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    countryName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    countryCodeIso = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    embassyAddress = addressAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    callInstructions = callInstructionsAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    emergencyNumbers = emergencyNumbersAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    // An explicit null here throws a JsonDataException naming the property and
                    // JSON path, instead of leaving the list null.
                    trafficRegulationEntries = topicEntryListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trafficRegulationEntries", "trafficRegulationEntries", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    speedLimitInfo = speedLimitInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    speedLimitNotes = speedLimitNotesAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    currencyInfo = currencyInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    fuelInfo = fuelInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    entryRegulationEntries = topicEntryListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entryRegulationEntries", "entryRegulationEntries", reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    customRegulationEntries = topicEntryListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customRegulationEntries", "customRegulationEntries", reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    generalInformationEntries = topicEntryListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("generalInformationEntries", "generalInformationEntries", reader)
                    mask0 = mask0 and 8192.inv()
                }
                -1 -> {
                    // Unknown names and their values, including whole nested objects, are consumed
                    // and dropped so parsing continues with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // all 14 mask bits cleared: every property was present
        if (mask0 == -16384) {
            // nullability of those have already been checked when setting them
            return SimpleCountryInfo(
                countryFlagId, countryName, countryCodeIso, embassyAddress, callInstructions,
                emergencyNumbers,
                trafficRegulationEntries as List<CountryInformationTopicEntry>,
                speedLimitInfo, speedLimitNotes, currencyInfo, fuelInfo,
                entryRegulationEntries as List<CountryInformationTopicEntry>,
                customRegulationEntries as List<CountryInformationTopicEntry>,
                generalInformationEntries as List<CountryInformationTopicEntry>
            )
        }

        // If any of the default-value properties is missing we need to use the constructor
        // which provides defaults.
        val localConstructor: Constructor<SimpleCountryInfo> = this.constructorRef
            ?: SimpleCountryInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Address::class.java,
                CallInstructions::class.java, EmergencyNumbers::class.java,
                List::class.java,
                SpeedLimitInfo::class.java, SpeedLimitNotes::class.java, CurrencyInfo::class.java,
                FuelInfo::class.java, List::class.java, List::class.java, List::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits still set in mask0 tell this constructor which parameters to replace with their
        // defaults, so the null locals passed for absent properties are ignored. For example, with
        // only speedLimitInfo (bit 128) missing, mask0 is -16384 or 128 = -16256. The trailing
        // null fills the marker parameter. The parameter types in the lookup above must match
        // SimpleCountryInfo's constructor followed by Int and the marker, or
        // getDeclaredConstructor throws.
        return localConstructor.newInstance(
            countryFlagId, countryName, countryCodeIso, embassyAddress, callInstructions,
            emergencyNumbers, trafficRegulationEntries, speedLimitInfo, speedLimitNotes,
            currencyInfo, fuelInfo, entryRegulationEntries, customRegulationEntries,
            generalInformationEntries, mask0, null
        )
    }

    /**
     * Emits the keys in the same order as the options table and passes each value to the adapter
     * chosen for its type. A null for the whole object throws instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SimpleCountryInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryFlagId")
        stringAdapter.toJson(writer, value.countryFlagId)
        writer.name("countryName")
        stringAdapter.toJson(writer, value.countryName)
        writer.name("countryCodeIso")
        stringAdapter.toJson(writer, value.countryCodeIso)
        writer.name("embassyAddress")
        addressAdapter.toJson(writer, value.embassyAddress)
        writer.name("callInstructions")
        callInstructionsAdapter.toJson(writer, value.callInstructions)
        writer.name("emergencyNumbers")
        emergencyNumbersAdapter.toJson(writer, value.emergencyNumbers)
        writer.name("trafficRegulationEntries")
        topicEntryListAdapter.toJson(writer, value.trafficRegulationEntries)
        writer.name("speedLimitInfo")
        speedLimitInfoAdapter.toJson(writer, value.speedLimitInfo)
        writer.name("speedLimitNotes")
        speedLimitNotesAdapter.toJson(writer, value.speedLimitNotes)
        writer.name("currencyInfo")
        currencyInfoAdapter.toJson(writer, value.currencyInfo)
        writer.name("fuelInfo")
        fuelInfoAdapter.toJson(writer, value.fuelInfo)
        writer.name("entryRegulationEntries")
        topicEntryListAdapter.toJson(writer, value.entryRegulationEntries)
        writer.name("customRegulationEntries")
        topicEntryListAdapter.toJson(writer, value.customRegulationEntries)
        writer.name("generalInformationEntries")
        topicEntryListAdapter.toJson(writer, value.generalInformationEntries)
        writer.endObject()
    }

    /**
     * Gives a fixed label naming SimpleCountryInfo when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(SimpleCountryInfo)"
    }
}
