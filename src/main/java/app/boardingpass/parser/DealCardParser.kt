/*
 * Builds CustomCard2 cards from a JSON payload whose "cardContent" field holds a JSON array as
 * text. parseDeals parses that array, skips entries that fail isValidDeal and builds the rest with
 * createCard. createCard reads the "display" object and stores start and end times through
 * applyDisplayDates. For a "bookaflight" action it also builds a CardItem through parseAction,
 * which collects the params into a map and then resolves travel dates from that map in
 * applyParams. No state is kept between calls, and each method creates its own date formats, so
 * calls need no particular order.
 */
package app.boardingpass.parser

import app.bridge.card.CardItem
import app.shared.core.feature.model.card.CustomCard2
import app.util.toIntValue
import logging.core.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses Deal Card JSON content into Deal Card objects.
 */
object DealCardParser {
    /** The parser under the name the dynamic home code reaches it by. */
    @JvmField
    val instance: DealCardParser = this

    /**
     * Accepts either a JSON array or a single string under key. For example, ["J","","Y"] gives
     * [J, Y], "J" gives [J], and any other value type or an empty string gives an empty list. A
     * missing key makes jsonObject.get throw JSONException.
     */
    private fun parseStringList(
        jsonObject: JSONObject,
        key: String,
    ): ArrayList<String> {
        val list = ArrayList<String>()
        val obj = jsonObject.get(key)
        if (obj is JSONArray) {
            val array = jsonObject.getJSONArray(key)
            val size = array.length()
            for (i in 0 until size) {
                val ins = array.optString(i)
                if (ins.isNotEmpty())
                    list.add(ins)
            }
        } else if (obj is String && obj.isNotEmpty()) {
            list.add(obj)
        }
        return list
    }

    /**
     * Flattens one level of the object into strings with toString, so nested values are kept as
     * their JSON text; for example, {"a":1,"b":{"c":2}} gives a→"1" and b→"{"c":2}".
     */
    @Throws(JSONException::class)
    private fun toStringMap(jsonObject: JSONObject): java.util.HashMap<String, String> {
        val map = java.util.HashMap<String, String>()
        val names = jsonObject.names()
        val size = names.length()
        for (i in 0 until size) {
            val key = names.getString(i)
            map[key] = jsonObject.get(key).toString()
        }
        return map
    }

    /**
     * Parses the given JSON string to extract deal card content and creates CustomCard2 objects.
     */
    fun parseDeals(
        data: String,
        cardType: String,
    ): MutableList<CustomCard2> {
        val dealCards = mutableListOf<CustomCard2>()
        try {
            // A missing "cardContent" key or malformed JSON throws here, and the catch below turns
            // that into an empty list.
            val cardContent: JSONArray = parseCardContent(data)
            val cardContentLength = cardContent.length()
            for (i in 0 until cardContentLength) {
                val deal = cardContent.getJSONObject(i)
                // Entries that fail validation are skipped quietly, but a non-object entry makes
                // getJSONObject throw and stops the loop.
                if (isValidDeal(deal)) {
                    // isValidDeal does not check "priority", so createCard can still throw here;
                    // the catch then returns only the cards built before this entry, and later
                    // deals are dropped.
                    val card = createCard(deal, cardType)
                    dealCards.add(card)
                }
            }
        } catch (e: Exception) {
            // Catches every Exception, so the caller always gets a list, which may be partial or
            // empty.
            Logger.error("$e")
        }
        return dealCards
    }

    /**
     * Extracts the "cardContent" portion from the given JSON string.
     */
    fun parseCardContent(dealCardJson: String): JSONArray {
        val jsonObject = JSONObject(dealCardJson)
        // The value is read as a string and parsed a second time, so it must be JSON array text
        // rather than a nested object.
        return JSONArray(jsonObject.getString("cardContent"))
    }

