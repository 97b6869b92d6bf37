package app.mobile.client.password.state

import android.content.Context
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * The confirm-password screen's request state: whether a change is in flight, and its outcome.
 * Each change goes to the listener the presenter set; an unset listener is skipped.
 */
class PasswordStateHandler(fragment: Fragment, context: Context) {
    private val fragmentRef = WeakReference(fragment)
    private val contextRef = WeakReference(context)
    private var loading = false
    private var stateChangeListener: ((Boolean) -> Unit)? = null
    private var confirmListener: (() -> Unit)? = null
    private var resetListener: (() -> Unit)? = null
    private var errorListener: ((String) -> Unit)? = null

    fun setStateChangeListener(listener: (Boolean) -> Unit) { stateChangeListener = listener }
    fun setConfirmListener(listener: () -> Unit) { confirmListener = listener }
    fun setResetListener(listener: () -> Unit) { resetListener = listener }
    fun setErrorListener(listener: (String) -> Unit) { errorListener = listener }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        stateChangeListener?.invoke(isLoading)
    }

    /** Shows the loading state again (screen resumed) while a change is still in flight. */
    fun showLoading() {
        if (loading) stateChangeListener?.invoke(true)
    }

    /** Takes the loading state off the screen; a change in flight keeps its flag. */
    fun hideLoading() {
        stateChangeListener?.invoke(false)
    }

    /** The change came back: success confirms, failure resets the form. */
    fun onPasswordChanged(success: Boolean) {
        setLoading(false)
        if (fragmentRef.get()?.isAdded != true) return
        if (success) confirmListener?.invoke() else resetListener?.invoke()
    }

    fun reportError(message: String) {
        if (contextRef.get() != null) errorListener?.invoke(message)
    }
}
