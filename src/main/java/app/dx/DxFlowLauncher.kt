package app.dx

import android.content.Context
import app.request2.DxUrlBuilder
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Starts a booking-engine (DX) flow: the Override.action URL and its post parameters (the common
 * and encryption ones, EMBEDDED_TRANSACTION = module, ACTION = action, and every field of the
 * extra JSON) go to the callback, which opens them (url, params, no message).
 */
class DxFlowLauncher(private val contextRef: WeakReference<Context>) {
    fun launch(
        action: String,
        module: String,
        extra: String?,
        callback: (String?, Map<String, String>?, String?) -> Unit
    ) {
        val context = contextRef.get() ?: return
        val params = HashMap<String, String>()
        DxUrlBuilder.instance.addCommonParams(context, params)
        DxUrlBuilder.instance.addEncryptionParams(params)
        params["EMBEDDED_TRANSACTION"] = module
        params["ACTION"] = action
        if (!extra.isNullOrEmpty()) {
            val json = JSONObject(extra)
            for (key in json.keys()) {
                params[key] = json.optString(key)
            }
        }
        callback(DxUrlBuilder.instance.getBaseUri(context).toString(), params, null)
    }
}
