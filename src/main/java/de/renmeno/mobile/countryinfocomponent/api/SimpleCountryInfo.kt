package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Simplified country info.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SimpleCountryInfo(

        val countryFlagId: String? = null,

        val countryName: String? = null,

        val countryCodeIso: String? = null,

        /**
         * Embassy address
         */
        val embassyAddress: Address? = null,

        /**
         * Call from abroad
         */
        val callInstructions: CallInstructions? = null,

        /**
         * Important contact numbers in the event of an accident.
         */
        val emergencyNumbers: EmergencyNumbers? = null,
        /**
         * Traffic regulations
         */
        val trafficRegulationEntries: List<CountryInformationTopicEntry> = emptyList(),

        /**
         * Speed limits
         */
        val speedLimitInfo: SpeedLimitInfo? = null,

        /**
         * Speed limits - special info
         */
        val speedLimitNotes: SpeedLimitNotes? = null,

        /**
         * money CurrencyInfo
         */
        val currencyInfo: CurrencyInfo? = null,

        /**
         * fuel price info
         */
        val fuelInfo: FuelInfo? = null,

        /**
         * Entry regulations
         */
        val entryRegulationEntries: List<CountryInformationTopicEntry> = emptyList(),

        /**
         * Customs regulations
         */
        val customRegulationEntries: List<CountryInformationTopicEntry> = emptyList(),

        /**
         * General information
         */
        val generalInformationEntries: List<CountryInformationTopicEntry> = emptyList()
)
