package app.core.shared.config.build.loader

import android.content.Context
import java.io.IOException

/**
 * Prepares the app data of a fresh session: checks that the data source (the app data asset of the
 * current language) can be read and reports the outcome to the callback.
 */
object SessionLoader {

    fun load(context: Context, dataSource: String, callback: (Boolean) -> Unit) {
        val available = try {
            context.assets.open(dataSource).use { it.read() != -1 }
        } catch (e: IOException) {
            false
        }
        callback(available)
    }
}
