package app.mobile.client.password.contract

import android.content.Context
import java.lang.ref.WeakReference

/** Changes the member's password for the stored reset link; the callback gets the outcome. */
interface PasswordChangeService {
    fun changePassword(password: String, context: WeakReference<Context>, callback: (Boolean) -> Unit)
}
