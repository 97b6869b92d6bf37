/*
 * Back button handler that asks the activity hosting the given screen object to run its back
 * handling, looking the activity up at click time.
 */
package app.forgotpassword.ui;

import app.mobile.core.forgotpassword.ui.ForgotPasswordPresenter;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    final ForgotPasswordPresenter fragment;

    @Override
    public final void onClick(View view) {
        ForgotPasswordPresenter.getActivity(this.fragment).onBackPressed();
    }

    public BackClickListener(ForgotPasswordPresenter presenter) {
        this.fragment = presenter;
    }
}
