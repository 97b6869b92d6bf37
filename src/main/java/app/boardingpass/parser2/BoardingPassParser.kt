/*
 * Turns a JSON array string into boarding-pass items, looks up card images and fills in departure
 * times. parseBoardingPasses maps each array element through JsonUtils into a BoardingPassItem.
 * When an item has no departure time, or a zero one, it calls setDepartureTimeInMillis, which
 * builds the time from the item's departureDate and the UTC offset of its first pass.
 * loadBoardingPassImage asks ImageKeyResolver for a key and uses it to choose between a bundled
 * drawable and a Picasso load.
 */
@file:JvmName("BoardingPassParser")

package app.boardingpass.parser2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import app.images.ImageKeyResolver
import app.res.DrawableIds
import app.boardingpass.BoardingPass
import app.boardingpass.BoardingPassItem
import app.shared.time.TimeOffsetUtils
import app.util.FeatureFlags
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import com.squareup.picasso.Picasso
import org.json.JSONArray
import java.util.Date
import java.util.Locale

/**
 * Parse the input list and return the list of boarding passes
 */
fun parseBoardingPasses(boardingPassList: String): ArrayList<BoardingPassItem> {
    // The JSONArray constructor throws JSONException on malformed input, and nothing here catches
    // it.
    val boardingPasses = JSONArray(boardingPassList)
    val boardingPassArray = ArrayList<BoardingPassItem>()
    var j = 0
    while (j < boardingPasses.length()) {
        val intermediateData = boardingPasses.getJSONObject(j)
        val flightId =
                JsonUtils.getInstance().fromJson(intermediateData.toString(), BoardingPassItem::class.java)
        // A null time and a zero time both lead to recomputing; any other value from the JSON is
        // kept as it is.
        if (flightId.departureTimeInMillis != null) {
            if (flightId.departureTimeInMillis == 0L) {
                flightId.setDepartureTimeInMillis()
            }
        } else {
            flightId.setDepartureTimeInMillis()
        }
        boardingPassArray.add(flightId)
        j++
    }
    return boardingPassArray
}

/**
 * Keys are positions in the receiver list, and the counter advances even for a null imageCode, so
 * codes [null, "ab"] give {1="AB"}.
 */
fun List<BoardingPassItem>.getImageRequests(): HashMap<Int, String> {
    val imageCodes = HashMap<Int, String>()
    var b = 0
    for (boardingPassItem in this) {
        val imageCode = boardingPassItem.imageCode
        if (imageCode != null) {
            imageCodes[b] = imageCode.uppercase(Locale.getDefault())
        }
        b++
    }
    return imageCodes
}

/**
 * Only the first pass's imageCode is used. An empty key or "drawableDoesNotExist" leaves the view
 * untouched. "drawableExists" selects a bundled drawable by the lowercased code. Any other key is
 * passed to Picasso as the image source, with the default trip image as placeholder and error.
 */
fun loadBoardingPassImage(bpCard: ImageView, current: ArrayList<BoardingPass>, context: Context) {
    if (!current.isEmpty()) {
        var imageCode: String? = current.get(0).imageCode
        val image = ImageKeyResolver.resolveImageKey(context, current)
        if (!TextUtils.isEmpty(image)) {
            if (image == "drawableExists") {
                var imageFavourite: Drawable? = null
                if (imageCode != null) {
                    imageFavourite = FeatureFlags.getDrawableByName(imageCode.lowercase(Locale.ENGLISH), context)
                }
                if (imageFavourite != null) {
                    bpCard.setImageDrawable(imageFavourite)
                }
            } else if (image != "drawableDoesNotExist") {
                val rs =
                         Picasso.get().load(image)
                rs.placeholder(DrawableIds.img_trip_default)
                rs.error(DrawableIds.img_trip_default)
                rs.fit()
                rs.into(bpCard)
            }
        }
    }
}

/**
 * Sets the departure time in millis from the flight's departure date and the
 * departure time of its first boarding pass.
 */
fun BoardingPassItem.setDepartureTimeInMillis() {
    // An empty pass list or a null departureTime leaves departureTimeInMillis unchanged.
    if (!boardingPasses.isEmpty()) {
        var tempOffset = boardingPasses
        val firstPass = tempOffset.get(0)
        var depTemp = firstPass.departureTime
        if (depTemp != null) {
            // The joined string has to match "ddMMMyyyy HHmmZZ", so departureDate supplies the
            // date-and-time part and the extracted offset supplies the zone.
            val departureDate = this.departureDate + TimeOffsetUtils.extractUtcOffset(depTemp)
            val departCal: Date? = FeatureFlags.parseDate(
                    departureDate,"ddMMMyyyy HHmmZZ",Locale.ENGLISH)
            // A null parse result sets the field to null.
            departureTimeInMillis = departCal?.time
        }
    }
}
