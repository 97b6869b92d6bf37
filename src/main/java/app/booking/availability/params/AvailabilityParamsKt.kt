/*
 * Builds the key/value parameter map for a flight availability request from an AvailabilityData
 * and a search JSON object. requestAvailability starts the chain: site and transaction keys go in
 * first, then the shared common parameters, then withUserProfiles passes the finished map to a
 * callback. Map keys can be overwritten, so the order of the append calls decides which value
 * wins. Consent in DeviceInfoHolder, pay-with-miles flags in SearchManagement and strings in
 * ResourceStore all change which keys appear. A second entry point builds a market-management
 * variant that adds cabin class, pax info types and an app version key.
 */
package app.booking.availability.params

import android.text.TextUtils
import app.analytics.AnalyticsTracker
import app.bridge.DeviceInfoHolder
import app.booking.availability.data.AvailabilityData
import app.profile.model.ProfileDetails as AvailabilityResponse
import app.config.SearchManagement
import app.config.remote.ResourceStore
import logging.core.Logger
import app.request.RequestConfig
import app.request2.DxUrlBuilder.instance as DxUrlBuilder
import app.request2.BaseParamsKt.appendBaseParams
import app.search.model.FlightSegment
import app.search.model.PassengerGroup
import app.util.isFeatureEnabled
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.formatDate
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

fun requestAvailability(
    title: String,
    type: String,
    availabilityData: AvailabilityData,
    searchJson: JSONObject,
    callback: (AvailabilityResponse) -> Unit,
) {
    // The DestinationImageHelper instance acts as the params callback, so it receives the map once
    // all parameters are in place.
    buildArchievePostParams(availabilityData, searchJson, DestinationImageHelper(title, availabilityData, searchJson, type, callback))
}

private fun buildArchievePostParams(
    availabilityData: AvailabilityData,
    searchJson: JSONObject,
    paramsCallback: (HashMap<String, String>) -> Unit,
) {
    // Site params go in before the common params, so a JSON section appended later with a key such
    // as SITE replaces the value put here.
    val postParamMap = hashMapOf<String, String>()
    putSiteParams(availabilityData, postParamMap, searchJson)
    availabilityData.appendAvailCommonParams(postParamMap, searchJson)
    withUserProfiles(postParamMap, paramsCallback)
}

private fun putSiteParams(availabilityData: AvailabilityData, postParamMap: HashMap<String, String>, searchJson: JSONObject) {
    // A missing or empty "site" in the search JSON falls back to the default site from the
    // availability data.
    postParamMap.put("SITE", if(searchJson.has("site") && !TextUtils.isEmpty(searchJson.getString("site"))){
        searchJson.getString("site")
    } else {availabilityData.defaultSite})
    // Trip type "M" selects the complex availability transaction; every other trip type, including
    // unknown ones, gets the flex pricer.
    if (availabilityData.tripType == "M") {
        postParamMap.put("EMBEDDED_TRANSACTION", "AirComplexAvailability")
    } else {
        postParamMap.put("EMBEDDED_TRANSACTION", "FlexPricerAvailability")
    }
    postParamMap.put("EXTERNAL_ID", availabilityData.externalId)
    // Pricing type, display type and arrange-by are sent only for trips other than "M".
    if (availabilityData.tripType != "M") {
        postParamMap.put("PRICING_TYPE", "O")
        postParamMap.put("DISPLAY_TYPE", "2")
        postParamMap.put("ARRANGE_BY", ResourceStore.getString("dxArrangeBy"))
    }
}

/**
 * A missing "url" key makes getString throw a JSONException, which is logged, and the URL is then
 * built from host, path and query. An empty "url" value takes the same fallback without logging.
 */
fun AvailabilityData.getAvailabilityUrl(searchJson: JSONObject): String {
    return try {
        if (!TextUtils.isEmpty(searchJson.getString("url"))) {
            searchJson.getString("url")
        } else {
            DxUrlBuilder.buildBaseUrl(host, path, query)
        }
    } catch (e: JSONException) {
        Logger.logError(e)
        DxUrlBuilder.buildBaseUrl(host, path, query)
    }
}

/**
 * The steps run in a fixed order: base params, encryption params, search legs, additional params,
 * the three JSON sections, and the app path param last. Because the JSON sections come after the
 * computed values, any of their keys replaces a computed key with the same name.
 */
