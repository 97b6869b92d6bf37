package app.launcher

import lib.app.core.verification.PackageVerifier

/** Starts the check-in flow for this app's package; the callback learns whether it was verified. */
object CheckInLauncher {

    fun launch(packageName: String, callback: (Boolean) -> Unit) {
        var verified = false
        PackageVerifier.verify(packageName) { verified = true }
        callback(verified)
    }
}
