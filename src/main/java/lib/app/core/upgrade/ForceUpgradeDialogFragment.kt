/*
 * Builds a dialog in code that cannot be cancelled: a vertical column of image, title, message and
 * one button. newInstance supplies the listener and the two callbacks. onCreateDialog calls the
 * listener's bind and style hooks before it reads the image, texts, color and animation, so
 * anything the listener sets through setContent, setColor and setAnimation reaches the views. The
 * button opens the store link and runs onUpgrade, and releasing the back key dismisses the dialog
 * and runs onClose.
 */
package lib.app.core.upgrade

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.dalrotia.mdesmdp.navigation.TripUtils

/**
 * Blocking dialog shown when this app version may no longer be used. "Upgrade" opens the store
 * page and runs [onUpgrade]; leaving the dialog runs [onClose]. It cannot be cancelled.
 */
class ForceUpgradeDialogFragment : DialogFragment() {

    private var listener: ForceUpgradeListener? = null
    private var onUpgrade: () -> Unit = {}
    private var onClose: () -> Unit = {}
    private var image: Drawable? = null
    private var title = ""
    private var message = ""
    private var buttonText = ""
    /**
     * A color resource id; 0 means none was set, and the button keeps its default background.
     */
    private var color = 0
    /**
     * A style resource for window animations; 0 leaves the dialog's default ones in place.
     */
    private var animation = 0

    fun setContent(image: Drawable?, title: String, message: String, buttonText: String) {
        this.image = image
        this.title = title
        this.message = message
        this.buttonText = buttonText
    }

    fun setColor(colorRes: Int) {
        color = colorRes
    }

    fun setAnimation(styleRes: Int) {
        animation = styleRes
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With cancelling off, the back key no longer cancels the dialog, and the key listener
        // below handles it instead.
        isCancelable = false
        listener?.bindForceUpgradeContent()
        listener?.styleForceUpgradeDialog()
        val context = requireContext()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(ImageView(context).apply { setImageDrawable(image) })
            addView(TextView(context).apply { text = title })
            addView(TextView(context).apply { text = message })
            addView(Button(context).apply {
                text = buttonText
                if (color != 0) setBackgroundColor(ContextCompat.getColor(context, color))
                setOnClickListener {
                    TripUtils.openStoreLink(context.applicationContext)
                    onUpgrade()
                }
            })
        }
        val dialog = AlertDialog.Builder(context).setView(content).create()
        // Only the release of the back key counts: it dismisses the dialog, runs onClose and
        // returns true to consume the event. The press and every other key return false and pass
        // on.
        dialog.setOnKeyListener { _, keyCode, event ->
            val back = keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_UP
            if (back) {
                dismiss()
                onClose()
            }
            back
        }
        // Skipped when no animation is set or the dialog has no window.
        if (animation != 0) dialog.window?.attributes?.windowAnimations = animation
        return dialog
    }

    companion object {
        fun newInstance(listener: ForceUpgradeListener, onUpgrade: () -> Unit, onClose: () -> Unit): ForceUpgradeDialogFragment {
            val fragment = ForceUpgradeDialogFragment()
            fragment.listener = listener
            fragment.onUpgrade = onUpgrade
            fragment.onClose = onClose
            return fragment
        }
    }
}
