/*
 * Drives a confirm-password screen through a ConfirmPasswordView. initialize shows an optional
 * back button, registers state-handler callbacks, styles and labels the two password fields and
 * wires the button clicks. Each field is checked as the user types and when it loses focus,
 * through validatePasswords. That checks for blank input, applies rules read from the stored
 * "passwordValidationObject" JSON and, for the repeat field, requires equality with the first
 * field, putting any error on that field's TextInput. showLoginLayout later swaps the form for a
 * login prompt.
 */
package app.password.assist

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.bridge.RegexEvaluator
import app.util.DimensionUtils
import app.config.remote.ResourceStore
import app.prefs.PreferenceStore
import app.style.ViewStyler
import app.style.color.ColorResolver
import app.password.change.PasswordChanger
import app.mobile.client.password.contract.ConfirmPasswordView
import app.mobile.client.password.contract.PasswordChangeService
import app.mobile.core.password.validation.PasswordInputUtils
import app.mobile.core.widget.dialog.showMessage
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput
import es.dmoral.toasty.Toasty

/**
 * helper, activity, confirmPasswordInterface and showToast are internal, so the callback and
 * listener classes built with this presenter can reach them from the same module.
 */
class ConfirmPasswordPresenter(
    private val context: Context,
    private val fragment: Fragment,
    internal val activity: AppCompatActivity,
    internal val confirmPasswordInterface: ConfirmPasswordView
) {

    internal val helper: PasswordChangeService = PasswordChanger(context)
    private val backstackTag = "ADD_TO_BACKSTACK"
    /**
     * Used by validatePasswordRules to test a password against the configured regex.
     */
    private val regexChecker = RegexEvaluator()

    /**
     * Each state-handler event gets its own callback object holding this presenter.
     */
    fun bindObservers() {
        val handler = confirmPasswordInterface.getStateHandler()
        handler.setStateChangeListener(StateChangeCallback(this))
        handler.setConfirmListener(ConfirmCallback(this))
        handler.setResetListener(ResetCallback(this))
        handler.setErrorListener(ErrorCallback(this))
    }

    fun bindClicks() {
        confirmPasswordInterface.getChangePasswordButton().setOnClickListener(ChangeClickListener(this))
        confirmPasswordInterface.getLoginButton().setOnClickListener(LoginClickListener(this))
    }

    fun showConfirmingMessage() {
        confirmPasswordInterface.getProgressDialog().showMessage(ResourceStore.getString("tx_merciapps_confirming_password"))
    }

    /**
     * Re-anchors the heading between the page header and the login button, then hides both
     * password fields and the change button so only the login button stays visible.
     */
    fun showLoginLayout() {
        val layoutParams = confirmPasswordInterface.getHeadingText().layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom = confirmPasswordInterface.getPageHeader().getId()
        layoutParams.bottomToTop = confirmPasswordInterface.getLoginButton().getId()
        // The negative margin pulls the heading up by 60 dp from its new anchor.
        layoutParams.topMargin = -DimensionUtils.dpToPx(60).toInt()

        // The params object was changed in place, and setting it again makes the view lay itself
        // out with the new constraints.
        confirmPasswordInterface.getHeadingText().setLayoutParams(layoutParams)
        confirmPasswordInterface.getHeadingText().setText(ResourceStore.getString("tx_merciapps_loyalty_cnfrm_pwd_login_label"))
        confirmPasswordInterface.getDescriptionText().setText(ResourceStore.getString("tx_merciapps_loyalty_cnfrm_pwd_login_desc"))

        confirmPasswordInterface.getPasswordInput().setVisibility(View.GONE)
        confirmPasswordInterface.getRepeatPasswordInput().setVisibility(View.GONE)
        confirmPasswordInterface.getChangePasswordButton().setVisibility(View.GONE)
        confirmPasswordInterface.getLoginButton().setVisibility(View.VISIBLE)
    }

    /**
     * With false nothing is touched, so the back control keeps whatever visibility the layout gave
     * it.
     */
    fun showBackButton(visible: Boolean) {
        val header = confirmPasswordInterface.getPageHeader()
        if (visible) {
            header.getPageBack().setVisibility(View.VISIBLE)
            header.getPageBack().setOnClickListener(BackButtonClickListener(this, visible))
        }
    }

    fun hideLoading() {
        confirmPasswordInterface.getStateHandler().hideLoading()
    }

    /**
     * Only dismisses the progress dialog; no fragment back stack is changed here.
     */
    fun popBackStack() {
        confirmPasswordInterface.getProgressDialog().dismiss()
    }

    /**
     * Call once per view. addTextChangedListener stacks watchers, so a second call would validate
     * each keystroke twice.
     */
    fun initialize(showBack: Boolean) {
        showBackButton(showBack)
        bindObservers()
        setupInputs()
        bindClicks()
    }

    fun showLoading() {
        confirmPasswordInterface.getStateHandler().showLoading()
    }

    fun setupInputs() {
        ViewStyler.applyContextStyle(confirmPasswordInterface.getHeadingText(), "credentialsInfoHeading", context)
        ViewStyler.applyContextStyle(confirmPasswordInterface.getDescriptionText(), "credentialsInfoContent", context)

        confirmPasswordInterface.getHeadingText().setText(ResourceStore.getString("tx_merciapps_loyalty_cnfrm_pwd_label"))
        confirmPasswordInterface.getDescriptionText().setText(ResourceStore.getString("tx_merciapps_loyalty_cnfrm_pwd_desc"))

        val passwordInput = confirmPasswordInterface.getPasswordInput()
        passwordInput.getTextInputLabel().setText(ResourceStore.getString("tx_merci_loyalty_change_password"))
        val passwordField = passwordInput.getTextInputEditText()
        passwordField.setHint(ResourceStore.getString("tx_merci_loyalty_change_passwordPlaceholder"))
        passwordField.setContentDescription("loyalty_change_password")
        // The watcher keeps the field it is attached to, so afterTextChanged can tell which of the
        // two fields changed.
        passwordField.addTextChangedListener(PasswordTextWatcher(passwordField))
        // setOnFocusChangeListener replaces any earlier focus listener, unlike the stacked text
        // watchers.
        passwordField.onFocusChangeListener = FocusChangeHandler()
        passwordInput.getUnderline().setBackgroundColor(ColorResolver.getColor("inputTextLine"))
        passwordInput.refresh()

        val repeatInput = confirmPasswordInterface.getRepeatPasswordInput()
        repeatInput.getTextInputLabel().setText(ResourceStore.getString("tx_merci_loyalty_change_confirmPassword"))
        val repeatField = repeatInput.getTextInputEditText()
        repeatField.setHint(ResourceStore.getString("tx_merci_loyalty_change_confirmPasswordPlaceholder"))
        repeatField.setContentDescription("loyalty_change_confirmPassword")
        repeatField.addTextChangedListener(PasswordTextWatcher(repeatField))
        repeatField.onFocusChangeListener = FocusChangeHandler()
        repeatInput.getUnderline().setBackgroundColor(ColorResolver.getColor("inputTextLine"))
        repeatInput.refresh()

        confirmPasswordInterface.getChangePasswordButton().setText(ResourceStore.getString("tx_merci_loyalty_change_confirmPassword"))
        confirmPasswordInterface.getLoginButton().setText(ResourceStore.getString("tx_merciapps_login"))
    }

    internal fun showToast(message: String) {
        Toasty.info(context, message, Toast.LENGTH_LONG, false).show()
    }

    /**
     * A null argument skips that field and leaves its flag false, so the result is true only when
     * both arguments are non-null and pass. The watchers always pass one null, so there they only
     * show or clear errors. The arguments are only tested for blankness; the rule checks and the
     * match read the fields' own text.
     */
    fun validatePasswords(password: String? = null, repeatPassword: String? = null): Boolean {
        // Both fields' current texts are trimmed here and used only for the equality check.
        val pass = confirmPasswordInterface.getPasswordInput().getTextInputEditText().getText().trim().toString()
        val repeat = confirmPasswordInterface.getRepeatPasswordInput().getTextInputEditText().getText().trim().toString()

        var isValid1 = false
        var isValid2 = false

        if (password != null) {
            if (PasswordInputUtils.isBlankInput(password)) {
                PasswordInputUtils.showError(confirmPasswordInterface.getPasswordInput(), ResourceStore.getString("tx_merciapps_password_required"))
            } else if (validatePasswordRules(confirmPasswordInterface.getPasswordInput())) {
                confirmPasswordInterface.getPasswordInput().clearError()
                isValid1 = true
            }
        }

        if (repeatPassword != null) {
            if (PasswordInputUtils.isBlankInput(repeatPassword)) {
                PasswordInputUtils.showError(confirmPasswordInterface.getRepeatPasswordInput(), ResourceStore.getString("tx_merciapps_password_required"))
            } else if (validatePasswordRules(confirmPasswordInterface.getRepeatPasswordInput())) {
                confirmPasswordInterface.getRepeatPasswordInput().clearError()
                // The repeat field is compared with the password field only after its own rules
                // pass. For example, "Secret12" against "Secret1" puts the mismatch error on the
                // repeat field.
                isValid2 = passwordsMatch(pass, repeat, confirmPasswordInterface.getRepeatPasswordInput())
            }
        }

        return isValid1 && isValid2
    }

    /**
     * On a match both fields' errors are cleared; on a mismatch the error is shown only on the
     * given input.
     */
    private fun passwordsMatch(password: String?, repeatPassword: String?, input: TextInput): Boolean {
        if (password == repeatPassword) {
            confirmPasswordInterface.getPasswordInput().clearError()
            confirmPasswordInterface.getRepeatPasswordInput().clearError()
            return true
        } else {
            PasswordInputUtils.showError(input, ResourceStore.getString("tx_merciapps_loyalty_password_not_same"))
            return false
        }
    }

    /**
     * With no stored rules the input counts as valid. Checks run in the order minLength, regex,
     * maxLength, and each failing check calls showError, so a password failing several causes
     * several calls in that order.
     */
    private fun validatePasswordRules(input: TextInput): Boolean {
        var isValid = true
        val password = input.getTextInputEditText().getText().trim().toString()
        val passwordRules = PreferenceStore.getPreferences().getString("passwordValidationObject", null)

        try {
            if (passwordRules != null) {
                val rulesObj = JsonUtils.toJsonObject(passwordRules)

                // The length must be at least minLength: with "8", a password of 7 characters
                // fails and one of 8 passes.
                if (rulesObj.has("minLength")) {
                    if (password.length < rulesObj.getString("minLength").toInt()) {
                        isValid = false
                        PasswordInputUtils.showError(input, ResourceStore.getString("tx_merciapps_password_min_length"))
                    }
                }

                if (rulesObj.has("regex")) {
                    val pattern = rulesObj.getString("regex")
                    if (!regexChecker.matchesRegex(password, pattern)) {
                        isValid = false
                        PasswordInputUtils.showError(input, ResourceStore.getString("tx_merciapps_loyalty_enter_valid_password"))
                    }
                }

                // With "12", a password of 13 characters fails and one of 12 passes.
                if (rulesObj.has("maxLength")) {
                    if (password.length > rulesObj.getString("maxLength").toInt()) {
                        isValid = false
                        PasswordInputUtils.showError(input, ResourceStore.getString("tx_merciapps_password_max_length"))
                    }
                }
            }
        } catch (e: Exception) {
            timber.log.Timber.d("Some problem with the validation parameters")
            timber.log.Timber.d("-------------------------------------------")
            timber.log.Timber.d("Therefore escaping validation")
            timber.log.Timber.d("-------------------------------------------")
            isValid = true
        }

        // Errors are cleared only on success, so a failed check leaves its message on screen.
        if (isValid) {
            input.clearError()
        }
        return isValid
    }

    inner class PasswordTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Blank text triggers nothing here, so emptying a field keeps its previous error. The
            // "password required" error appears when the field loses focus.
            if (!s.isBlank()) {
                // The field is matched to the view by reference, which decides which argument of
                // validatePasswords gets the text.
                if (view == confirmPasswordInterface.getPasswordInput().getTextInputEditText()) {
                    validatePasswords(confirmPasswordInterface.getPasswordInput().getTextInputEditText().getText().trim().toString(), null)
                } else if (view == confirmPasswordInterface.getRepeatPasswordInput().getTextInputEditText()) {
                    validatePasswords(null, confirmPasswordInterface.getRepeatPasswordInput().getTextInputEditText().getText().trim().toString())
                }
            }
        }
    }

    inner class FocusChangeHandler : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (v == null) return

            // On losing focus the field is validated and its label and underline return to the
            // normal style; on gaining focus they switch to the focused style.
            if (!hasFocus) {
                if (v == confirmPasswordInterface.getPasswordInput().getTextInputEditText()) {
                    validatePasswords(confirmPasswordInterface.getPasswordInput().getTextInputEditText().getText().trim().toString(), null)
                    ViewStyler.applyStyle(confirmPasswordInterface.getPasswordInput().getTextInputLabel(), "inputTextTitle")
                    confirmPasswordInterface.getPasswordInput().getUnderline().setBackgroundColor(ColorResolver.getColor("inputTextLine"))
                } else if (v == confirmPasswordInterface.getRepeatPasswordInput().getTextInputEditText()) {
                    validatePasswords(null, confirmPasswordInterface.getRepeatPasswordInput().getTextInputEditText().getText().trim().toString())
                    ViewStyler.applyStyle(confirmPasswordInterface.getRepeatPasswordInput().getTextInputLabel(), "inputTextTitle")
                    confirmPasswordInterface.getRepeatPasswordInput().getUnderline().setBackgroundColor(ColorResolver.getColor("inputTextLine"))
                }
            } else {
                if (v == confirmPasswordInterface.getPasswordInput().getTextInputEditText()) {
                    ViewStyler.applyStyle(confirmPasswordInterface.getPasswordInput().getTextInputLabel(), "inputTextTitleFocussed")
                    confirmPasswordInterface.getPasswordInput().getUnderline().setBackgroundColor(ColorResolver.getColor("inputTextLineFocussed"))
                } else if (v == confirmPasswordInterface.getRepeatPasswordInput().getTextInputEditText()) {
                    ViewStyler.applyStyle(confirmPasswordInterface.getRepeatPasswordInput().getTextInputLabel(), "inputTextTitleFocussed")
                    confirmPasswordInterface.getRepeatPasswordInput().getUnderline().setBackgroundColor(ColorResolver.getColor("inputTextLineFocussed"))
                }
            }
        }
    }
}
