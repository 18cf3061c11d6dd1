package de.renmeno.mobile.navigationcomponent

/**
 * Information on a single toll charge.
 */
class TollCharge(amount: Double, currency: String, countryCode: String) {

    /**
     * The toll charge.
     */
    val charge: Double
        get() = amount

    /**
     * The currency of the charge.
     */
    val currency: String = currency

    /**
     * The country code where the toll is charged.
     */
    val countryCode: String = countryCode

    /**
     * Internal.
     */
    var amount: Double = amount

    /**
     * amount is mutable and part of equals and hashCode, so summing into a charge changes its
     * equality and hash. Keep charges out of hash-based collections while amounts are still
     * changing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TollCharge) return false

        if (amount != other.amount) return false
        if (currency != other.currency) return false
        if (countryCode != other.countryCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + countryCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "$amount $currency ($countryCode)"
    }
}
