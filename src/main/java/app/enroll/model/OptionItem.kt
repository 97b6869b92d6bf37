package app.enroll.model

/** A country of the enrolment form (config COUNTRY): code and label. */
data class OptionItem(var code: String = "", var label: String = "")
