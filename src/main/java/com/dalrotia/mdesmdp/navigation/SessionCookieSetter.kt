package com.dalrotia.mdesmdp.navigation

import timber.log.Timber

/** The logger the shared libraries write their messages to (setLogger): into the app's log. */
object SessionCookieSetter : (String) -> Unit {
    override fun invoke(message: String) {
        Timber.d(message)
    }
}
