package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** JSON text as a JSONObject; text that is not a JSON object throws JSONException. */
fun String.toJSON(): JSONObject = JSONObject(this)

fun Map<*, *>.toJSON(): JSONObject = JSONObject(this)

fun String?.toJsonObject(): JSONObject = JsonUtils.toJsonObject(this)

fun Any?.toJson(): String = JsonUtils.toJson(this)

/** The items as JSON objects of their fields (Android's JSONArray(collection) turns objects into null). */
fun Collection<*>.toJsonArray(): JSONArray = JSONArray(JsonUtils.getGson().toJson(this))

/** The asset's text, or null when it is absent. */
fun readAsset(context: Context, fileName: String): String? = JsonUtils.readAsset(context, fileName)

fun readFile(context: Context, fileName: String): String? = JsonUtils.readAsset(context, fileName)

/** The millis written with the pattern, in the named time zone (the device's when null). */
fun formatDate(millis: Long, pattern: String, timeZone: String? = null): String {
    val format = SimpleDateFormat(pattern, Locale.ENGLISH)
    if (timeZone != null) format.timeZone = TimeZone.getTimeZone(timeZone)
    return format.format(Date(millis))
}