fun AvailabilityData.appendAvailCommonParams(
    postParamMap: HashMap<String, String>,
    searchJson: JSONObject
) {
    appendBaseParams(
        postParamMap, countryCode,
        language, RequestConfig.getVersion()
    )
    DxUrlBuilder.addEncryptionParams(postParamMap)
    postParamMap.appendSearchParams(
        tripType, depCode,
        arrCode, depDate, retDate,
        multiCityList, timeZone
    )
    postParamMap.appendAdditionalParams(
        isDateRangeEnabled, tripType,
        dateRangeValue, isCabinFlagDisabled,
        defaultCommercialFareFamily, cabinCode,
        defaultCabin, paxData, isPairedAdults,
        promoCode, corporateCode
    )

    appendJsonSection(postParamMap, searchJson, "siteParameters")
    appendJsonSection(postParamMap,searchJson,"backendParameters")
    appendJsonSection(postParamMap,searchJson,"requestParameters")

    DxUrlBuilder.addAppPathParam(postParamMap)
}

fun MutableMap<String, String>.appendSearchParams(
    tripType: String,
    depCode: String,
    arrCode: String,
    depDate: Long,
    retDate: Long,
    multiCityList: ArrayList<FlightSegment>,
    timeZone: String
) {
    // With "R", the second leg reverses the first. Each date is formatted as yyyyMMdd in the given
    // time zone and "0000" is appended, so an eight-digit day becomes a twelve-character value.
    // For "O", retDate is ignored.
    put("TRIP_TYPE", tripType)
    // One-way and return trips use fixed legs, anything else is multi-city
    if (tripType != "O" && tripType != "R") {
        appendMultiCityParameters(multiCityList)
    } else {
        put("B_LOCATION_1", depCode)
        put("E_LOCATION_1", arrCode)
        put("B_DATE_1", formatDate(depDate, "yyyyMMdd", timeZone) + "0000")
        if (tripType == "R") {
            put("B_LOCATION_2", arrCode)
            put("E_LOCATION_2", depCode)
            put("B_DATE_2", formatDate(retDate, "yyyyMMdd", timeZone) + "0000")
        }
    }
}

/**
 * Segment i of the list is written with suffix i + 1. An empty list adds no legs at all.
 */
fun MutableMap<String, String>.appendMultiCityParameters(multiCityList: List<FlightSegment>) {
    for ((index, searchObj) in multiCityList.withIndex()) {
        put("B_LOCATION_${index + 1}", searchObj.depCode)
        put("E_LOCATION_${index + 1}", searchObj.arrCode)
        // depDate is inserted as it is, followed by "0000". It does not go through the time-zone
        // formatting that the one-way and return path applies.
        put("B_DATE_${index + 1}", "${searchObj.depDate}0000")
        put("B_ANY_TIME_${index + 1}", "TRUE")
    }

}