    /**
     * Creates a `CustomCard2` from the provided `deal` and `cardType`.
     */
    fun createCard(deal: JSONObject, cardType: String): CustomCard2 {
        val displayObject = deal.getJSONObject("display")
        val title = displayObject.getString("title")
        val cardId = displayObject.getString("cardId")
        val banner = displayObject.getString("banner")
        val priorityString = displayObject.getString("priority")
        // A non-numeric priority throws NumberFormatException, which this method does not catch.
        val priority = priorityString.toInt()
        val primaryMsg = displayObject.getString("primaryMessage")
        // optString yields an empty string when the key is absent, so both button texts may be
        // empty.
        val primary = displayObject.optString("primaryButton")
        val secondary = displayObject.optString("dismissButton")
        val customCard = CustomCard2(
            imageUrl = banner, // card deal
            title = primaryMsg, // body of the card
            subTitle = title, // title of the card
            buttonText = primary, // card button
            buttonTextOptions = secondary,// card close X button
            priority = priority,
            cardId = cardId,
            collectionId = cardType,
        )
        // Runs for every card, so startDate and endDate are always assigned, with -1 when a value
        // is absent or unparseable.
        applyDisplayDates(displayObject, customCard)
        if (deal.has("action")) {
            val actionJSONObject = deal.getJSONObject("action")
            if (actionJSONObject.has("pageId")) {
                val pageId = actionJSONObject.getString("pageId")
                customCard.pageId = pageId
                // Only "bookaflight" gets a CardItem, and parseAction may return null when there
                // are no params.
                if (pageId == "bookaflight") {
                    customCard.action = parseAction(actionJSONObject)
                } else if (
                    (pageId == "webview" || pageId == "browser" || pageId == "maps") &&
                    actionJSONObject.has("customLink")
                ) {
                    // For the webview, browser and maps pages, actionUrl is set only when
                    // customLink is present; other page ids keep just pageId.
                    val optString = actionJSONObject.optString("customLink")
                    customCard.actionUrl = optString
                }
            }
        }
        return customCard
    }

    /**
     * Validates required fields in the given `JSONObject`.
     */
    fun isValidDeal(deal: JSONObject): Boolean {
        // Returns false if any of the four fields is missing or empty. Only JSONException is
        // caught, and priority and the buttons are not checked.
        try {
            val dealObject = deal
            val displayObject = dealObject.getJSONObject("display")
            val title = displayObject.getString("title")
            val cardID = displayObject.getString("cardId")
            val bannerUrl = displayObject.getString("banner")
            val primaryMessage = displayObject.getString("primaryMessage")
            return title.isNotEmpty() &&
                bannerUrl.isNotEmpty() &&
                primaryMessage.isNotEmpty() &&
                cardID.isNotEmpty()
        } catch (e: JSONException) {
            Logger.error(e)
            return false
        }
    }

    // Checks the value of cardContent which is a JSONArray of JSONObject
    // The function will return TRUE only if the JSONObject is not empty.
    fun isValidCardContent(json: String): Boolean {
        // An empty array passes. A single empty object anywhere rejects the whole content, and
        // malformed JSON also gives false.
        return try {
            val cardContent = parseCardContent(json)
            for (i in 0 until cardContent.length()) {
                val dealObject = cardContent[i] as JSONObject
                // Check if the JObject is empty
                if (dealObject.length() == 0) {
                    return false
                }
            }

            true
        } catch (e: JSONException) {
            Logger.error(e)
            false
        }
    }
    /**
     * Extracts and applies the display dates from the `display` object to the `customCardObject`.
     */
    fun applyDisplayDates(display: JSONObject, customCardObject: CustomCard2) {
        val startString = display.optString("dealStartTime")
        val endString = display.optString("dealEndTime")
        var startDate: Long
        var endDate: Long
        // The pattern expects a four-digit hour and minute with no colon, followed by a numeric
        // zone offset; the parsed value is stored as epoch milliseconds.
        val dealDateFormat = SimpleDateFormat("yyyy-MM-dd HHmm Z", Locale.ENGLISH)

        // Start and end are parsed separately, so an unparseable end does not discard a valid
        // start.
        try {
            startDate = if (startString.isNotEmpty()) {
                dealDateFormat.parse(startString).time
            } else {
                -1
            }
        } catch (e: ParseException) {
            startDate = -1
            Logger.error(e)
        }
        try {
            endDate = if (endString.isNotEmpty()) {
                dealDateFormat.parse(endString).time
            } else {
                -1
            }
        } catch (e: ParseException) {
            endDate = -1
            Logger.error(e)
        }
        with(customCardObject) {
            this.startDate = startDate
            this.endDate = endDate
        }
    }

