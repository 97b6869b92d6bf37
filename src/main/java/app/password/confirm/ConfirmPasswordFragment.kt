/*
 * Hosts the confirm password screen and hands its behaviour to ConfirmPasswordPresenter.
 * onCreateView captures the context and activity, reads the DISPLAY_BACK argument, and builds the
 * state handler and presenter before inflating the layout. onViewCreated binds every view property
 * required by ConfirmPasswordView, then calls initialize and notifies the listener. This order
 * matters because the presenter exists before its view properties are bound. The loading dialog
 * follows the resumed state through the presenter.
 */
package app.password.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.search.callbacks.FragmentCallbacks
import app.password.assist.ConfirmPasswordPresenter
import app.mobile.client.password.contract.ConfirmPasswordView
import app.mobile.client.password.state.PasswordStateHandler
import app.mobile.client.res.R
import app.dialog.ProgressDialogWrapper
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput
import com.dalrotia.mdp.uikit.pageheaderlarge.PageHeaderLarge

class ConfirmPasswordFragment : Fragment(), ConfirmPasswordView {

    companion object {
        /**
         * The listener is kept only as a field, not in the arguments bundle.
         */
        fun newInstance(listener: FragmentCallbacks?): ConfirmPasswordFragment {
            return ConfirmPasswordFragment().apply {
                this.listener = listener
            }
        }
    }

    private lateinit var safeContext: Context
    private lateinit var safeActivity: AppCompatActivity
    private lateinit var assistant: ConfirmPasswordPresenter
    /**
     * Nullable so the fragment can run without a host callback. It is used only through a safe
     * call.
     */
    var listener: FragmentCallbacks?= null

    override lateinit var confirmPasswordStateHandler: PasswordStateHandler
    override lateinit var repeatPasswordInput: TextInput
    override lateinit var confirmPasswordButton: ActionButton
    override lateinit var passwordInput: TextInput
    override lateinit var confirmPageDescription: TextView
    override lateinit var goToLoginButton: ActionButton
    override lateinit var pageHeader: PageHeaderLarge
    override lateinit var confirmPageLabel: TextView
    override lateinit var loadingDialog: ProgressDialogWrapper

    /**
     * Set in onCreateView and passed to the presenter in onViewCreated. It stays false unless the
     * argument holds a Boolean true; a missing or non-Boolean value also gives false.
     */
    private var displayBack = false

    lateinit var confirmPasswordView: ConstraintLayout

    override fun onResume() {
        super.onResume()
        // The presenter shows loading when the fragment resumes and hides it again in onPause.
        assistant.showLoading()
    }

    override fun onPause() {
        super.onPause()
        assistant.hideLoading()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Both values must be assigned here because the state handler and presenter built below
        // receive them.
        getContext()?.let { safeContext = it }
        getActivity()?.let { safeActivity = it as AppCompatActivity }
        getArguments()?.let {
            displayBack = it.get("DISPLAY_BACK") as? Boolean ?: false
        }
        confirmPasswordStateHandler = PasswordStateHandler(this, safeContext)
        assistant = ConfirmPasswordPresenter(safeContext, this, safeActivity, this)
        return inflater.inflate(R.layout.layout_confirm_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup fills a lateinit property declared by ConfirmPasswordView. All of them, and
        // loadingDialog, are bound before assistant.initialize runs.
        pageHeader = requireView().findViewById<PageHeaderLarge>(R.id.confirm_password_page_header)
        confirmPasswordView = requireView().findViewById<ConstraintLayout>(R.id.confirm_password_view)
        confirmPageLabel = requireView().findViewById<TextView>(R.id.confirm_password_label)
        confirmPageDescription =  requireView().findViewById<TextView>(R.id.confirm_password_description)
        passwordInput = requireView().findViewById<TextInput>(R.id.password_input)
        repeatPasswordInput = requireView().findViewById<TextInput>(R.id.confirm_password_input)
        confirmPasswordButton = requireView().findViewById<ActionButton>(R.id.confirm_password_button)
        goToLoginButton =  requireView().findViewById<ActionButton>(R.id.login_button)
        loadingDialog = ProgressDialogWrapper(safeContext)

        assistant.initialize(displayBack)
        // The listener receives the fixed screen name only after the view is bound and the
        // presenter is initialized.
        listener?.onFragmentDisplayed("CONFIRM_PASSWORD_FRAGMENT")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
