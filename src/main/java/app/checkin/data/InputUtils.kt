/*
 * Holds stateless helpers for check-in input. They check an input's length against an allowed list
 * and parse pipe-separated lengths into a DestinationImageHelper config. They also test a
 * pipe-separated URL's second segment, and start a flow by wrapping a context and
 * ConnectivityManager in a CheckinListCallback that AnalyticsContextFactory launches.
 */
package app.checkin.data

import android.content.Context
import android.net.ConnectivityManager
import app.checkin.data.ReferenceLengths as DestinationImageHelper
import app.util.AnalyticsContextFactory
import app.util.toIntValue

object InputUtils {

    // Empty input or a length missing from the list counts as invalid; a null list never does
    fun isLengthInvalid(input: String, validLengths: ArrayList<Int?>?): Boolean {
        if (input.isEmpty()) return true
        return validLengths?.any { it != null && input.length == it } == false
    }

    fun applyRecLengths(config: DestinationImageHelper, recLengthStr: String) {
        if (recLengthStr.isEmpty()) return

        // A single value both becomes recLength and is appended to recLengths.
        if (!recLengthStr.contains("|")) {
            config.recLength = recLengthStr.toIntValue()
            config.recLengths.add(config.recLength)
        } else {
            // Trailing empty segments are dropped, so "6|13|" adds 6 and 13, and recLength becomes
            // the largest entry, here 13, only when that is above zero.
            val parts = recLengthStr.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
            for (part in parts) {
                val len = part.toIntValue()
                config.recLengths.add(len)
            }
            val maxLen = config.recLengths.maxOrNull()!!
            if (maxLen > 0) config.recLength = maxLen
        }
    }

    fun isOpenUrlInner(url: String): Boolean {
        // Only a second pipe segment can change the answer: "a|openURLExternal" gives false, while
        // "a" or "a|" give true.
        val target = if (url.contains("|")) {
            val parts = url.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
            if (parts.size >= 2) parts[1] else "openURLInner"
        } else {
            "openURLInner"
        }
        return target == "openURLInner"
    }

    fun startFlow(
        context: Context,
        connectivityManager: ConnectivityManager,
        inputMode: String = "",
        flowSource: String = ""
    ) {
        val callback = CheckinListCallback(
            context,
            connectivityManager,
            flowSource,
            inputMode
        )
        AnalyticsContextFactory.launch(callback)
    }
}
