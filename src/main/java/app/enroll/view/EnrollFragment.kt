/*
 * Hosts the enrollment screen and exposes its widgets to the presenters through the
 * EnrollScreenView getters. onCreateView captures the context and activity, reads the DISPLAY_BACK
 * flag and builds both presenters; onViewCreated then binds the widgets, creates the loading
 * dialog and initialises the page presenter. Lifecycle events are forwarded: activity results go
 * to handleActivityResult, onStart calls resetEnrollData, onResume calls nextPage and onPause
 * calls previousPage. The optional callbacks are told of creation and view creation under the
 * "ENROLL_FRAGMENT" tag.
 */
package app.enroll.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.style.color.ColorResolver
import app.dialog.ProgressDialogWrapper
import app.enroll.contract.EnrollScreenView
import app.enroll.presenter.EnrollPresenter
import app.enroll.selector.EnrollPagePresenter
import app.search.callbacks.FragmentCallbacks
import app.res.LayoutIds
import app.res.ResourceIds
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.pageheader.PageHeader
import com.dalrotia.mdp.uikit.pagination.PaginationSelector

class EnrollFragment : Fragment(), EnrollScreenView {
    /**
     * These getters map the contract onto the fields below. The lifecycle methods read them as
     * properties, so navigation is loadingDialog, paginationSelector is registerPagination and
     * fieldsModel is callbacks.
     */
    override fun getPresenter(): EnrollPresenter =
        enrollPageStateHandler
    override fun getFieldsModel(): FragmentCallbacks? =
        callbacks
    override fun getTitleView(): TextView =
        registerLabelView
    override fun getPrimaryButton(): ActionButton =
        registerPrimaryButton
    override fun getSecondaryButton(): ActionButton? =
        registerSecondaryButton
    override fun getFooterLayout(): LinearLayout =
        registerViewToInject
    override fun getContentLayout(): LinearLayout? =
        datePickerView
    override fun getNavigation(): ProgressDialogWrapper? =
        loadingDialog
    override fun getPageHeader(): PageHeader =
        registerHeader
    override fun getPaginationSelector(): PaginationSelector =
        registerPagination

    private var displayBack: Boolean = false
    lateinit var enrollPageStateHandler: EnrollPresenter
    private lateinit var assistant: EnrollPagePresenter
    lateinit var registerHeader: PageHeader
    lateinit var registerPagination: PaginationSelector
    lateinit var registerLabelView: TextView
    lateinit var registerScrollView: ScrollView
    lateinit var registerView: ConstraintLayout
    lateinit var registerViewToInject: LinearLayout
    lateinit var registerPrimaryButton: ActionButton
    lateinit var registerSecondaryButton: ActionButton
    lateinit var datePickerView: LinearLayout
    private lateinit var safeContext: Context
    lateinit var loadingDialog: ProgressDialogWrapper
    private lateinit var safeActivity: AppCompatActivity
    var callbacks: FragmentCallbacks? = null

    companion object {
        /**
         * The listener is kept in a plain field, not in the arguments bundle. If the system
         * rebuilds the fragment through its empty constructor, callbacks stays null, and each use
         * of fieldsModel below is null-guarded.
         */
        fun newInstance(listener: FragmentCallbacks?): EnrollFragment {
            return EnrollFragment().apply {
                this.callbacks = listener

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        state: Bundle?
    ): View? {
        // The fragment must be attached at this point. Both lateinit fields are set only when
        // context and activity are non-null, are read a few lines later, and the activity must be
        // an AppCompatActivity or the cast throws.
        context?.also {
            safeContext = it
        }
        activity?.also {
            safeActivity = it as AppCompatActivity
        }
        arguments?.also {
            // A missing DISPLAY_BACK entry, or a value that is not a Boolean, leaves displayBack
            // false.
            displayBack = it.get("DISPLAY_BACK") as? Boolean ?: false
        }
        // Both presenters are built before the layout exists, while every widget field is still
        // unset.
        enrollPageStateHandler =
            EnrollPresenter(this, safeContext)
        assistant = EnrollPagePresenter(
            safeContext,
            this, safeActivity, this
        )
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        return inflater.inflate(LayoutIds.layout_mdp_enroll, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerHeader = view.findViewById(ResourceIds.register_header)
        registerPagination = view.findViewById(ResourceIds.register_pagination)
        registerLabelView = view.findViewById(ResourceIds.register_label_view)
        registerScrollView = view.findViewById(ResourceIds.register_scroll_view)
        registerView = view.findViewById(ResourceIds.register_view)
        registerViewToInject = view.findViewById(ResourceIds.register_view_to_inject)
        registerPrimaryButton =
            view.findViewById(ResourceIds.register_primary_button) as ActionButton
        registerSecondaryButton =
            view.findViewById(ResourceIds.register_secondary_button) as ActionButton
        datePickerView = view.findViewById(ResourceIds.date_picker_view)

        // The dialog must exist before the next line, which reaches it through the navigation
        // getter.
        loadingDialog = ProgressDialogWrapper(safeActivity)
        navigation!!.setCancelable(false)
        // This call comes only after every widget field is set, because the getters return those
        // lateinit fields and throw if one is read earlier.
        assistant.initialize(displayBack)


        paginationSelector.setBackgroundColor(ColorResolver.resolve("stepperContainerBg"))

        // This runs once per view creation, so the callbacks hear "ENROLL_FRAGMENT" again each
        // time the view is rebuilt.
        fieldsModel?.onFragmentViewCreated("ENROLL_FRAGMENT")

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result goes to the page presenter before the base class sees it.
        assistant.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so enrollment data is reset each time the screen becomes
        // visible again, not only on first display.
        assistant.resetEnrollData()
    }


    override fun onResume() {
        super.onResume()
        // This pairs with previousPage in onPause, so each pause and resume cycle makes one call
        // of each.
        assistant.nextPage()
    }

    override fun onPause() {
        super.onPause()
        assistant.previousPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the callbacks hear of creation before the
        // presenters exist.
        fieldsModel?.onFragmentCreate("ENROLL_FRAGMENT")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so clearing them keeps a later view from
        // returning stale widgets.
        viewCache?.clear()
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * This looks under the fragment's current view, which is null before onCreateView returns or
     * after the view is destroyed. In that case it returns null and nothing is cached.
     */
    fun Fragment.findCachedView(id: Int): View? {
        viewCache = (viewCache ?: HashMap())
        return viewCache!![id] ?: run {
            this.view?.findViewById<View>(id)?.also {
                viewCache!![id] = it
            }
        }
    }
}
