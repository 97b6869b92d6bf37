package app.booking.availability.data

import app.search.model.FlightSegment
import app.search.model.PassengerGroup

/**
 * What the booking engine's availability request is built from (AvailabilityParamsKt): the
 * search's trip type, legs, dates (in [timeZone]), travellers, cabin and codes, and the site's
 * settings. [host], [path] and [query] are DxUrlBuilder.buildBaseUrl's host, site name and
 * protocol.
 */
class AvailabilityData(
    val tripType: String,
    val depCode: String,
    val arrCode: String,
    val depDate: Long,
    val retDate: Long,
    val multiCityList: ArrayList<FlightSegment>,
    val timeZone: String,
    val paxData: PassengerGroup,
    val isPairedAdults: Boolean,
    val cabinCode: String,
    val isCabinFlagDisabled: Boolean,
    val defaultCabin: String,
    val defaultCommercialFareFamily: String,
    val isDateRangeEnabled: Boolean,
    val dateRangeValue: String,
    val promoCode: String,
    val corporateCode: String,
    val defaultSite: String,
    val externalId: String,
    val language: String,
    val countryCode: String,
    val host: String,
    val path: String,
    val query: String,
)
