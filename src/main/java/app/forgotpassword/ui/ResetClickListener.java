/*
 * Reset button handler that reads and trims the email field. Only for input the screen accepts
 * does it store the id, announce the reset and start it through the model.
 */
package app.forgotpassword.ui;

import app.mobile.core.forgotpassword.ui.ForgotPasswordPresenter;

import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;

import app.prefs.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.ref.WeakReference;

public final class ResetClickListener implements View.OnClickListener {
    final ForgotPasswordPresenter fragment;

    @Override
    public final void onClick(View view) {
        Editable text = ForgotPasswordPresenter.getForgotPasswordInterface(this.fragment).getEmailInput().getTextInputEditText().getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "forgotPasswordInterface.…ut.textInputEditText.text");
        String userId = StringsKt.trim(text).toString();
        if (this.fragment.validateUserId(userId)) {
            // The user id is saved under USER_ID before the request starts; apply updates the
            // in-memory preferences at once and writes to disk in the background.
            SharedPreferences.Editor editor = PreferenceStore.INSTANCE.getPreferences().edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
            editor.putString("USER_ID", userId);
            editor.apply();
            ForgotPasswordPresenter.getForgotPasswordInterface(this.fragment).getPresenter().requestPasswordReset();
            // The model reports the outcome to ResetResultCallback, which updates loading and
            // dialogs; the context is passed weakly.
            ForgotPasswordPresenter.getModel(this.fragment).resetPassword(userId, new WeakReference<>(ForgotPasswordPresenter.getContext(this.fragment)), new ResetResultCallback(this));
        }
    }

    public ResetClickListener(ForgotPasswordPresenter presenter) {
        this.fragment = presenter;
    }
}
