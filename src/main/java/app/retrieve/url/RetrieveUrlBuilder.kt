package app.retrieve.url

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.bridge.DeviceInfoHolder
import app.booking.BookingConstants
import app.bridge.request2.DdsUrlBuilder
import app.request2.DxUrlBuilder
import app.sharing.country.CountryCodes
import app.prefs.PreferenceStore
import logging.core.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Builds retrieve URLs together with their request parameters for booking retrieval.
 */
object RetrieveUrlBuilder {

    /**
     * Constructs the retrieve URL with its parameters for browsing bookings.
     *
     * @param bookingRef  - record locator or e-ticket number
     * @param lName       - last name (apostrophes replaced by spaces, then uppercased)
     * @param key         - [BookingConstants.getETicketKey] looks the booking up by e-ticket number, any other key by record locator
     * @param context     - for resolving site config and building common params
     * @param tripJson    - optional trip JSON containing site-specific URL and parameters
     * @return A [Pair] of the base URL string and parameters map
     */
    fun buildRetrieveUrl(
        bookingRef: String,
        lName: String,
        key: String,
        context: Context,
        tripJson: JSONObject?
    ): Pair<String, HashMap<String, String>> {
        // Uppercasing uses a fixed locale, so the same reference uppercases the same way
        // on devices set to any language.
        val upperRef = bookingRef.uppercase(Locale.ROOT)
        // Apostrophes become spaces before uppercasing, e.g. "O'Neil" is sent as "O NEIL".
        val upperLName = lName.replace("'", " ").uppercase(Locale.ROOT)

        val defaultBase = DxUrlBuilder.instance.getBaseUri(context)

        // The DDS package uses its own retrieve URL and parameters
        if (context.packageName == DeviceInfoHolder.packageName) {
            // The DDS branch receives lName exactly as passed in, without the apostrophe
            // replacement or uppercasing, while the reference is already uppercased.
            return buildDdsUrl(lName, upperRef, context)
        }

        // The trip JSON may override the base URL
        var urlString = defaultBase
        // getString throws JSONException when "url" is absent; the exception is logged and the
        // default base URL is kept.
        try {
            if (tripJson != null && !TextUtils.isEmpty(tripJson.getString("url"))) {
                urlString = Uri.parse(tripJson.getString("url"))
            }
        } catch (e: JSONException) {
            Logger.error(e)
        }

        val postParams = HashMap<String, String>()
        // Common and encryption params go in first, so any same-named key set below replaces their
        // value in the map.
        DxUrlBuilder.instance.addCommonParams(context, postParams)
        DxUrlBuilder.instance.addEncryptionParams(postParams)

        postParams["EMBEDDED_TRANSACTION"] = "RetrievePNR"
        // The reference is sent under exactly one key: E_TICKET_NUMBER for the e-ticket key,
        // REC_LOC for every other key.
        if (key == BookingConstants.getETicketKey()) {
            postParams["E_TICKET_NUMBER"] = upperRef
        } else {
            postParams["REC_LOC"] = upperRef
        }
        postParams["DIRECT_RETRIEVE_LASTNAME"] = upperLName
        postParams["DIRECT_RETRIEVE"] = "TRUE"
        postParams["ACTION"] = "MODIFY"

        // SITE is added only when the trip JSON has a non-empty "site" value; otherwise it keeps
        // whatever the common params put there, if anything.
        if (tripJson != null && tripJson.has("site") && !TextUtils.isEmpty(tripJson.getString("site"))) {
            postParams["SITE"] = tripJson.getString("site")
        }

        // These run after all fixed keys are set, in the order site, backend, then request
        // parameters; tripJson may still be null here.
        DxUrlBuilder.instance.mergeJsonParams(postParams, tripJson, "siteParameters")
        DxUrlBuilder.instance.mergeJsonParams(postParams, tripJson, "backendParameters")
        DxUrlBuilder.instance.mergeJsonParams(postParams, tripJson, "requestParameters")

        return Pair(urlString.toString(), postParams)
    }

