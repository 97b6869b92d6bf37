package app.dialog

import android.app.AlertDialog
import android.content.Context

/** A message dialog with one button; the button runs onConfirm. */
object DialogBuilder {
    @JvmStatic
    fun build(context: Context, message: String, buttonText: String, onConfirm: () -> Unit): AlertDialog.Builder =
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(buttonText) { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
}
