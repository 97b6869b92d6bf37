package shared.mobile.platform.common.labels

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The labels the phone sent ("/labels": a JSON object of key to text); a missing key gives "". */
object LabelProvider {
    private var labels: Map<String, String> = emptyMap()

    fun load(json: String?) {
        labels = if (json == null) emptyMap()
        else Gson().fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
    }

    fun getLabel(key: String): String = labels[key] ?: ""
}
