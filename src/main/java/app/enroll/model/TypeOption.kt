package app.enroll.model

/** A gender of the enrolment form (config MEMBER_GENDER): code and label. */
data class TypeOption(var code: String = "", var label: String = "")
