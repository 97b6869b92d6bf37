package app.mobile.core.widget.dialog

import app.dialog.ProgressDialogWrapper

/** Shows the progress dialog with the given message. */
fun ProgressDialogWrapper.showMessage(message: String) = show(message)
