package app.boardingpass.parser

import app.util.toIntValue
import app.voucher.DateKey
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.toJsonObject
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Parses points expiry responses into structured data.
 */
@Suppress("UtilityClassWithPublicConstructor")
object PointsExpiryParser {
    /** This object under the name the Java callers use. */
    @JvmField val Companion = this

    /**
     * These shared formats parse and format in the default time zone, so the day read back matches
     * the day parsed.
     */
    private val expiryDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
    private val dayFormat = SimpleDateFormat("dd", Locale.ENGLISH)
    private val monthFormat = SimpleDateFormat("MM", Locale.ENGLISH)
    private val yearFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)

    /**
     * Converts numeric month string (e.g., "01") to short month name (e.g., "Jan").
     *
     * @param numericMonth numeric month string
     * @return short month name
     */
    fun toShortMonthName(numericMonth: String): String {
        // Month numbers are 1 to 12, so "01" maps to index 0. Names come from the default locale,
        // not English.
        val monthNumber = numericMonth.toIntValue()
        return DateFormatSymbols().shortMonths[monthNumber - 1]
    }

    /**
     * Parses the response to extract expiry points and date.
     *
     * @param response Raw API response string in JSON format
     * @return Pair of (expire points as String, DateKey with day/month/year)
     */
    fun parseExpiryResponse(response: String): Pair<String, DateKey> {
        // A status other than "OK" gives empty points and an empty DateKey.
        val defaultResult = Pair("", DateKey())

        val jsonResponse = response.toJsonObject()
        if (jsonResponse.getString("status") != "OK") {
            return defaultResult
        }

        val expirePoints = jsonResponse.getString("expirePoints")
        val expiryYearString = jsonResponse.getString("expireYear")

        // Only the first 8 characters (yyyyMMdd) are used, and a shorter value throws
        // StringIndexOutOfBoundsException.
        val date = expiryDateFormat.parse(expiryYearString.substring(0, 8))
        val day = dayFormat.format(date)
        val month = toShortMonthName(monthFormat.format(date))
        val year = yearFormat.format(date)

        return Pair(expirePoints, DateKey(day, month, year))
    }
}
