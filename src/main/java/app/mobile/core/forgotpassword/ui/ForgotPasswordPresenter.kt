/*
 * Drives the forgot-password screen, reaching every view and the state handler through
 * ForgotPasswordView, so bind() must run only after the fragment has assigned them. bind()
 * installs the state handler's callbacks, fills and styles labels from ResourceStore, and attaches
 * focus and text listeners that validate the email field. When the state handler reports success,
 * the screen switches to an "email sent" layout with a go-home button. Click listeners in another
 * package receive this presenter and reach its private members through the companion's static
 * accessors and the alias methods.
 */
package app.mobile.core.forgotpassword.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.config.remote.ResourceStore
import app.style.ViewStyler
import app.style.color.ColorResolver
import app.util.DimensionUtils
import app.forgotpassword.view.ForgotPasswordScreen as ForgotPasswordView
import app.forgotpassword.view.ResetPasswordService
import app.login.forgotpassword.ForgotPasswordPresenter as ResetPasswordRepository
import app.forgotpassword.ui.BackClickListener
import app.forgotpassword.ui.NavigateHomeClickListener
import app.forgotpassword.ui.ResetClickListener
import app.forgotpassword.validation.EmailValidator
import app.ui.ToastFactory

class ForgotPasswordPresenter(
    private val context: Context,
    private val fragment: Fragment,
    private val activity: AppCompatActivity,
    private val forgotPasswordInterface: ForgotPasswordView
     ) {

    /**
     * Built from the context and handed to the click listeners through getModel.
     */
    private val model: ResetPasswordService = ResetPasswordRepository(context)

    /**
     * The state callbacks are installed before the click listeners, which are attached last, so a
     * request can only start once its results have somewhere to go.
     */
    fun bind() {
        setupStateHandler()
        setupPageHeader()
        setupLabels()
        setupClickListeners()
    }

    fun onStop() {
        forgotPasswordInterface.forgotPasswordStateHandler.setLoading(false)
    }

    fun onStart() {
        forgotPasswordInterface.forgotPasswordStateHandler.subscribe()
    }

    fun onPause() {
        forgotPasswordInterface.forgotPasswordStateHandler.unsubscribe()
    }

    /**
     * Shows the tinted back arrow and hands clicks on it to BackClickListener together with this
     * presenter.
     */
    fun setupPageHeader() {
        forgotPasswordInterface.pageHeader.apply {
            pageBack.visibility = View.VISIBLE
            pageBack.drawable.setTint(ColorResolver.getColor("tintLoginBackArrow"))
            pageBack.setOnClickListener(BackClickListener(this@ForgotPasswordPresenter))
        }
    }

    /**
     * On success the screen switches to the email-sent state, and errors become a long toast. The
     * failure action closes the loading dialog. The success action opens it with the "confirming
     * password" text rather than closing it.
     */
    fun setupStateHandler() {
        forgotPasswordInterface.forgotPasswordStateHandler.apply {
            setSuccessCallback { showEmailSentState() }
            setErrorCallback { error -> showToast(error) }
            setFailureAction { dismissLoading() }
            setSuccessAction { showConfirmingPassword() }
        }
    }

    fun setupLabels() {
        ViewStyler.applyStyle(forgotPasswordInterface.forgotPasswordLabel, "credentialsInfoHeading", context)
        ViewStyler.applyStyle(forgotPasswordInterface.forgotPasswordDescription1, "credentialsInfoContent", context)
        ViewStyler.applyStyle(forgotPasswordInterface.forgotPasswordDescription2, "credentialsInfoContent", context)

        forgotPasswordInterface.forgotPasswordLabel.text = ResourceStore.getString("tx_merci_loyalty_login_forgotpassword")
        forgotPasswordInterface.forgotPasswordDescription1.text = ResourceStore.getString("tx_merciapps_loyalty_email_ff_hint")
        forgotPasswordInterface.forgotPasswordDescription2.text = ResourceStore.getString("tx_merciapps_loyalty_send_email_message")

        forgotPasswordInterface.emailInput.apply {
            textInputLabel.text = ResourceStore.getString("tx_merciapps_loyalty_email_ff")
            textInputEditText.apply {
                hint = ResourceStore.getString("tx_merciapps_loyalty_email_ff_hint")
                inputType = 33
                // The focus listener and the text watcher both end in validateUserId, but only the
                // focus listener checks an empty field.
                onFocusChangeListener = EmailFocusListener()
                addTextChangedListener(EmailTextWatcher(this))
            }
            underline.apply {
                setBackgroundColor(ColorResolver.getColor("inputTextLine"))
            }
        }

        forgotPasswordInterface.sendEmailButton.text = ResourceStore.getString("tx_merciapps_loyalty_request_password")
    }

    fun setupClickListeners() {
        forgotPasswordInterface.sendEmailButton.setOnClickListener(ResetClickListener(this))
        forgotPasswordInterface.goToHomeButton.setOnClickListener(NavigateHomeClickListener(this))
    }

    fun dismissLoading() {
        forgotPasswordInterface.loadingDialog.dismiss()
    }

    fun showConfirmingPassword() {
        forgotPasswordInterface.loadingDialog.show(ResourceStore.getString("tx_merciapps_confirming_password"))
    }

    /**
     * Replaces the three texts, pushes the second description down to 40 dp, hides the email input
     * and the send button, and shows the labelled go-home button.
     */
    fun showEmailSentState() {
        forgotPasswordInterface.forgotPasswordLabel.text = ResourceStore.getString("tx_merciapps_loyalty_email_sent_label")
        forgotPasswordInterface.forgotPasswordDescription1.text = ResourceStore.getString("tx_merciapps_loyalty_link_sent_message")
        forgotPasswordInterface.forgotPasswordDescription2.text = ResourceStore.getString("tx_merciapps_loyalty_check_spam_message")

        (forgotPasswordInterface.forgotPasswordDescription2.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = DimensionUtils.dpToPx(40).toInt()
            forgotPasswordInterface.forgotPasswordDescription2.layoutParams = this
        }

        forgotPasswordInterface.emailInput.visibility = View.GONE
        forgotPasswordInterface.sendEmailButton.visibility = View.GONE
        forgotPasswordInterface.goToHomeButton.visibility = View.VISIBLE
        forgotPasswordInterface.goToHomeButton.text = ResourceStore.getString("tx_merciapps_loyalty_go_to_home")
    }

    /** The names the function references in app.forgotpassword.ui call. */
    fun hideLoadingDialog() = dismissLoading()
    /**
     * These aliases only forward to the methods above.
     */
    fun showLoadingDialog() = showConfirmingPassword()
    fun showEmailSentConfirmationScreen() = showEmailSentState()

    private fun showToast(message: String) {
        ToastFactory.create(context, message, Toast.LENGTH_LONG, false).show()
    }

    /**
     * Only the email edit text is handled. Gaining focus gives the label and underline their
     * focused styles. Losing focus validates the trimmed text and restores the normal styles.
     */
    inner class EmailFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (view == null) return

            if (hasFocus) {
                if (view == forgotPasswordInterface.emailInput.textInputEditText) {
                    ViewStyler.applyTextStyle(
                        forgotPasswordInterface.emailInput.textInputLabel,
                        "inputTextTitleFocussed"
                    )
                    forgotPasswordInterface.emailInput.underline.setBackgroundColor(
                        ColorResolver.getColor("inputTextLineFocussed")
                    )
                }
            } else {
                if (view == forgotPasswordInterface.emailInput.textInputEditText) {
                    // Leaving an empty field ends here, so it gets the "username required" error
                    // that the text watcher never shows.
                    validateUserId(forgotPasswordInterface.emailInput.textInputEditText.text.trim().toString())
                    ViewStyler.applyTextStyle(
                        forgotPasswordInterface.emailInput.textInputLabel,
                        "inputTextTitle"
                    )
                    forgotPasswordInterface.emailInput.underline.setBackgroundColor(
                        ColorResolver.getColor("inputTextLine")
                    )
                }
            }
        }
    }

    /**
     * Returns whether the trimmed input is accepted, checking emptiness first. Empty input shows
     * the required-field error and returns false. Input that EmailValidator.isValidEmail accepts
     * with the pattern "^[0-9]*" clears the error and returns true. Anything else shows the
     * incorrect-username error and returns false.
     */
    fun validateUserId(userId: String): Boolean {
        return when {
            EmailValidator.isEmpty(userId) -> {
                EmailValidator.showError(
                    forgotPasswordInterface.emailInput,
                    ResourceStore.getString("tx_merciapps_loyalty_username_required")
                )
                false
            }
            EmailValidator.isValidEmail(userId, "^[0-9]*") -> {
                forgotPasswordInterface.emailInput.clearError()
                true
            }
            else -> {
                EmailValidator.showError(
                    forgotPasswordInterface.emailInput,
                    ResourceStore.getString("tx_merciapps_loyalty_incorrect_username")
                )
                false
            }
        }
    }

    /**
     * Only afterTextChanged does any work, and it validates on each edit.
     */
    inner class EmailTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Blank text is skipped, so deleting everything while typing shows no error until
            // focus leaves the field. The view check holds because this watcher is attached to
            // that same edit text in setupLabels.
            if (!s.isBlank() && view == forgotPasswordInterface.emailInput.textInputEditText) {
                validateUserId(forgotPasswordInterface.emailInput.textInputEditText.text.trim().toString())
            }
        }
    }

    /**
     * Each accessor takes the presenter explicitly, so callers outside this class can read its
     * private context, activity, model and view interface, or show an error toast.
     */
    companion object {
        // The static forms the click listeners in app.forgotpassword.ui call.
        @JvmStatic fun getActivity(presenter: ForgotPasswordPresenter) = presenter.activity
        @JvmStatic fun getContext(presenter: ForgotPasswordPresenter) = presenter.context
        @JvmStatic fun getModel(presenter: ForgotPasswordPresenter) = presenter.model
        @JvmStatic fun getForgotPasswordInterface(presenter: ForgotPasswordPresenter) = presenter.forgotPasswordInterface
        @JvmStatic fun showErrorToast(presenter: ForgotPasswordPresenter, message: String) = presenter.showToast(message)
    }
}
