package app.enroll.model

/** A city of a country's state, as ALMS cityByCountryState lists it. */
data class CityItem(var code: String = "", var name: String = "")