    /**
     * Parses the action object from JSON and assigns parameter values to a `CardItem` instance.
     */
    fun parseAction(action: JSONObject): CardItem? {
        // A missing key, an absent or non-array value and an empty array all return null, so a
        // card item is built only when at least one param exists.
        if (!action.has("params")) {
            return null
        }
        val paramsArray = action.optJSONArray("params")
        if (paramsArray == null || paramsArray.length() <= 0) {
            return null
        }
        val cardItem = CardItem()
        val map = java.util.HashMap<String, String>()
        val paramsSize = paramsArray.length()

        // Every param's value goes into the map, and a later duplicate key overwrites an earlier
        // one. A param without "key" or "value" throws out of parseAction and, through createCard,
        // out of parseDeals.
        for (i in 0 until paramsSize) {
            val paramObject = paramsArray.getJSONObject(i)
            val key = paramObject.getString("key")
            val value = paramObject.getString("value")
            map[key] = value
            if (key == "cabinClass") {
                // The value is read again so that an array of classes is accepted; an empty result
                // turns on the upgrade flag instead of setting classes.
                val classes = parseStringList(paramObject, "value")
                if (classes.isNotEmpty()) {
                    cardItem.setCabinClasses(classes)
                } else {
                    cardItem.setLifeUpgradeOn(true)
                }
            }
            if (key == "originLocationCode") {
                cardItem.setOrigin(value)
            }
            if (key == "destinationLocationCode") {
                cardItem.setDestination(value)
            }
            if (key == "tripTypes") {
                cardItem.setTripTypes(parseStringList(paramObject, "value"))
            }
            if (key == "requestParams") {
                // The value must itself be JSON object text; otherwise JSONException propagates.
                cardItem.setTravelParams(toStringMap(JSONObject(value)))
            }
            if (key == "marketManagementUrl") {
                // "marketManagementUrl" is recognised but nothing gets set
            }
            if (key == "minAdtPaxCount") {
                // toInt throws on non-numeric text, which is not caught inside this loop.
                cardItem.setMinimumAdults(value.toInt())
            }
            if (key == "maxTotalPaxCount") {
                cardItem.setMaximumPassengers(value.toInt())
            }
        }
        try {
            // Date errors are only logged, and the item still returns with the fields set in the
            // loop.
            applyParams(cardItem, map)
        } catch (e: Exception) {
            Logger.error("$e")
        }
        return cardItem
    }

    @Suppress("LongMethod")
    private fun applyParams(cardItem: CardItem, paramMap: Map<String, String>) {
        // parseDate falls back to a plain "yyyy-MM-dd" form when this full timestamp pattern does
        // not match.
        val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.ENGLISH)
        var departureStartDate =
            if (paramMap.containsKey("departureStart")) {
                parseDate(sdf2, paramMap["departureStart"])
            } else {
                null
            }
        var departureEndDate =
            if (paramMap.containsKey("departureEnd")) {
                parseDate(sdf2, paramMap["departureEnd"])
            } else {
                null
            }
        var returnStartDate =
            if (paramMap.containsKey("returnStart")) {
                parseDate(sdf2, paramMap["returnStart"])
            } else {
                null
            }
        var returnEndDate =
            if (paramMap.containsKey("returnEnd")) {
                parseDate(sdf2, paramMap["returnEnd"])
            } else {
                null
            }

