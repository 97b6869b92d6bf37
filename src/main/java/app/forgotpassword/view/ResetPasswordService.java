/*
 * Starts a password reset for a user id and reports success or failure as a Boolean to the
 * callback; the context is passed weakly.
 */
package app.forgotpassword.view;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;

public interface ResetPasswordService {
    void resetPassword(String userId, WeakReference<Context> contextReference, Function1<? super Boolean, Unit> callback);
}
