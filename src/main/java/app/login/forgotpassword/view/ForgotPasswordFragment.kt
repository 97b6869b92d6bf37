/*
 * Hosts the forgot-password screen: it inflates the layout, exposes its views and a state handler
 * through the ForgotPasswordView interface, and hands itself to a presenter that styles and wires
 * them. onCreateView captures the context and activity and builds the presenter. onViewCreated
 * then creates the state handler, looks up every view, creates the loading dialog and only then
 * calls bind(), which reads all of them. The resume, pause and stop callbacks are forwarded to the
 * presenter, which subscribes, unsubscribes and clears loading on the state handler.
 */
package app.login.forgotpassword.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.forgotpassword.view.ForgotPasswordScreen as ForgotPasswordView
import app.forgotpassword.state.ForgotPasswordPresenter as ForgotPasswordStateHandler
import app.mobile.core.forgotpassword.ui.ForgotPasswordPresenter
import app.search.callbacks.FragmentCallbacks
import app.mobile.core.res.R
import app.dialog.ProgressDialogWrapper
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput
import com.dalrotia.mdp.uikit.pageheaderlarge.PageHeaderLarge

class ForgotPasswordFragment : Fragment(),
    ForgotPasswordView {


    /**
     * Built in onCreateView, so any lifecycle forward to it assumes onCreateView has already run.
     */
    private lateinit var assistant : ForgotPasswordPresenter
    /**
     * Assigned only through the companion factories; while it is null the setCurrentFragment
     * report in onViewCreated is skipped.
     */
    var navigator: FragmentCallbacks? = null
    override lateinit var forgotPasswordStateHandler: ForgotPasswordStateHandler
    override lateinit var pageHeader: PageHeaderLarge
    override lateinit var loadingDialog: ProgressDialogWrapper
    lateinit var forgotPasswordLayout: ConstraintLayout
    override lateinit var emailInput: TextInput
    override lateinit var forgotPasswordLabel: TextView
    override lateinit var forgotPasswordDescription1: TextView
    override lateinit var forgotPasswordDescription2: TextView
    override lateinit var sendEmailButton: ActionButton
    override lateinit var goToHomeButton: ActionButton
    private lateinit var safeContext: Context
    private lateinit var safeActivity: AppCompatActivity

    companion object {
        /**
         * Same result as newInstance, which stores the callbacks on a fresh fragment.
         */
        fun create(access: FragmentCallbacks?): ForgotPasswordFragment = newInstance(access)

        fun newInstance(access: FragmentCallbacks?): ForgotPasswordFragment {
            val fragment = ForgotPasswordFragment()
            fragment.navigator = access
            return fragment
        }
    }

    /**
     * The presenter turns the state handler's loading flag off here.
     */
    override fun onStop() {
        super.onStop()
        assistant.onStop()
    }

    /**
     * The presenter subscribes the state handler here, and onPause unsubscribes it, so it is
     * subscribed only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        assistant.onStart()
    }

    override fun onPause() {
        super.onPause()
        assistant.onPause()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        this.context?.let { safeContext = it }

        this.activity?.let {
            // Throws ClassCastException if the host activity is not an AppCompatActivity.
            safeActivity = activity as AppCompatActivity
        }

        // The presenter constructor needs both safeContext and safeActivity, so they are assigned
        // just above.
        assistant = ForgotPasswordPresenter(safeContext,this,safeActivity,this)
        return inflater.inflate(R.layout.layout_forgot_password, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before bind(), which installs its callbacks, and before onResume(), which
        // subscribes it.
        this.forgotPasswordStateHandler = ForgotPasswordStateHandler(this, safeContext)
        // These lookups must finish before assistant.bind() below, which styles and wires every
        // one of these views.
        pageHeader = requireView().findViewById(R.id.forgot_password_page_header)
        forgotPasswordLayout = requireView().findViewById(R.id.forgot_password_view)
        forgotPasswordDescription1 = requireView().findViewById(R.id.forgot_password_description1)

        emailInput = requireView().findViewById(R.id.email_input)
        forgotPasswordLabel = requireView().findViewById(R.id.forgot_password_label)
        sendEmailButton = requireView().findViewById(R.id.send_email)
        forgotPasswordDescription2 = requireView().findViewById(R.id.forgot_password_description2)
        goToHomeButton = requireView().findViewById(R.id.go_to_home)

        loadingDialog = ProgressDialogWrapper(this.safeContext)

        assistant.bind()

        // Reports this screen's tag to the navigator when one was supplied.
        navigator?.setCurrentFragment("FORGOT_PASSWORD_FRAGMENT")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
