/*
 * Turns a loyalty-activity JSON response into miles entries grouped first by month and then by
 * day, and lists the calendar months between two dates from newest to oldest.
 * groupActivitiesByMonth first fills its result with an empty bucket for every month that
 * listMonthsBetween returns for the requested range, so months without activity still appear in
 * order. It then reads each activity, derives its month and day keys and appends an award entry
 * and, if any, a tier entry. Month names in every key come from shortMonthName.
 */
package app.boardingpass.parser

import app.config.remote.ResourceStore
import app.util.toIntOrZero
import app.voucher.ActivityRecord
import app.voucher.DateKey
import app.voucher.MilesEntry
import app.voucher.MonthKey
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import org.json.JSONArray
import org.json.JSONObject
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

object ActivityMilesParser {
    /** This object under the name the Java callers use. */
    @JvmField val instance = this

    /**
     * Dates are read from their first eight characters as yyyyMMdd; the other three formats pull
     * the two-digit day, two-digit month and four-digit year strings that build MonthKey and
     * DateKey values.
     */
    private val dateKeyFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
    private val dayFormat = SimpleDateFormat("dd", Locale.ENGLISH)
    private val monthFormat = SimpleDateFormat("MM", Locale.ENGLISH)
    private val yearFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)
    /**
     * Returns months in insertion order: first the pre-filled range from toDate back to fromDate,
     * then any month that only activities outside that range add. Within a month, days keep the
     * order activities arrive in.
     */
    fun groupActivitiesByMonth(response: String, fromDate: String, toDate: String): LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>> {
        val map = LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>>()
        // fromDate and toDate must each hold at least eight characters or substring throws.
        val sDate = dateKeyFormat.parse(fromDate.substring(0, 8))
        val eDate = dateKeyFormat.parse(toDate.substring(0, 8))

        //create map with all months in first
        for (month in listMonthsBetween(sDate, eDate))
            if (!map.containsKey(month))
                map[month] = LinkedHashMap()

        val jsonResponse = JsonUtils.toJsonObject(response)
        with(jsonResponse) {
            // Any status other than "OK" skips all activities, so the caller gets only the empty
            // pre-filled months.
            if (getString("status") == "OK") {
                val activities = getJSONArray("activities")
                for (i in 0 until activities.length()) {
                    val activity = activities.getJSONObject(i)
                    // Fields missing from the JSON keep whatever defaults ActivityRecord starts
                    // with.
                    with(ActivityRecord()) {
                        if (activity.has("awardPoints"))
                            awardPoints = activity.getString("awardPoints")
                        if (activity.has("redeemedPoints"))
                            redeemedPoints = activity.getString("redeemedPoints")
                        if (activity.has("definition"))
                            definition = activity.getString("definition")
                        if (activity.has("tierPoints"))
                            tierPoints = activity.getString("tierPoints")
                        if (activity.has("operationType"))
                            operationType = activity.getString("operationType")
                        if (activity.has("expireDate"))
                            expireDate = activity.getString("expireDate")
                        if (activity.has("activityDate"))
                            activityDate = activity.getString("activityDate")
                        if (activity.has("activity"))
                            this.activity = activity.getString("activity")

                        //award points
                        val dt = dateKeyFormat.parse(activityDate.substring(0, 8))

                        val monthKey = MonthKey(shortMonthName(monthFormat.format(dt)), yearFormat.format(dt))

                        val day = dayFormat.format(dt)

                        val month = shortMonthName(monthFormat.format(dt))

                        val dateKey = DateKey(day, month, yearFormat.format(dt))
                        // An award entry is added for every activity, even when awardPoints was
                        // absent from the JSON.
                        val milesEntryAward = MilesEntry(this.activity, expireDate, awardPoints, ResourceStore.getLocalizedString("tx_merciapps_loyalty_award_miles"))
                        // An activity month outside the requested range gets a new bucket here,
                        // placed after all pre-filled months.
                        if (!map.containsKey(monthKey))
                            map[monthKey] = LinkedHashMap()


                        // The day list must exist before the add below, because that add is
                        // skipped when the key has no list.
                        map[monthKey]?.let {
                          x ->
                            if (!x.containsKey(dateKey)) {
                                x[dateKey] = ArrayList()
                            }
                        }

                        map[monthKey]?.let {
                                x ->
                            x[dateKey]?.add(milesEntryAward)
                        }


                        //tier points
                        if (tierPoints != "0") {
                            // Tier entries are added only when tierPoints is not the exact string
                            // "0", and they go into the same day list after the award entry.
                            val milesEntryTier = MilesEntry(this.activity, expireDate, tierPoints, ResourceStore.getLocalizedString("tx_merciapps_loyalty_tier_miles"))
                            if (!map.containsKey(monthKey))
                                map[monthKey] = LinkedHashMap()

                            map[monthKey]?.let {
                                x ->
                                if (!x.containsKey(dateKey)) {
                                    x[dateKey] = ArrayList()
                                }
                            }

                            map[monthKey]?.let {
                                    x ->
                                x[dateKey]?.add(milesEntryTier)
                            }
                        }
                    }
                }
            }
        }
        return map
    }

    /**
     * Walks backwards from endDate's month to startDate's month. For example, a range from
     * November of one year to February two years later gives Feb and Jan of the last year, Dec to
     * Jan of the middle year, then Dec and Nov of the first year.
     */
    fun listMonthsBetween(startDate: Date, endDate: Date): ArrayList<MonthKey> {
        val monthList = ArrayList<MonthKey>()
        val startMonth = monthFormat.format(startDate)
        val startYear = yearFormat.format(startDate)
        val endMonth = monthFormat.format(endDate)
        val endYear = yearFormat.format(endDate)

        //same year case
        if (endYear.toIntOrZero() - startYear.toIntOrZero() == 0) {
            for (i in endMonth.toIntOrZero() downTo startMonth.toIntOrZero())
                monthList.add(MonthKey(shortMonthName(i.toString()), endYear))
        }
        //consecutive years case
        else if (endYear.toIntOrZero() - startYear.toIntOrZero() == 1) {
            for (i in endMonth.toIntOrZero() downTo 1)
                monthList.add(MonthKey(shortMonthName(i.toString()), endYear))
            for (i in 12 downTo startMonth.toIntOrZero())
                monthList.add(MonthKey(shortMonthName(i.toString()), startYear))
        }
        //years in between case
        else {
            for (i in endMonth.toIntOrZero() downTo 1)
                monthList.add(MonthKey(shortMonthName(i.toString()), endYear))
            // Fills every full year strictly between the start and end years, newest first, with
            // all twelve months.
            for (i in endYear.toIntOrZero() - 1 downTo startYear.toIntOrZero() + 1)
                for (j in 12 downTo 1)
                    monthList.add(MonthKey(shortMonthName(j.toString()), i.toString()))
            for (i in 12 downTo startMonth.toIntOrZero())
                monthList.add(MonthKey(shortMonthName(i.toString()), startYear))
        }

        return monthList
    }

    /**
     * The numeric string is turned into a 1-based month number and mapped to the short month name
     * of the default locale. For example, "03" becomes index 2, the third short name.
     */
    fun shortMonthName(numericMonth: String): String {
        return DateFormatSymbols().shortMonths[numericMonth.toIntOrZero() - 1]
    }
}
