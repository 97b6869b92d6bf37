package app.booking.availability.params

import app.booking.availability.data.AvailabilityData
import app.profile.model.ProfileDetails
import org.json.JSONObject

/** The finished form becomes the page the search opens: its title, address, web view type and the form (JSON). */
internal class DestinationImageHelper(
    private val title: String,
    private val availabilityData: AvailabilityData,
    private val searchJson: JSONObject,
    private val type: String,
    private val callback: (ProfileDetails) -> Unit,
) : (HashMap<String, String>) -> Unit {
    override fun invoke(postParamMap: HashMap<String, String>) = callback(
        ProfileDetails(title, availabilityData.getAvailabilityUrl(searchJson), type, JSONObject(postParamMap as Map<*, *>).toString())
    )
}

/** A signed-in member's form goes on once the stored profile response (DB_USERPROFILES_RESPONSE) has been read. */
internal class DeviceInfoBuilder(
    private val postParamMap: HashMap<String, String>,
    private val callback: (HashMap<String, String>) -> Unit,
) : (String?) -> Unit {
    override fun invoke(profileResponse: String?) = callback(postParamMap)
}
