package app.bridge.language

import android.content.Context
import app.util.AndroidUtils
import java.io.IOException

/** Switches the app to a language: the device locale follows it, and it is usable when its app data asset is there. */
class LanguageLoader {
    companion object {
        fun loadLanguage(context: Context, language: String, callback: (Boolean) -> Unit) {
            val available = try {
                context.assets.open("www/custom/json/${language}_appdata.json").close()
                true
            } catch (e: IOException) {
                false
            }
            if (available) AndroidUtils.updateDefaultLocale(context, language)
            callback(available)
        }
    }
}
