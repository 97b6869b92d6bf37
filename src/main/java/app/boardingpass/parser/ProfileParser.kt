package app.boardingpass.parser

import app.voucher.ProfileData
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Reads the login / profile-refresh response into the member's profiles. The response is one
 * profile object, or a "profiles" array of them.
 */
object ProfileParser {
    fun parseProfile(response: String, countryCodes: String): ArrayList<ProfileData> {
        val list = ArrayList<ProfileData>()
        val root = JSONObject(response)
        val array = root.optJSONArray("profiles")
        if (array == null) {
            list.add(Gson().fromJson(response, ProfileData::class.java))
        } else {
            for (i in 0 until array.length()) list.add(Gson().fromJson(array.getJSONObject(i).toString(), ProfileData::class.java))
        }
        return list
    }
}
