/*
 * Lazily builds one ProgressDialog for the given context and reuses it, so show, dismiss and
 * setCancelable always act on the same dialog instance.
 */
package app.dialog

import android.app.ProgressDialog
import android.content.Context
import android.graphics.drawable.Drawable

class ProgressDialogWrapper(private val activityContext: Context) {

    private var dialog: ProgressDialog? = null

    /**
     * The first call creates the dialog. Later calls return that same instance, so a message or
     * drawable set earlier stays on it.
     */
    private fun getDialog(): ProgressDialog? {
        if (dialog == null)
            dialog = ProgressDialog(activityContext)

        return dialog
    }

    fun show(message: String, properties: Map<String, Any> = mapOf()) {
        getDialog()?.run {
            setMessage(message)

            // Only one extra property is applied. When a drawable is present, the title is ignored
            // even if both keys are given.
            if (properties.containsKey(DialogKeys.progressDrawableKey))
                setProgressDrawable(properties[DialogKeys.progressDrawableKey] as Drawable)
            else if (properties.containsKey(DialogKeys.dialogTitleKey))
                setTitle(properties[DialogKeys.dialogTitleKey] as String)

            show()
            setCanceledOnTouchOutside(false) //modal dialog: user can't touch outside of the popup to close it

        }
    }

    fun dismiss() {
        getDialog()?.run {
            // Dismisses only a visible dialog, so calling it before show or calling it twice does
            // nothing.
            if(isShowing)
                dismiss()
        }
    }

    fun hide() = dismiss()

    companion object {
        /** The Java form of show with the properties left out (bit 1 of the mask). */
        @JvmStatic
        fun show(wrapper: ProgressDialogWrapper, message: String, properties: Map<String, Any>?, mask: Int, marker: Any?) =
            wrapper.show(message, if (mask and 2 != 0 || properties == null) mapOf() else properties)
    }

    fun setCancelable(modal: Boolean) {
        getDialog()?.setCancelable(modal)
    }

}
