/*
 * Shows the vouchers screen and hands its behaviour to a VouchersPresenter, exposing the header,
 * list, empty view, loading dialog and a VoucherPresenter through the ListScreenViews properties.
 * onCreateView creates the dialog, the state handler and the presenter, and onViewCreated binds
 * the views, initializes the presenter and notifies the listener. onStart shows the primary
 * content and onStop refreshes the vouchers, so every lifecycle step relies on the presenter
 * having been created in onCreateView.
 */
package app.zallato.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.search.callbacks.FragmentCallbacks
import app.base.core.design.R
import app.loyalty.miles.view.VouchersPresenter
import app.ui.claim.screen.ListScreenViews
import app.mobile.loyalty.account.presenter.VoucherPresenter
import app.dialog.ProgressDialogWrapper
import com.dalrotia.mdp.uiKitCommon.emptyview.EmptyView
import com.dalrotia.mdp.uikit.pageheader.PageHeader

class VouchersFragment : Fragment(), ListScreenViews {

    /**
     * Built in onCreateView; onViewCreated, onStart and onStop all call it, and the fragment
     * lifecycle runs onCreateView before each of them.
     */
    private lateinit var assistant: VouchersPresenter
    override lateinit var vouchersHeader: PageHeader
    override lateinit var voucherRecyclerView: RecyclerView
    override lateinit var stateHandler: VoucherPresenter
    override lateinit var emptyView: EmptyView

    override lateinit var loadingDialog: ProgressDialogWrapper
    private lateinit var localContext: Context
    /**
     * Filled by casting the host activity, so the host must be an AppCompatActivity.
     */
    private lateinit var safeActivity: AppCompatActivity
    /**
     * Set only through the Factory; with a plain constructor it stays null and the screen
     * notification in onViewCreated is skipped.
     */
    var listener: FragmentCallbacks? = null

    companion object Factory {
        /**
         * Same result as newInstance; the listener is kept in a field, not in the fragment's
         * arguments Bundle.
         */
        fun create(listener: FragmentCallbacks?): VouchersFragment = newInstance(listener)


        fun newInstance(listener: FragmentCallbacks?): VouchersFragment {

            return VouchersFragment().apply {
                this.listener = listener
            }
        }
    }

    override fun onStart() {
        super.onStart()
        assistant.showPrimary()
    }

    override fun onStop() {
        super.onStop()

        assistant.refreshVouchers()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        context?.let {
            this.localContext = it
        }

        // Made non-cancelable before the presenter, which receives this fragment, can show it.
        loadingDialog = ProgressDialogWrapper(localContext)
        loadingDialog.setCancelable(false)

        activity?.let {
            this.safeActivity = it as AppCompatActivity
        }

        // Created before the presenter, which gets this fragment as its ListScreenViews and can
        // then reach the state handler.
        stateHandler = VoucherPresenter()
        assistant = VouchersPresenter(localContext, this, safeActivity, this)

        return inflater.inflate(R.layout.layout_mdp_fragment_vouchers, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound here, after the layout is inflated, so the initialize call below finds the view
        // properties set.
        vouchersHeader = requireView().findViewById(R.id.vouchersPageHeader)

        voucherRecyclerView =
                requireView().findViewById(R.id.vouchersRecyclerView)
        emptyView =
                requireView().findViewById(R.id.voucherEmptyView)

        assistant.initialize(true)
        // Tells the host which screen is now showing.
        listener?.showScreen("VOUCHERS")
    }

    /**
     * Only calls super; the view properties keep their references after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
