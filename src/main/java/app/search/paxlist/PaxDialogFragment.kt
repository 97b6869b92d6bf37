package app.search.paxlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.config.remote.ResourceStore
import app.style.ViewStyler
import app.style.color.ColorResolver
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StyleRes
import app.search.callbacks.FragmentCallbacks
import app.search.model.PaxInfoType
import app.search.model.PaxObject
import app.ui.drawable.BorderBackgroundDrawable

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton

/**
 * A simple [DialogFragment] subclass.
 * Use the [PaxDialogFragment.Factory.newInstance] factory method to
 * create an instance of this fragment.
 */
class PaxDialogFragment : DialogFragment(), View.OnClickListener {
    lateinit var paxListView: RecyclerView
    lateinit var paxInfoTypesView: RecyclerView
    lateinit var paxListAdapter: PaxListAdapter
    lateinit var paxInfoTypesAdapter: PaxInfoAdapter
    lateinit var cancelButton: ActionButton
    lateinit var doneButton: ActionButton
    lateinit var topDivider: View
    lateinit var bottomDivider: View
    private var callbacks: FragmentCallbacks? = null

    /**
     * Keep bottom-aligned.
     */
    override fun onStart() {
        super.onStart()
        adjustDialogWindow()
    }

    /**
     * Anchors the dialog window to the bottom at full width.
     */
    private fun adjustDialogWindow() {
        // No-op when dialog or its window is null.
        val dialog = this.dialog ?: return
        val window = dialog.window ?: return
        // keep bottom-aligned
        window.setGravity(Gravity.BOTTOM)
        // Full screen width; height follows the content.
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // clear the default window background
        window.setBackgroundDrawable(null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Skipped when dialog or its window is null.
        dialog?.window?.attributes?.windowAnimations = StyleRes.DialogAnimation
        callbacks?.a("pax_dialog")
    }

    fun styleButtons() {
        doneButton.background = BorderBackgroundDrawable("customBtn1PrimaryBg", 5)
        ViewStyler.b(doneButton, "customBtn1PrimaryText", context)

        cancelButton.background = BorderBackgroundDrawable("customBtn1SecondaryBorder", 4, "customBtn1SecondaryBg")
        ViewStyler.b(cancelButton, "customBtn1SecondaryText", context)

        topDivider.setBackgroundColor(ColorResolver.a("divider1"))
        bottomDivider.setBackgroundColor(ColorResolver.a("divider1"))
    }

    override fun onClick(v: View) {
        if (v.id == ResourceIds.cancel_button) {
            dismiss()
        } else if (v.id == ResourceIds.done_button) {
            // Sends back the adapters' current state, whether or not anything was edited.
            val paxList = paxListAdapter.paxList
            finishWithResult(paxList, paxInfoTypesAdapter.getSelectedPaxInfoTypes())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.layout_pax_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paxListView = view!!.findViewById(ResourceIds.pax_list_View)
        paxInfoTypesView = view!!.findViewById(ResourceIds.pax_info_types_View)

        // Both adapters are assigned only when arguments is non-null, and onClick for done reads them.
        arguments?.let { bundle ->
            val (paxInfoTypesList, infoTypesList) = splitPaxInfo(bundle)
            setupPaxList(bundle, infoTypesList)
            setupInfoTypesList(paxInfoTypesList, infoTypesList)
        }

        // Buttons and dividers must be assigned before styleButtons reads them.
        cancelButton = view!!.findViewById(ResourceIds.cancel_button)
        cancelButton.setText(ResourceStore.g("tx_merciapps_cancel"))
        doneButton = view!!.findViewById(ResourceIds.done_button)
        doneButton.setText(ResourceStore.g("tx_merciapps_done"))
        topDivider = view!!.findViewById(ResourceIds.top_divider)
        bottomDivider = view!!.findViewById(ResourceIds.bottom_divider)

        styleButtons()

        cancelButton.setOnClickListener(this)
        doneButton.setOnClickListener(this)

        callbacks?.b("pax_dialog")
    }

    /**
     * Splits the pax info types from the bundle into two lists: paxInfoTypes and infoTypes.
     * paxInfoTypes contains the pax info types whose type is not "info".
     * infoTypes contains the pax info types that have a type of "info".
     *
     * @param bundle The bundle containing the pax info types.
     * @return A pair containing the paxInfoTypes and infoTypes lists.
     */
    private fun splitPaxInfo(bundle: Bundle): Pair<ArrayList<PaxInfoType>, ArrayList<PaxInfoType>> {
        val paxInfoTypesList = bundle.getParcelableArrayList<PaxInfoType>("pax_info_types_key")
        val paxInfoTypes = ArrayList<PaxInfoType>()
        val infoTypes = ArrayList<PaxInfoType>()

        // filter is used only for its side effects and its result is discarded. Each entry lands
        // in exactly one list, and "INFO" also counts as info. A missing list yields two empty
        // lists.
        paxInfoTypesList?.filter { paxInfoType ->
            when (paxInfoType.type.lowercase()) {
                "info" -> infoTypes.add(paxInfoType)
                else -> paxInfoTypes.add(paxInfoType)
            }
        }

        return Pair(paxInfoTypes, infoTypes)
    }

    private fun setupInfoTypesList(
        paxInfoTypesList: ArrayList<PaxInfoType>,
        paxInfoTypesList1: ArrayList<PaxInfoType>
    ) {
        activity?.let {
            paxInfoTypesAdapter = PaxInfoAdapter(it, paxInfoTypesList, paxInfoTypesList1)
        }
        // Relies on activity being non-null; otherwise the lateinit adapter is read unassigned.
        paxInfoTypesView.setAdapter(paxInfoTypesAdapter)
        paxInfoTypesView.setLayoutManager(LinearLayoutManager(context))
    }

    private fun setupPaxList(bundle: Bundle, paxInfoTypesList1: ArrayList<PaxInfoType>) {
        // Bundle.getInt gives 0 for an absent key, and newInstance puts none of the three colour
        // keys.
        paxListAdapter = PaxListAdapter(
            context,
            bundle.getParcelableArrayList("pax_list_key"),
            bundle.getInt("counterTextColor"),
            bundle.getInt("paxTitleTextColor"),
            bundle.getInt("paxDescTextColor"),
            paxInfoTypesList1
        )
        paxListView.setAdapter(paxListAdapter)
        paxListView.setLayoutManager(LinearLayoutManager(context))
    }

    private fun finishWithResult(
        updatedPaxList: ArrayList<PaxObject>?,
        selectedPaxInfoTypes: ArrayList<PaxInfoType>?
    ) {
        val result = Intent()
        result.putExtra("pax_list_key", updatedPaxList)
        // The pax list extra is always put, even when null. The selection is put only when
        // non-null.
        selectedPaxInfoTypes?.let { result.putExtra("pax_info_types_key", it) }
        val parentFragment = targetFragment
        // With no targetFragment the result goes nowhere, but the dialog is still closed by dismiss().
        parentFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, result)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment PaxDialogFragment.
         */
        fun newInstance(
            paxList: ArrayList<PaxObject>,
            paxInfoTypes: ArrayList<PaxInfoType>,
            fragmentCallbacks: FragmentCallbacks
        ): PaxDialogFragment {
            val fragment = PaxDialogFragment()
            // Callbacks are held only in this field, not in the arguments Bundle, so the
            // callbacks?. calls skip whenever it is null.
            fragment.callbacks = fragmentCallbacks

            val args = Bundle()
            // These keys must match those read in splitPaxInfo and setupPaxList.
            args.putParcelableArrayList("pax_list_key", paxList)
            args.putParcelableArrayList("pax_info_types_key", paxInfoTypes)
            fragment.arguments = args
            return fragment
        }
    }
}
