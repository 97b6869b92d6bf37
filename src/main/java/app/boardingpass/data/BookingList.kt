package app.boardingpass.data

import app.boardingpass.BoardingPassItem
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import com.google.gson.reflect.TypeToken

/** The boarding passes stored under DB_SSCI_BOARDINGPASS (a JSON list of BoardingPassItem). */
object BookingList {
    @JvmStatic
    fun load(json: String): ArrayList<BoardingPassItem> =
        JsonUtils.getGson().fromJson(json, object : TypeToken<ArrayList<BoardingPassItem>>() {}.type)
}
