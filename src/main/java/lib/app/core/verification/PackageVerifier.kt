package lib.app.core.verification

import app.bridge.DeviceInfoHolder

/**
 * Lets an action run only for this app's own package: [onVerified] runs when the package name is
 * the one the app was installed under (DeviceInfoHolder's package id).
 */
object PackageVerifier {

    fun verify(packageName: String, onVerified: () -> Unit) {
        if (packageName.isNotEmpty() && packageName == DeviceInfoHolder.getPackageId()) onVerified()
    }
}
