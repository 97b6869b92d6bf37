package app.enroll.model

/** A state of a country, as ALMS stateByCountry lists it. */
data class StateItem(var code: String = "", var name: String = "")
