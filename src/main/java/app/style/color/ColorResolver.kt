package app.style.color

import android.content.Context
import app.cabin.dialog.ColorUtil

/** Resolves a theme key of colors.json to a colour int: its first value, or 0 when it has none. */
object ColorResolver {
    private val cache = HashMap<String, Int>()

    @JvmStatic
    fun resolve(key: String): Int = cache.getOrPut(key) { ColorUtil.resolveColor(key) }

    @JvmStatic
    fun getColor(key: String): Int = resolve(key)

    @JvmStatic
    fun resolveColor(key: String): Int = resolve(key)

    @JvmStatic
    fun a(key: String): Int = resolve(key)

    /** Called after the theme is (re)loaded: colours resolved from an older theme are dropped. */
    @JvmStatic
    fun resolve(context: Context) {
        cache.clear()
    }
}