fun MutableMap<String, String>.appendAdditionalParams(
    isDateRangeEnabled: Boolean,
    tripType: String,
    dateRangeValue: String,
    isCabinFlagDisabled: Boolean,
    defaultCFF: String,
    cabinCode: String,
    defaultCabin: String,
    paxData: PassengerGroup,
    isPairedAdults: Boolean,
    promoCode: String,
    corporateCode: String,
    addCabinClass: Boolean = false
) {
    // cabinClass starts as the whole default fare-family string. It changes only when the cabin
    // code branch runs, and CABIN_CLASS is sent with whichever value it holds.
    var cabinClass = defaultCFF
    if (tripType != "M") {
        put("DATE_RANGE_QUALIFIER_1", "C")
        if (tripType == "R") {
            put("DATE_RANGE_QUALIFIER_2", "C")
        }
        // When date ranges are off, the range values are forced to "0" instead of being left out.
        if (isDateRangeEnabled) {
            put("DATE_RANGE_VALUE_1", dateRangeValue)
            if (tripType == "R") {
                put("DATE_RANGE_VALUE_2", dateRangeValue)
            }
        } else {
            put("DATE_RANGE_VALUE_1", "0")
            if (tripType == "R") {
                put("DATE_RANGE_VALUE_2", "0")
            }
        }
    }
    // The flag name is read from ResourceStore, so which feature is checked depends on that stored
    // string.
    val isNewCabinClassHidden = isFeatureEnabled(ResourceStore.getString("appHideCabinClass"))

    if (tripType != "M") {
        if (!isCabinFlagDisabled) {
            if (isNewCabinClassHidden) {
                // On this path cabinClass stays equal to defaultCFF. If CABIN_CLASS is requested
                // it carries the full comma-separated string, not one family.
                handleDefaultCommercialFareFamilies(defaultCFF)
            } else {
                put("COMMERCIAL_FARE_FAMILY_1", cabinCode)
                cabinClass = cabinCode
            }
            if (addCabinClass) {
                put("CABIN_CLASS", cabinClass)
            }
        } else {
            // A disabled cabin flag, and every "M" trip, send CABIN instead of
            // COMMERCIAL_FARE_FAMILY keys.
            putCabinParams(this, isNewCabinClassHidden, defaultCabin, cabinCode, addCabinClass)
        }
    } else {
        putCabinParams(this, isNewCabinClassHidden, defaultCabin, cabinCode, addCabinClass)
    }
    if (promoCode.isNotEmpty()) {
        put("PROMOCODE", promoCode)
    }
    // Both miles checks need consent and a trip type other than "M". They are independent, so both
    // sets of keys can be present.
    if (DeviceInfoHolder.isConsent() && SearchManagement.isPayWithMiles && tripType != "M"
    ) {
        put("SO_SITE_AWARD_CONVERTER_MODE", "MILES")
        put("SO_SITE_FP_CONVERT_TO_MILES", "TRUE")
    }
    if (DeviceInfoHolder.isConsent() && SearchManagement.isPayWithMilesAndCash && tripType != "M"
    ) {
        put("SO_SITE_SLD_USE_NG_SLIDER","TRUE")
    }
    // The corporate code always goes into the first corporate slot, together with its fare type
    // and price-by-input flag.
    if (corporateCode.isNotEmpty()) {
        put("LIST_CORPORATE_NUMBER_1_1", corporateCode)
        put("TYPE_OF_CORPORATE_FARE_1", "2")
        put("IS_PRICE_BY_INPUT_1", "TRUE")
    }
    // Passenger keys are merged last and overwrite any earlier key with the same name.
    putAll(buildPassengerParams(paxData, isPairedAdults))
}

/**
 * Uses the same conditions and values as the miles block in appendAdditionalParams. Calling it
 * after that function writes identical entries.
 */
fun HashMap<String, String>.appendAwardConverterParams(tripType: String) {
    if (DeviceInfoHolder.isConsent() && SearchManagement.isPayWithMiles && tripType != "M"
    ) {
        put("SO_SITE_AWARD_CONVERTER_MODE", "MILES")
        put("SO_SITE_FP_CONVERT_TO_MILES", "TRUE")
    }
    if (DeviceInfoHolder.isConsent() && SearchManagement.isPayWithMilesAndCash && tripType != "M"
    ) {
        put("SO_SITE_SLD_USE_NG_SLIDER","TRUE")
    }
}

fun MutableMap<String, String>.handleDefaultCommercialFareFamilies(defaultCff: String) {

    // Splitting an empty string yields one empty element, so COMMERCIAL_FARE_FAMILY_1 is set to
    // "". For "A,B,C,D", families 1 to 3 get A, B and C, and D is dropped.
    val defaultObrf = defaultCff.split(",")

    // At most the first three fare families are sent
    defaultObrf.forEachIndexed {i,item ->
        if (i < 3) {
            this["COMMERCIAL_FARE_FAMILY_${i + 1}"] = item
        }
    }

}

private fun putCabinParams(
    postParamMap: MutableMap<String, String>,
    isCabinNewVariationhHidden: Boolean,
    defaultCabin: String,
    cabinCode: String,
    addCabinClass: Boolean
) {
    // The same value goes to CABIN and, when requested, to CABIN_CLASS. With the flag set that
    // value is defaultCabin, otherwise cabinCode.
    val cabinClass: String = if (isCabinNewVariationhHidden) defaultCabin else cabinCode
    postParamMap.put("CABIN", cabinClass)
    if (addCabinClass) {
        postParamMap.put("CABIN_CLASS", cabinClass)
    }
}

