package app.bridge

import android.graphics.Bitmap
import java.lang.ref.WeakReference

/** In-memory values the home page keeps between views: the background bitmap and the country. */
object AppCache {
    private var cachedBitmap: WeakReference<Bitmap>? = null

    @JvmStatic
    fun getCachedBitmap(): WeakReference<Bitmap>? = cachedBitmap

    @JvmStatic
    fun setCachedBitmap(bitmap: Bitmap?) {
        cachedBitmap = bitmap?.let { WeakReference(it) }
    }

    /** The country found from the location, else the device's. */
    @JvmStatic
    fun getCountryCode(): String = DeviceInfoHolder.getCountryCode() ?: ""
}
