package app.reduxAppStore.models.customCards

/** A nearby partner of the loyalty programme, by city, with the map link that shows it. */
data class PartnerInfo(
    val cityCode: String? = null,
    val cityName: String? = null,
    val url: String? = null
)