private fun appendJsonSection(
    postParamMap: MutableMap<String, String>,
    searchJson: JSONObject,
    sectionName: String): MutableMap<String, String> {
    // A section is parsed only when its key is present and its string value is not empty. Gson
    // then reads that string as a flat string-to-string map.
    if (searchJson.has(sectionName) && !TextUtils.isEmpty(searchJson.getString(sectionName))) {
        try {
            val type = object : TypeToken<HashMap<String, String>>() {}.type
            val map: MutableMap<String, String> = Gson().fromJson(searchJson.getString(sectionName), type)
            // Section entries overwrite existing keys. Malformed JSON is logged and skipped, so
            // the map keeps what it had before.
            postParamMap.putAll(map)
        } catch (e: JSONException) {
            Logger.logError(e)
        } catch (e: JsonSyntaxException) {
            Logger.logError(e)
        }
    }
    // The same map that was passed in is returned; the callers in this file ignore it.
    return postParamMap


}

/**
 * Adults and the other typed passengers share one traveller index in list order, while infants use
 * a separate HAS_INFANT index. Types not listed here add nothing. Example: [ADT×2, CHD×1, INF×1]
 * without pairing gives TRAVELLER_TYPE_1 and _2 = ADT, TRAVELLER_TYPE_3 = CHD and HAS_INFANT_1 =
 * TRUE.
 */
fun buildPassengerParams(paxData: PassengerGroup, isPairedAdults: Boolean): Map<String, String> {

    var infantIndex = 1
    var travellerIndex = 1
    var adultCount = 0
    var childCount = 0
    var b15Count = 0
    var disCount = 0
    var lbrCount = 0
    var milCount = 0
    var ofwCount = 0
    var srcCount = 0
    var stuCount = 0
    var ytDCount = 0
    var ythCount = 0
    var infantCount = 0
    val postParamMap = hashMapOf<String, String>()
    // Counts accumulate per passenger type over all entries
    paxData.paxList.forEach {
        when (it.type) {
            "ADT" -> {
                adultCount += it.count
                // The returned index is the next free slot, so travellers of later types continue
                // numbering after the adults.
                travellerIndex = appendAdultTravellers(isPairedAdults, it.count, postParamMap, travellerIndex)
            }
            "INF" -> {
                infantCount += it.count
                for (x in 0 until it.count) {
                    postParamMap.put("HAS_INFANT_$infantIndex", "TRUE")
                    infantIndex++
                }
            }
            "CHD" -> {
                childCount += it.count
                for (x in 0 until it.count) {
                    postParamMap.put("TRAVELLER_TYPE_$travellerIndex", "CHD")
                    travellerIndex++
                }
            }
            "B15" -> {
                b15Count += it.count
                for (x in 0 until it.count) {
                    postParamMap.put("TRAVELLER_TYPE_$travellerIndex", "B15")
                    travellerIndex++
                }
            }
            "DIS" -> {
                disCount += it.count
                for (x in 0 until it.count) {
                    postParamMap.put("TRAVELLER_TYPE_$travellerIndex", "DIS")
                    travellerIndex++
                }
            }
            "LBR" -> {
                lbrCount += it.count
                for (x in 0 until it.count) {
                    postParamMap.put("TRAVELLER_TYPE_$travellerIndex", "LBR")
                    travellerIndex++
                }
            }
            "MIL" -> {
                milCount += it.count
                for (x in 0 until it.count) {
                    postParamMap.put("TRAVELLER_TYPE_$travellerIndex", "MIL")
                    travellerIndex++
                }
            }
            "OFW" -> {
                ofwCount += it.count
                for (x in 0 until it.count) {
                    postParamMap.put("TRAVELLER_TYPE_$travellerIndex", "OFW")
                    travellerIndex++
                }
            }
            "SRC" -> {
                srcCount += it.count
                for (x in 0 until it.count) {
                    postParamMap.put("TRAVELLER_TYPE_$travellerIndex", "SRC")
                    travellerIndex++
                }
            }
            "STU" -> {
                stuCount += it.count
                for (x in 0 until it.count) {
                    postParamMap.put("TRAVELLER_TYPE_$travellerIndex", "STU")
                    travellerIndex++
                }
            }
            "YCD" -> {
                ytDCount += it.count
                for (x in 0 until it.count) {
                    postParamMap.put("TRAVELLER_TYPE_$travellerIndex", "YCD")
                    travellerIndex++
                }
            }
            "YTH" -> {
                ythCount += it.count
                for (x in 0 until it.count) {
                    postParamMap.put("TRAVELLER_TYPE_$travellerIndex", "YTH")
                    travellerIndex++
                }
            }
        }
    }
    return postParamMap
}

