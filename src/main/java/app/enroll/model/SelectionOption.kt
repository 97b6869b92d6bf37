package app.enroll.model

/** A phone country code of the enrolment form (config COUNTRYCODE): code and label. */
data class SelectionOption(var code: String = "", var label: String = "")
