package viewmodel

/** A fuel row of the country info: the fuel's name and its average price. */
data class FuelInformationItemVM(val text: String?, val priceText: String?)