        // travelStart fills whichever of the departure and return starts is still missing;
        // travelEnd does the same for the two ends below.
        if ((departureStartDate == null || returnStartDate == null) &&
            paramMap.containsKey("travelStart")
        ) {
            val normalizedDate = parseDate(sdf2, paramMap["travelStart"])
            if (departureStartDate == null) departureStartDate = normalizedDate
            if (returnStartDate == null) returnStartDate = normalizedDate
        }
        if ((departureEndDate == null || returnEndDate == null) &&
            paramMap.containsKey("travelEnd")
        ) {
            val normalizedDate = parseDate(sdf2, paramMap["travelEnd"])
            if (departureEndDate == null) departureEndDate = normalizedDate
            if (returnEndDate == null) returnEndDate = normalizedDate
        }

        // With both outer bounds known, the missing inner bounds borrow them: the departure end
        // takes the return end, and the return start takes the departure start.
        if (departureStartDate != null && returnEndDate != null) {
            if (departureEndDate == null) departureEndDate = returnEndDate
            if (returnStartDate == null) returnStartDate = departureStartDate
        }
        // If any bound is still null, the travel start is cleared and the method returns before it
        // sets the end date or any day counts.
        if (
            departureStartDate == null ||
            departureEndDate == null ||
            returnStartDate == null ||
            returnEndDate == null
        ) {
            // incomplete date range
            cardItem.setTravelStartDate(null)
            return
        }

        val currentCalendar = Calendar.getInstance()
        val normalizedDate = currentCalendar.time

        // A departure start in the past is clamped to local midnight of today, so the card never
        // offers dates before today.
        if (departureStartDate.before(normalizedDate)) {
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0)
            currentCalendar.set(Calendar.MINUTE, 0)
            currentCalendar.set(Calendar.SECOND, 0)
            currentCalendar.set(Calendar.MILLISECOND, 0)
            departureStartDate = currentCalendar.time
            cardItem.setTravelStartDate(departureStartDate)
        } else {
            cardItem.setTravelStartDate(departureStartDate)
        }
        cardItem.setTravelEndDate(returnEndDate)
        val arrivalDate = cardItem.getTravelStartDate()
        // The flag is set to false only when the stored start is earlier than the current time;
        // otherwise it keeps whatever CardItem holds.
        if (arrivalDate != null && arrivalDate.time < System.currentTimeMillis()) {
            cardItem.setPastTravelDates(false)
        }
        if (paramMap.containsKey("returnWithinDays")) {
            var returnWithin = paramMap["returnWithinDays"]!!.toIntValue()
            // With zero days, the value comes from the span, using the possibly clamped start and
            // truncating. For example, a span of 907200000 ms divided by 86400000 gives 10.
            if (returnWithin == 0 && returnEndDate != null) {
                returnWithin = ((returnEndDate.time - departureStartDate.time) / 86400000).toInt()
            }
            cardItem.setReturnWithinDays(returnWithin)
        }
        if (paramMap.containsKey("returnAfterDays")) {
            cardItem.setReturnAfterDays(paramMap["returnAfterDays"]!!.toIntValue())
        }
    }

    /**
     * Returns null for null input or when neither pattern parses, and the second failure is
     * logged.
     */
    fun parseDate(sdf: SimpleDateFormat, dateStr: String?): Date? {
        var date: Date? = null
        if (dateStr != null) {
            try {
                date = sdf.parse(dateStr)
            } catch (e: ParseException) {
                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                try {
                    date = formatter.parse(dateStr)
                } catch (e1: ParseException) {
                    Logger.error("Date Parse Issue :$e1")
                }
            }
        }
        return date
    }
}
