/*
 * Turns two JSON shapes of boarding-pass data into lists of BoardingPassItem, each holding the
 * BoardingPass entries for one flight. parseFlights walks an object keyed by flight and then by
 * passenger, and copies each field that is present onto a BoardingPass. It lifts route, departure
 * and PNR data from the first passenger onto the item, and writes preference flags for passengers
 * that have a PNR. parseBoardingPassList reads a list-based shape, keeps only its first entry and
 * that entry's first boarding pass, and passes one shared item and pass through parseHeader,
 * parseBody, parseBodyAdditional and parseFooter. Errors are logged, and the caller gets whatever
 * list was built before the failure.
 */
package app.boardingpass.parser

import android.text.TextUtils
import app.boardingpass.BoardingPass
import app.boardingpass.BoardingPassItem
import app.prefs.PreferenceStore
import app.util.FeatureFlags as DateUtil
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object BoardingPassParser {
    /**
     * Exposes the object as a static field, so Java callers can write BoardingPassParser.instance.
     */
    @JvmField val instance = this

    /**
     * Expects an object whose keys are flight numbers, each mapping to an object whose keys are
     * passenger names and whose values hold that passenger's fields. It produces one item per
     * flight key and one BoardingPass per passenger key. Each field is copied only after has(), so
     * absent fields keep their defaults. A JSONException stops the whole walk, but items already
     * appended stay in the result, so a malformed third flight still returns the first two.
     */
    fun parseFlights(json: String): ArrayList<BoardingPassItem> {
        val bpArray = ArrayList<BoardingPassItem>()


        try {
            // Input that is not a JSON object throws here, and the caught exception leaves the
            // returned list empty.
            val flightsJSON = JSONObject(json)
            val flightNumbers = flightsJSON.keys()

            while (flightNumbers.hasNext()) {
                val flightNumber = flightNumbers.next()

                val passengersJSON = flightsJSON.getJSONObject(flightNumber)


                val gBoardingPassItem = BoardingPassItem()

                // The flight key doubles as the item's id.
                gBoardingPassItem.id = flightNumber

                var bpPassengers = passengersJSON.keys()

                // Flight-level fields are taken from the first passenger only
                var isFirst: Boolean = true
                val boardingPassList = ArrayList<BoardingPass>()
                while (bpPassengers.hasNext()) {
                    val passName = bpPassengers.next()

                    val bpPassenger = passengersJSON.getJSONObject(passName)

                    val gBoardingPass = BoardingPass()

                    if (bpPassenger.has("FirstName")) {
                        val firstName =
                            bpPassenger.getString("FirstName")

                        gBoardingPass.firstName = firstName
                    }

                    if (bpPassenger.has("LastName")) {
                        val lastName = bpPassenger.getString("LastName")
                        gBoardingPass.lastName = lastName
                    }

                    if (bpPassenger.has("Boardingpass")) {
                        val bp = bpPassenger.getString("Boardingpass")
                        gBoardingPass.boardingPass = bp
                    }

                    if (bpPassenger.has("Flight")) {
                        val flight = bpPassenger.getString("Flight")
                        gBoardingPass.flight = flight
                    }

                    if (bpPassenger.has("PKPass")) {
                        val pkPass = bpPassenger.getString("PKPass")
                        gBoardingPass.pkPass = pkPass
                    }

                    if (bpPassenger.has("Seat")) {
                        val seat = bpPassenger.getString("Seat")
                        gBoardingPass.seat = seat
                    }

                    if (bpPassenger.has("SequenceNumber")) {
                        val seatNumber = bpPassenger.getString("SequenceNumber")
                        gBoardingPass.sequenceNumber = seatNumber
                    }

                    if (bpPassenger.has("BoardingDateTime")) {
                        val boardingTime =
                            bpPassenger.getString("BoardingDateTime")
                        gBoardingPass.boardingDateTime = boardingTime
                    }

                    if (bpPassenger.has("Priority")) {
                        val priorityBoarding = bpPassenger.getString("Priority")
                        gBoardingPass.priority = priorityBoarding
                    }

                    if (bpPassenger.has("PriorityNumber")) {
                        val seq = bpPassenger.getString("PriorityNumber")
                        gBoardingPass.priorityNumber = seq
                    }

                    // Source is read twice: the first passenger's value is uppercased onto the
                    // item, while each pass keeps the value as sent, so the item and its passes
                    // can differ in case.
                    if (bpPassenger.has("Source")) {

                        if (isFirst) {
                            val srcAirport = bpPassenger.getString("Source")
                            gBoardingPassItem.source = srcAirport.uppercase()
                        }


                        val srcAirport = bpPassenger.getString("Source")
                        gBoardingPass.source = srcAirport
                    }

                    if (bpPassenger.has("SourceCity")) {

                        if (isFirst) {
                            val srcCity = bpPassenger.getString("SourceCity")
                            gBoardingPassItem.sourceCity = srcCity
                        }


                        val srcCity = bpPassenger.getString("SourceCity")
                        gBoardingPass.sourceCity = srcCity
                    }

                    // Unlike Source, the item's destination keeps its original case.
                    if (bpPassenger.has("Destination")) {

                        if (isFirst) {
                            val destAirport =
                                bpPassenger.getString("Destination")
                            gBoardingPassItem.destination = destAirport
                        }

                        val destAirport =
                            bpPassenger.getString("Destination")
                        gBoardingPass.destination = destAirport
                    }

                    if (bpPassenger.has("DestinationCity")) {

                        if (isFirst) {
                            val destCity =
                                bpPassenger.getString("DestinationCity")
                            gBoardingPassItem.destinationCity = destCity
                        }

                        val destCity =
                            bpPassenger.getString("DestinationCity")
                        gBoardingPass.destinationCity = destCity
                    }

                    // Departure is taken only when both date and time are present. The pass keeps
                    // the raw "date time" text, while the item gets the raw date and, if parsing
                    // succeeds, an instant.
                    if (bpPassenger.has("DepartureTime") && bpPassenger.has("DepartureDate")) {
                        val departureDate =
                            bpPassenger.getString("DepartureDate")
                        val timeString =
                            departureDate + " " + bpPassenger.getString("DepartureTime")

                        if (isFirst) {
                            // The pattern expects the date as ddMMMyyyy, a space, HHmm and then a
                            // zone offset, which is pulled out of CabinComments. When
                            // CabinComments is absent, optString gives empty text, so no offset is
                            // appended. departureTimeMillis is set only when parseDate returns a
                            // non-null Date.
                            val departureOnly = DateUtil.parseDate(timeString + extractUtcOffset(bpPassenger.optString("CabinComments")), "ddMMMyyyy HHmmZZ", Locale.ENGLISH)

                            if (departureOnly != null) {
                                gBoardingPassItem.departureTimeMillis = departureOnly.time
                            }
                            gBoardingPassItem.departureDate = departureDate
                        }

                        gBoardingPass.departureDateTime =
                            departureDate + " " + bpPassenger.getString(
                                "DepartureTime"
                            )
                    }

                    if (bpPassenger.has("OperatedBy")) {
                        val operatedBy =
                            bpPassenger.getString("OperatedBy")
                        gBoardingPass.operatedBy = operatedBy
                    }

                    if (bpPassenger.has("OperatedAirlineCode")) {
                        val operatedAirline =
                            bpPassenger.getString("OperatedAirlineCode")
                        gBoardingPass.operatedAirlineCode = operatedAirline
                    }

                    if (bpPassenger.has("CabinComments")) {
                        val cabinComments =
                            bpPassenger.getString("CabinComments")
                        gBoardingPass.cabinComments = cabinComments
                    }

                    if (bpPassenger.has("CabinCode")) {
                        val cabinCode = bpPassenger.getString("CabinCode")
                        gBoardingPass.cabinCode = cabinCode
                    }

                    if (bpPassenger.has("BaggageDropClosingTime")) {
                        val baggagePickClosingTime =
                            bpPassenger.getString("BaggageDropClosingTime")
                        gBoardingPass.baggageDropClosingTime = baggagePickClosingTime
                    }

                    if (bpPassenger.has("SourceTerminal")) {
                        val sourceTerminal =
                            bpPassenger.getString("SourceTerminal")
                        gBoardingPass.sourceTerminal = sourceTerminal
                    }

                    // A passenger with a PNR sets two preference flags while being parsed. Parsing
                    // the same data again only rewrites the same true values.
                    if (bpPassenger.has("PNR")) {
                        val recordLocator = bpPassenger.getString("PNR")
                        gBoardingPass.pnr = recordLocator


                        // Remember that a boarding pass exists for this passenger and passenger/flight pair
                        val pwPreference = PreferenceStore.getPreferences()
                        val editor = pwPreference.edit()
                        // The keys take the form "BP_<paxId>" and "BP_<paxId>_<flightId>".
                        editor.putBoolean("BP_" + bpPassenger.optString("PaxID"), true)
                        // With PaxID 7 and FlightID 42, the two keys are BP_7 and BP_7_42.
                        editor.putBoolean("BP_" + bpPassenger.optString("PaxID") + "_" + bpPassenger.optString("FlightID"), true)
                        // One apply() per passenger that has a PNR writes both flags in a single
                        // edit.
                        editor.apply()

                        // Only the first passenger's PNR reaches the item, even if later
                        // passengers carry a different one.
                        if (isFirst) {
                            gBoardingPassItem.pnr = bpPassenger.getString("PNR")
                        }


                    }

                    if (bpPassenger.has("E-Ticket")) {
                        val eticket = bpPassenger.getString("E-Ticket")
                        gBoardingPass.eTicket = eticket
                    }

                    if (bpPassenger.has("FrequentFlyerNumber")) {
                        val freqentFlyerNumer =
                            bpPassenger.getString("FrequentFlyerNumber")

                        gBoardingPass.frequentFlyerNumber = freqentFlyerNumer
                    }

                    if (bpPassenger.has("FrequentFlyerAllianceTierCode")) {
                        val freqentFlyerAllianceTier =
                            bpPassenger.getString("FrequentFlyerAllianceTierCode")

                        gBoardingPass.frequentFlyerAllianceTierCode = freqentFlyerAllianceTier
                    }

                    if (bpPassenger.has("FrequentFlyerAirlineCode")) {
                        val freqentFlyerAirline =
                            bpPassenger.getString("FrequentFlyerAirlineCode")

                        gBoardingPass.frequentFlyerAirlineCode = freqentFlyerAirline
                    }

                    if (bpPassenger.has("FrequentFlyerAirline")) {
                        val freqentFlyerAirline =
                            bpPassenger.getString("FrequentFlyerAirline")

                        gBoardingPass.frequentFlyerAirline = freqentFlyerAirline
                    }

                    if (bpPassenger.has("FrequentFlyerTierName")) {
                        val freqentFlyerTier =
                            bpPassenger.getString("FrequentFlyerTierName")

                        gBoardingPass.frequentFlyerTierName = freqentFlyerTier
                    }

                    if (bpPassenger.has("FlightID")) {
                        val flightId = bpPassenger.getString("FlightID")
                        gBoardingPass.flightId = flightId
                    }

                    if (bpPassenger.has("SourceCityCode")) {
                        val srcCityCode = bpPassenger.getString("SourceCityCode")
                        gBoardingPass.sourceCityCode = srcCityCode
                    }


                    // As with Source, the item's copy is uppercased and each pass keeps the raw
                    // value.
                    if (bpPassenger.has("DestinationCityCode")) {

                        if (isFirst) {
                            val destCityCode =
                                bpPassenger.getString("DestinationCityCode")
                            gBoardingPassItem.destinationCityCode = destCityCode.uppercase()
                        }

                        val destCityCode =
                            bpPassenger.getString("DestinationCityCode")
                        gBoardingPass.destinationCityCode = destCityCode
                    }

                    if (bpPassenger.has("SourceCountryCode")) {
                        val srcCountryCode =
                            bpPassenger.getString("SourceCountryCode")
                        gBoardingPass.sourceCountryCode = srcCountryCode
                    }

                    if (bpPassenger.has("SourceAirport")) {
                        val srcAirport = bpPassenger.getString("SourceAirport")
                        gBoardingPass.sourceAirport = srcAirport
                    }

                    if (bpPassenger.has("DestinationAirport")) {
                        val destAirport =
                            bpPassenger.getString("DestinationAirport")
                        gBoardingPass.destinationAirport = destAirport
                    }

                    if (bpPassenger.has("Gate")) {
                        val gate = bpPassenger.getString("Gate")
                        gBoardingPass.gate = gate
                    }

                    if (bpPassenger.has("PaxID")) {
                        val paxId = bpPassenger.getString("PaxID")

                        gBoardingPass.paxId = paxId
                    }

                    if (bpPassenger.has("BoardingGroup")) {
                        val boardingGroup =
                            bpPassenger.getString("BoardingGroup")
                        gBoardingPass.boardingGroup = boardingGroup
                    }

                    if (bpPassenger.has("SSRandSK")) {
                        val seatService =
                            bpPassenger.getString("SSRandSK")
                        gBoardingPass.ssrAndSk = seatService
                    }

                    if (bpPassenger.has("Voucher")) {
                        val isVoucherAvailable =
                            bpPassenger.getString("Voucher")
                        gBoardingPass.voucher = isVoucherAvailable
                    }

                    if (bpPassenger.has("DestinationCountryCode")) {

                        if (isFirst) {
                            val distCountryCode =
                                bpPassenger.getString("DestinationCountryCode")
                            gBoardingPassItem.destinationCountryCode = distCountryCode.uppercase()
                        }

                        val distCountryCode =
                            bpPassenger.getString("DestinationCountryCode")
                        gBoardingPass.destinationCountryCode = distCountryCode
                    }


                    if (bpPassenger.has("AdditionalTextString")) {

                        val additionalTextString =
                            bpPassenger.getString("AdditionalTextString")
                        gBoardingPass.additionalTextString = additionalTextString


                    }

                    // Every passenger object yields a pass, even one that has none of the known
                    // keys.
                    boardingPassList.add(gBoardingPass)

                    // Cleared after the first passenger, so later passengers fill only their own
                    // BoardingPass.
                    isFirst = false


                }

                // Counts the passenger keys of this flight. A flight with an empty object still
                // produces an item, with a count of zero and an empty list.
                gBoardingPassItem.passengerCount = boardingPassList.size


                gBoardingPassItem.boardingPasses = boardingPassList

                bpArray.add(gBoardingPassItem)


            }


        } catch (ex: JSONException) {
            // Only the message is logged. Execution falls through, so the partly filled bpArray is
            // still returned.
            timber.log.Timber.e(ex.localizedMessage)
        }

        return bpArray

    }


    /**
     * Reads the header section's text into its own JSONObject and puts the airport codes on the
     * item and the terminal and flight number on the pass. optString gives a blank value for
     * missing keys, which overwrites earlier values instead of leaving them. A header that is
     * present but is not valid JSON throws to the caller.
     */
    fun parseHeader(bp: JSONObject, bpItem: BoardingPassItem, bPass: BoardingPass) {
        if (bp.has("header")) {
            val header = bp.getString("header")
            val headerJsonObject = JSONObject(header)
            val departureAirportCode = headerJsonObject.optString("departureAirportCode")
            val origin = departureAirportCode
            val departureTerminal = headerJsonObject.optString("departureTerminal")
            bpItem.source = origin
            bPass.sourceTerminal = departureTerminal
            val arrivalAirportCode = headerJsonObject.optString("arrivalAirportCode")
            val destination = arrivalAirportCode
            bpItem.destination = destination
            val flightNumber = headerJsonObject.optString("flightNumber")
            bPass.flight = flightNumber
            val isDelayed = headerJsonObject.optString("isDelayed")
        }
    }


    /**
     * Expects a top-level object whose first key maps to an array. Only the first array element is
     * used, and within it only the first entry of boardingPasses, so the result holds at most one
     * item with one pass. Any exception is logged, including an empty top-level object, where
     * keys().next() has nothing to return, or a date that does not match the expected pattern. The
     * item is appended only as the last step of parseBoardingPass, so any failure returns an empty
     * list.
     */
    fun parseBoardingPassList(data: String): ArrayList<BoardingPassItem> {
        val bpArray = ArrayList<BoardingPassItem>()

        try {
            var boardingPassArray = JSONObject(data)

            val key = boardingPassArray.keys().next()



            val boardingPassJsonArray =
                boardingPassArray.getJSONArray(key)

            if (boardingPassJsonArray.length() > 0) {
                val boardingPassJsonObject =
                    boardingPassJsonArray.getJSONObject(0)

                val boardingPassItem = BoardingPassItem()


                var boardingPassList =
                    ArrayList<BoardingPass>()


                val bPass = BoardingPass()
                // originCode becomes the item's sourceCity but the pass's source. parseHeader
                // later fills the item's source from the header.
                if (boardingPassJsonObject.has("originCode")) {

                    val origin =
                        boardingPassJsonObject.getString("originCode")
                    boardingPassItem.sourceCity = origin
                    bPass.source = origin

                }
                if (boardingPassJsonObject.has("destinationCode")) {

                    val destination =
                        boardingPassJsonObject.getString("destinationCode")
                    boardingPassItem.destinationCity = destination
                    bPass.destination = destination

                }
                // Without boardingPasses nothing is appended, so the codes read above are dropped
                // and the result is empty.
                if (boardingPassJsonObject.has("boardingPasses")) {


                    parseBoardingPass(boardingPassJsonObject, boardingPassItem,bPass,boardingPassList,bpArray)


                }
            }

        } catch (ex: Exception) {
            timber.log.Timber.e(ex.localizedMessage)
        }

        // Runs after both success and failure and logs the raw input at debug level.
        timber.log.Timber.d("boardingpasslist $data")

        return bpArray
    }

    /**
     * Copies the record locator and e-ticket from the bodyAdditional section onto the pass.
     * Missing keys give blank values, and a malformed section throws to the caller.
     */
    fun parseBodyAdditional(bp: JSONObject, bPass: BoardingPass) {
        if (bp.has("bodyAdditional")) {
            val additional = bp.getString("bodyAdditional")
            val additionalJsonObject = JSONObject(additional)
            val recloc = additionalJsonObject.optString("recloc")
            val recLoc = recloc
            bPass.pnr = recLoc
            val eticket = additionalJsonObject.optString("eticket")
            val ticketNumber = eticket
            bPass.eTicket = ticketNumber
            val sequence = additionalJsonObject.optString("sequence")
            val sequenceNo = sequence
        }
    }


    /**
     * Builds the single pass from the first boardingPasses entry, and an empty array adds nothing.
     * The item's id comes from the entry's id and is blank if absent. The four section readers
     * write disjoint fields, so their order does not change the result. The lists are filled only
     * after all four return, so an exception from any reader leaves both lists untouched.
     */
    fun parseBoardingPass(boardingPassJsonObject: JSONObject, boardingPassItem: BoardingPassItem, bPass: BoardingPass, boardingPassList: ArrayList<BoardingPass>, bpArray: ArrayList<BoardingPassItem>) {
        val boardingPasses =
            boardingPassJsonObject.getJSONArray("boardingPasses")
        if (boardingPasses.length() > 0) {
            val relevantObject = boardingPasses.getJSONObject(0)
            val id = relevantObject.optString("id")
            boardingPassItem.id = id
            parseHeader(relevantObject, boardingPassItem, bPass)
            parseBody(relevantObject, boardingPassItem, bPass)
            parseBodyAdditional(relevantObject, bPass)
            parseFooter(relevantObject, bPass)
            val cabinTag = relevantObject.optString("cabinTag")
            val hasPriorityBoarding = relevantObject.optString("hasPriorityBoarding")
            val hasSkyPriority = relevantObject.optString("hasSkyPriority")
            val hasTSAPrecheck = relevantObject.optString("hasTSAPrecheck")
            val isBoardingPassInhibited =
                relevantObject.optString("isBoardingPassInhibited")

            // The caller's lists are changed in place, which is how the result reaches
            // parseBoardingPassList.
            boardingPassList.add(bPass)
            boardingPassItem.boardingPasses = boardingPassList
            bpArray.add(boardingPassItem)
        }
    }


    /**
     * Fills departure, gate and boarding time from the body section. Each date object must hold a
     * date string of the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z', read as GMT. A string in another shape
     * throws ParseException, which parseBoardingPassList catches.
     */
    fun parseBody(bp: JSONObject, bpItem: BoardingPassItem, bPass: BoardingPass) {
        if (bp.has("body")) {
            val body = bp.getString("body")
            val bodyJsonObject = JSONObject(body)
            if (bodyJsonObject.has("departureDateTime")) {
                val departureDateTime =
                    bodyJsonObject.getString("departureDateTime")
                val departureDateTimeJsonObject = JSONObject(departureDateTime)
                var departureOnly: Date? = null
                if (departureDateTimeJsonObject.has("date")) {
                    val pair = parseDateTime(departureDateTimeJsonObject)
                    // The display formatter has no zone set, so the GMT instant is rendered in the
                    // device's default zone. For example, 10:30 GMT on a device set to GMT+2 shows
                    // 1230 as its time part.
                    val timeString = pair.first.format(pair.second)
                    departureOnly = pair.second
                    bpItem.departureTimeMillis = departureOnly?.time
                    bPass.departureDateTime = timeString
                }
            }
            if (bodyJsonObject.has("arrivalDateTime")) {
                val arrivalDateTime = bodyJsonObject.getString("arrivalDateTime")
                val arrivalDateTimeJsonObject = JSONObject(arrivalDateTime)
                if (arrivalDateTimeJsonObject.has("date")) {
                    val date = arrivalDateTimeJsonObject.getString("date")
                    val arrivalDateType =
                        SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            Locale.ENGLISH
                        )
                    arrivalDateType.timeZone = TimeZone.getTimeZone("GMT")
                    arrivalDateType.parse(date)
                }
            }

            val gate = bodyJsonObject.optString("gate")
            // Always written, and blank when the body has no gate.
            bPass.gate = gate
            if (bodyJsonObject.has("boardingTime")) {
                val boardingTime = bodyJsonObject.getString("boardingTime")
                val boardingTimeJsonObject = JSONObject(boardingTime)
                if (boardingTimeJsonObject.has("date")) {
                    // Read as GMT like the departure, and stored in the shape that the pass's card parses.
                    val boardingTimeString = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(parseDateTime(boardingTimeJsonObject).second)
                    // The output pattern has no zone, so, like the departure text, the result is
                    // in the device's default zone: 10:30 GMT on a GMT+2 device becomes T12:30:00.
                    bPass.boardingDateTime = boardingTimeString
                }
            }
        }
    }

    /**
     * Parses the object's date string as a GMT instant and pairs it with a formatter for ddMMMyyyy
     * HHmm. parseBody formats the departure with that formatter, while the boarding time uses only
     * the Date. A missing date key throws JSONException, and a string that does not match throws
     * ParseException.
     */
    fun parseDateTime(departureDateTimeJsonObject: JSONObject): Pair<SimpleDateFormat,Date> {
        val date = departureDateTimeJsonObject.getString("date")
        val dateFormat =
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.ENGLISH
            )
        val dateType = SimpleDateFormat("ddMMMyyyy HHmm", Locale.ENGLISH)
        // In the pattern 'Z' is only literal text, so the zone must be fixed to GMT here for the
        // time to be read as UTC. Without this line the device's zone would apply.
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        val departureDate = dateFormat.parse(date)
        return Pair(dateType,departureDate)
    }

    /**
     * Returns "+" and the text after the first plus sign; if there is none, it returns "-" and the
     * text after the last minus sign. Empty input, or input with neither sign, gives an empty
     * result. "Seat +0200" splits into ["Seat ", "0200"], giving "+0200". "A-B-0300" splits into
     * three parts, giving "-0300". Only the segment between the first and second plus signs is
     * kept. A lone trailing plus leaves an empty last part that dropLastWhile removes, so it
     * counts as no plus.
     */
    fun extractUtcOffset(dateValue: String): String {
        var dateOffsetFound: String = ""
        if (!TextUtils.isEmpty(dateValue)) {
            val firstPlusSplit = dateValue.split("\\+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (firstPlusSplit!!.size > 1) {
                dateOffsetFound += "+" + firstPlusSplit[1]
            } else {
                val minusSplit = dateValue.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (minusSplit!!.size > 1) {
                    dateOffsetFound += "-" + minusSplit[minusSplit.size - 1]
                }
            }
        }
        return dateOffsetFound
    }


    /**
     * Fills names, seat and QR code from the footer, using only the first entry of
     * passenger.names. gender is read with getString, so a passenger object without it throws
     * JSONException, and through parseBoardingPass the result is then empty. seat and qrCode are
     * always written and are blank when absent.
     */
    fun parseFooter(bp: JSONObject, bPass: BoardingPass) {
        if (bp.has("footer")) {
            val footer = bp.getString("footer")
            val footerJsonObject = JSONObject(footer)
            if (footerJsonObject.has("passenger")) {
                val passenger = footerJsonObject.getString("passenger")
                val passengerJsonObject = JSONObject(passenger)
                val gender = passengerJsonObject.getString("gender")
                val paxGender = gender
                if (passengerJsonObject.has("names")) {
                    val names = passengerJsonObject.getString("names")
                    val namesJSONArray = passengerJsonObject.getJSONArray("names")
                    if (namesJSONArray.length() > 0) {
                        val namesJsonObject = namesJSONArray.getJSONObject(0)
                        val firstName = namesJsonObject.optString("firstName")
                        bPass.firstName = firstName

                        val lastName = namesJsonObject.optString("lastName")
                        bPass.lastName = lastName

                        val nameType = namesJsonObject.optString("nameType")
                        val title = namesJsonObject.optString("title")
                    }
                }

                val passengerTypeCode = passengerJsonObject.optString("passengerTypeCode")
                val paxType = passengerTypeCode
            }

            val seat = footerJsonObject.optString("seat")
            bPass.seat = seat
            val zone = footerJsonObject.optString("zone")
            val qrCode = footerJsonObject.optString("qrCode")
            bPass.qrCode = qrCode
            val qrCodeAvailable = footerJsonObject.optString("qrCodeAvailable")
        }
    }


}
