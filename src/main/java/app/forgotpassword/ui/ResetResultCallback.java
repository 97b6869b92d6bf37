/*
 * Result handler for the reset request. On success it first posts a loading event, then in every
 * case asks the presenter to dismiss dialogs.
 */
package app.forgotpassword.ui;

import app.mobile.core.forgotpassword.ui.ForgotPasswordPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ResetResultCallback extends Lambda implements Function1 {
    final ResetClickListener owner;

    public final void onResetResult(boolean success) {
        if (success) {
            ForgotPasswordPresenter.getForgotPasswordInterface(this.owner.fragment).getPresenter().setLoading(true);
        }
        ForgotPasswordPresenter.getForgotPasswordInterface(this.owner.fragment).getPresenter().dismissDialogs();
    }

    @Override
    public Object invoke(Object o) {
        // Unboxes the argument, so the model must pass a non-null Boolean.
        onResetResult(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }

    ResetResultCallback(ResetClickListener owner) {
        super(1);
        this.owner = owner;
    }
}
