package app.enroll.model

/** A nationality of the enrolment form (config NATIONALITY): code and label. */
data class FormField(var code: String = "", var label: String = "")