/**
 * Returns the index after the last adult written; a count of zero returns the input unchanged.
 * Pairing applies only when there are two or more adults, so a single adult is always plain ADT.
 */
fun appendAdultTravellers(isPairedAdults: Boolean, adultCount: Int, passengerMap: HashMap<String, String>, travellerIndex1: Int): Int {
    var travellerIndex = travellerIndex1
    if (isPairedAdults && adultCount > 1) {
        // Paired adults alternate CMA/CMP; an odd one left over is a plain adult
        for (x in 0 until adultCount) {
            val adtType = if (x % 2 == 0) {
                "CMA"
            } else {
                "CMP"
            }
            passengerMap.put("TRAVELLER_TYPE_$travellerIndex", adtType)
            travellerIndex++
        }
        if (adultCount % 2 != 0) {
            // Example: 3 paired adults starting at index 1 write CMA, CMP, CMA. The last one, at
            // index 3, is then overwritten to ADT, and 4 is returned.
            passengerMap.put("TRAVELLER_TYPE_${travellerIndex - 1}", "ADT")
        }
    } else {
        for (x in 0 until adultCount) {
            passengerMap.put("TRAVELLER_TYPE_${travellerIndex}", "ADT")
            travellerIndex++
        }
    }
    return travellerIndex


}

fun mapGenderToCode(genderValue: String): String {
    // The match ignores case. Any other input, including an empty string, maps to "".
    return when (genderValue.lowercase()) {
        "male", "m" -> "M"
        "female", "f" -> "F"
        else -> ""
    }
}

/**
 * This variant skips site params, encryption, the JSON sections and the app path param. It
 * requests CABIN_CLASS and then adds pax info keys, miles keys and APPV.
 */
fun AvailabilityData.appendAvailCommonParamsForMarketManagement(
    postParamMap: HashMap<String, String>
) {
    appendBaseParams(
        postParamMap, countryCode,
        language, RequestConfig.getVersion()
    )
    postParamMap.appendSearchParams(
        tripType, depCode,
        arrCode, depDate, retDate,
        multiCityList, timeZone
    )
    postParamMap.appendAdditionalParams(
        isDateRangeEnabled,
        tripType, dateRangeValue, isCabinFlagDisabled,
        defaultCommercialFareFamily, cabinCode,
        defaultCabin, paxData, isPairedAdults,
        promoCode, corporateCode, true
    )
    appendPaxInfoTypes(postParamMap)

    postParamMap.appendAwardConverterParams(tripType)
    postParamMap.put("APPV", RequestConfig.getVersion())
}

fun AvailabilityData.appendPaxInfoTypes(
    hashMap: HashMap<String, String>
) {

    // Only entries with a non-empty type and a non-empty name are kept, since both form part of
    // the key.
    val nonZeroPaxCount =
        paxData.paxInfoList.filter { item -> item.type.length > 0 && item.name.length > 0 }

    nonZeroPaxCount.forEach {
        // Example: type "adt", name "age" and value 30 give PAX_ADT_AGE = "30". The value's string
        // form is uppercased as well.
        hashMap["PAX_${it.type.uppercase()}_${it.name.uppercase()}"] = "${it.value}".uppercase()
    }
}

fun withUserProfiles(
    postParamMap: HashMap<String, String>,
    callback: (HashMap<String, String>) -> Unit,
) {

    // With consent, the callback is not invoked here. It is handed, with the map, to the
    // DeviceInfoBuilder registered for the user-profiles key. Without consent, the callback runs
    // at once on the calling thread with the map as built.
    if (DeviceInfoHolder.isConsent()) {
        AnalyticsTracker.registerCallback("DB_USERPROFILES_RESPONSE", DeviceInfoBuilder(postParamMap, callback))
    } else {
        callback.invoke(postParamMap)
    }


}
