package com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities

import android.content.Context
import java.io.IOException

/**
 * Invoking this runs block and returns its result unchanged, which may be null.
 */
class AsyncDataCoroutine (val block: () -> Any?) {

    operator fun invoke(): Any? {
        return block()
    }

    companion object {
        /** The text of an asset (UTF-8), or null when it can't be read. */
        @JvmStatic
        fun loadJsonFromAsset(context: Context, fileName: String): String? = try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
    }
}