    /**
     * Builds the pay-on-hold retrieve URL with its parameters.
     *
     * @param recLoc       - record locator
     * @param lastName     - last name (apostrophes replaced by spaces, then uppercased)
     * @param context      - for resolving site config and building common params
     * @param tripJson     - optional trip JSON containing site-specific URL and parameters
     * @return A [Pair] of the URL string and parameters map
     */
    fun buildOnHoldUrl(
        recLoc: String,
        lastName: String,
        context: Context,
        tripJson: JSONObject?
    ): Pair<String, HashMap<String, String>> {
        val defaultBase = DxUrlBuilder.instance.getBaseUri(context)
        var urlString = defaultBase
        try {
            // This does the same URL override as buildRetrieveUrl: if "url" is missing, the
            // exception is logged and the default base is used.
            if (tripJson != null && !TextUtils.isEmpty(tripJson.getString("url"))) {
                urlString = Uri.parse(tripJson.getString("url"))
            }
        } catch (e: JSONException) {
            Logger.error(e)
        }

        val postParams = HashMap<String, String>()
        DxUrlBuilder.instance.addCommonParams(context, postParams)
        DxUrlBuilder.instance.addEncryptionParams(postParams)

        postParams["UI_EMBEDDED_TRANSACTION"] = "OnHoldModifyDispatcher"
        // Pay-on-hold always looks up by record locator; there is no e-ticket branch here.
        postParams["REC_LOC"] = recLoc.uppercase(Locale.ROOT)
        postParams["DIRECT_RETRIEVE_LASTNAME"] = lastName.replace("'", " ").uppercase(Locale.ROOT)
        postParams["ACTION"] = "MODIFY"
        postParams["REGISTER_START_OVER"] = "false"
        postParams["IS_PAY_ON_HOLD"] = "IS_PAY_ON_HOLD"
        postParams["IS_DOB_MANDATORY"] = "false"
        postParams["SO_SITE_RTRV_BEFORE_MODIF"] = "TRUE"
        postParams["DIRECT_RETRIEVE"] = "TRUE"

        if (tripJson != null && tripJson.has("site") && !TextUtils.isEmpty(tripJson.getString("site"))) {
            postParams["SITE"] = tripJson.getString("site")
        }

        // Unlike buildRetrieveUrl, "requestParameters" is not merged here.
        DxUrlBuilder.instance.mergeJsonParams(postParams, tripJson, "siteParameters")
        DxUrlBuilder.instance.mergeJsonParams(postParams, tripJson, "backendParameters")

        return Pair(urlString.toString(), postParams)
    }

    /**
     * Builds the DDS retrieve URL with its parameters.
     */
    private fun buildDdsUrl(
        lastName: String,
        recLoc: String,
        context: Context
    ): Pair<String, HashMap<String, String>> {
        val params = HashMap<String, String>()
        val baseUrl = DdsUrlBuilder.instance.buildUri(context, "RETRIEVE")

        // The device country code is converted to the site's country code format before it is
        // sent.
        params["COUNTRY_SITE"] = CountryCodes.toSiteCountryCode(DeviceInfoHolder.countryCode)
        params["SITE"] = DxUrlBuilder.instance.getConfigValue(context, "DDS_SITE_CODE")
        params["LANGUAGE"] = DeviceInfoHolder.language
        params["DEVICE_TYPE"] = "MOBILE"
        params["LASTNAME"] = lastName
        params["REC_LOC"] = recLoc

        val ddsEncType = DxUrlBuilder.instance.getConfigValue(context, "MC_DDS_ENC_TYPE")
        // ENC and ENCT are added only when the config value is exactly "2"; for any other value
        // the DDS request carries no encryption params.
        if (ddsEncType == "2") {
            // If the preference is missing, the default is an empty string.
            val encValue = PreferenceStore.getPreferences().getString("ENCRYPTION", "")!!
            params["ENC"] = encValue
            params["ENCT"] = "2"
        }

        return Pair(baseUrl.toString(), params)
    }
}
