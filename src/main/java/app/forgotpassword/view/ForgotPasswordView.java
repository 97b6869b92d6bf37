/*
 * Contract for the forgot-password screen's widgets and presenter. Code handling clicks and
 * results can reach the header, email input, message and error texts, both buttons, the progress
 * wrapper and the ForgotPasswordPresenter without knowing the concrete screen.
 */
package app.forgotpassword.view;

import android.widget.TextView;

import app.dialog.ProgressDialogWrapper;
import app.forgotpassword.state.ForgotPasswordPresenter;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;
import com.dalrotia.mdp.uikit.pageheaderlarge.PageHeaderLarge;

public interface ForgotPasswordView {
    ProgressDialogWrapper getAnalytics();

    PageHeaderLarge getHeader();

    TextInput getEmailInput();

    ForgotPasswordPresenter getPresenter();

    TextView getErrorText();

    ActionButton getPrimaryButton();

    TextView getMessageText();

    ActionButton getSecondaryButton();

    TextView getSubtitleText();
}
