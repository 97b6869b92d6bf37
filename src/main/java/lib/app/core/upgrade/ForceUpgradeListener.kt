package lib.app.core.upgrade

/** The screen under the forced-upgrade dialog fills and styles it when the dialog is built. */
interface ForceUpgradeListener {
    fun bindForceUpgradeContent()

    fun styleForceUpgradeDialog()
}
