/*
 * Shows a read-only profile contact screen. onCreateView captures the context and a parcelable
 * profile from the arguments, then inflates the layout. onViewCreated fills the page header,
 * email, mobile number and two address sections, then reports the screen to the listener. Every
 * view is fetched through findCachedView, which keeps lookups by id in viewCache until
 * onDestroyView clears it. Each address section is bound or hidden as a group, depending on a
 * remote setting read through ResourceStore and FeatureFlags. Missing values show "-", billing
 * fields show "_" for empty strings, and country rows add a flag image with an "img_question"
 * fallback.
 */
package app.zallato.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.client.core.R
import app.util.AndroidUtils
import app.util.DimensionUtils
import app.util.FeatureFlags
import app.config.remote.ResourceStore
import app.style.ViewStyler
import app.search.callbacks.FragmentCallbacks
import app.voucher.ProfileData
import app.ui.drawable.BorderBackgroundDrawable
import com.dalrotia.mdp.uikit.formheader.FormHeaderView
import com.dalrotia.mdp.uikit.pageheader.PageHeader
import java.util.HashMap
import java.util.Locale

class ContactDetailsFragment : Fragment() {
    /**
     * Passed only to the listener's close call from the header's back icon.
     */
    private val screenTag = "MC_PROFILE_BILL_ADRS"
    /**
     * Filled from the arguments in onCreateView; while it is null, every bound value falls back to
     * its placeholder.
     */
    private var profileData: ProfileData? = null
    private var listener: FragmentCallbacks? = null
    /**
     * Assigned in onCreateView only when context is non-null. The bind methods and
     * loadFlagDrawable read it, so reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var localContext: Context
    /**
     * Maps a view id to the view found for it; created lazily on the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null

    companion object {
        fun newInstance(listener: FragmentCallbacks?): ContactDetailsFragment {
            // The listener is kept only in this field, not in the arguments bundle. Every use of
            // it is null-safe, so a null listener just skips tracking.
            return ContactDetailsFragment().apply { this.listener = listener }
        }
    }

    // Looks views up once and keeps them until the view is destroyed
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached: View? =  viewCache?.get(viewId)
        // A miss is not stored, so a later call searches for the id again. That covers a null
        // getView() and an id absent from the layout. A null result makes the callers' non-null
        // casts throw.
        if (cached == null) {
            getView()?.findViewById<View>(viewId)?.let { view ->
                viewCache?.set(viewId, view)
                cached = view
            }
        }
        return cached
    }

    /**
     * Runs from onDestroyView because the cached views belong to the destroyed hierarchy. Without
     * clearing, a re-created view would still be bound through stale references.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        context?.let{ localContext = it}
        // With no arguments, or no PROFILE_DATA entry, profileData stays null.
        profileData = arguments?.getParcelable("PROFILE_DATA")
        return inflater.inflate(R.layout.layout_mdp_fragment_contact_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both settings are read before any binding. Each one decides whether its whole section is
        // bound or hidden.
        val enableProfileMainAddress = FeatureFlags.isFeatureEnabled(ResourceStore.getSetting("enableProfileMainAddress"), true)
        val enableProfileBillingAddress = FeatureFlags.isFeatureEnabled(ResourceStore.getSetting("enableProfileBillingAddress"), true)

        // Binding happens here rather than in onCreateView because findCachedView searches
        // getView(), which is only set once onCreateView has returned.
        bindPageHeader()
        bindEmail()
        bindMobileNumber()
        setupMainAddress(enableProfileMainAddress)
        setupBillingAddress(enableProfileBillingAddress)

        // Runs after every section has been bound; with no listener, tracking is skipped.
        listener?.trackScreen("CONTACT_DETAILS")

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun bindPageHeader() {
        // Each cast assumes the id exists in the inflated layout. Otherwise findCachedView returns
        // null and the cast throws.
        val mainLayout = findCachedView(R.id.mainLayout) as ConstraintLayout
        ViewStyler.applyBackgroundStyle(mainLayout, "pageBg")

        val pageHeaderText = (findCachedView(R.id.pageHeader) as PageHeader).pageHeaderText
        pageHeaderText.text = ResourceStore.getString("tx_merciapps_contact_details")
        ViewStyler.applyTextStyle(pageHeaderText, "headerText", pageHeaderText.context)
        val pageHeaderIcon = (findCachedView(R.id.pageHeader) as PageHeader).pageHeaderIcon
        pageHeaderIcon.setImageDrawable(AndroidUtils.getDrawable(localContext, R.drawable.img_page_back))
        // Clearing the tint list makes the back image draw with its own colours.
        pageHeaderIcon.getDrawable().setTintList(null)
        pageHeaderIcon.setOnClickListener{
            // Closing passes screenTag, which differs from the "CONTACT_DETAILS" name used for
            // tracking. The screen goes back itself, with or without a listener.
            listener?.close(screenTag)
            activity?.onBackPressed()}
    }

    private fun bindEmail() {
        val emailHeader = findCachedView(R.id.emailLabel) as TextView
        emailHeader.text = ResourceStore.getString("tx_merci_text_booking_email")
        ViewStyler.applyTextStyle(emailHeader, "inputTextTitle", localContext)

        val emailValue = findCachedView(R.id.emailValue) as TextView
        // A null profile or null email shows "-". An empty email is shown as is.
        emailValue.text = profileData?.email ?: "-"
        ViewStyler.applyTextStyle(emailValue, "inputText", localContext)
    }

    private fun bindMobileNumber() {
        val mobileNumberHeader = findCachedView(R.id.mobileNumberLabel) as TextView
        mobileNumberHeader.text = ResourceStore.getString("tx_merciapps_lbl_mob_number")
        ViewStyler.applyTextStyle(mobileNumberHeader, "inputTextTitle", localContext)

        val mobileNumberValue = findCachedView(R.id.mobileNumberValue) as TextView
        mobileNumberValue.text = profileData?.contactDetails?.mobileNumber ?: "-"
        ViewStyler.applyTextStyle(mobileNumberValue, "inputText", localContext)
        // Here "-" means the number, contactDetails or profileData was null. An empty number is
        // not "-", so it still gets a flag image.
        if(mobileNumberValue.text != "-") {
            val mobileNumberFlag = findCachedView(R.id.mobileNumberFlag) as View
            val flag = mobileNumberFlag.findViewById<ImageView>(R.id.languageFlag)
            // The country code is lowercased here with Locale.ENGLISH and again inside
            // loadFlagDrawable. A null code becomes "".
            flag.setImageDrawable(loadFlagDrawable(profileData?.contactDetails?.countryCode?.lowercase(Locale.ENGLISH) ?: ""))
            // Same bordered background that the two address country flags use.
            val customFlagBackground = BorderBackgroundDrawable("countrySelectionBg", 5)
            mobileNumberFlag.background = customFlagBackground
        } else {
            val mobileNumberFlag = findCachedView(R.id.mobileNumberFlag) as View
            // With no number, the flag box is removed from layout entirely rather than left blank.
            mobileNumberFlag.visibility = View.GONE
        }
    }

    private fun bindAddressHeader() {
        val header = (findCachedView(R.id.addressHeader) as FormHeaderView)
        ViewStyler.applyBackgroundStyle(header, "list2TitleBg")
        val addressHeader = (findCachedView(R.id.addressHeader) as FormHeaderView)
        addressHeader.icon.visibility = View.GONE
        val title = addressHeader.title
        // Padding in dp converted to pixels: 16 start, 15 top, 0 end, 15 bottom. Relative padding
        // swaps start and end in right-to-left layouts.
        title.setPaddingRelative(
            DimensionUtils.dpToPx(16).toInt(),
            DimensionUtils.dpToPx(15).toInt(),
            0,
            DimensionUtils.dpToPx(15).toInt()
        )
        title.text = ResourceStore.getString("tx_merciapps_addr")
        // The title shows in capitals whatever case the resource string uses.
        title.setAllCaps(true)
        ViewStyler.applyTextStyle(title, "list2TitleText", title.context)
    }

    private fun bindBillingHeader() {
        val billingHeader = (findCachedView(R.id.billingAddressHeader) as FormHeaderView)
        ViewStyler.applyBackgroundStyle(billingHeader, "list2TitleBg")
        val addressHeader = (findCachedView(R.id.billingAddressHeader) as FormHeaderView)
        // Set VISIBLE explicitly, as are all the billing rows below, so the section shows whatever
        // visibility the layout gave it.
        addressHeader.visibility = View.VISIBLE
        addressHeader.icon.visibility = View.GONE
        val title = addressHeader.title
        title.setPaddingRelative(
            DimensionUtils.dpToPx(16).toInt(),
            DimensionUtils.dpToPx(15).toInt(),
            0,
            DimensionUtils.dpToPx(15).toInt()
        )
        title.text = ResourceStore.getString("tx_merciapps_localpl_emerbladdr")
        title.setAllCaps(true)
        ViewStyler.applyTextStyle(title, "list2TitleText", title.context)
    }


    /**
     * Both address lines read billingAddress. They are hidden with the billing section, not the
     * main one.
     */
    private fun bindAddressLines() {
        val addressLine1Header = findCachedView(R.id.addressLine1Label) as TextView
        addressLine1Header.visibility = View.VISIBLE
        addressLine1Header.text = ResourceStore.getString("tx_merciapps_address_line1")
        ViewStyler.applyTextStyle(addressLine1Header, "inputTextTitle", localContext)

        val addressLine1Value = findCachedView(R.id.addressLine1Value) as TextView
        addressLine1Value.visibility = View.VISIBLE
        val addressLine1Value1 = profileData?.billingAddress?.addressLine1 ?: "-"
        // There are two placeholders here. A null line, or a null billingAddress or profileData,
        // shows "-", while an empty line shows "_". For example, addressLine2 = "" gives "_",
        // while a missing billingAddress gives "-" for both lines.
        addressLine1Value.text = if (addressLine1Value1.isNotEmpty()) addressLine1Value1 else "_"
        ViewStyler.applyTextStyle(addressLine1Value, "inputText", localContext)

        val addressLine2Header = findCachedView(R.id.addressLine2Label) as TextView
        addressLine2Header.visibility = View.VISIBLE
        addressLine2Header.text = ResourceStore.getString("tx_merciapps_address_line2")
        ViewStyler.applyTextStyle(addressLine2Header, "inputTextTitle", localContext)

        val addressLine2Value = findCachedView(R.id.addressLine2Value) as TextView
        addressLine2Value.visibility = View.VISIBLE
        val addressLine2Value1 = profileData?.billingAddress?.addressLine2 ?: "-"
        addressLine2Value.text = if (addressLine2Value1.isNotEmpty()) addressLine2Value1 else "_"
        ViewStyler.applyTextStyle(addressLine2Value, "inputText", localContext)
    }


    private fun bindCity() {
        val cityHeader = findCachedView(R.id.cityLabel) as TextView
        cityHeader.text = ResourceStore.getString("tx_merciapps_label_city")
        ViewStyler.applyTextStyle(cityHeader, "inputTextTitle", localContext)

        val cityValue = findCachedView(R.id.cityValue) as TextView
        // Unlike the billing fields, the main-address fields only replace null with "-"; an empty
        // city stays empty.
        cityValue.text = profileData?.addressDetails?.city ?: "-"
        ViewStyler.applyTextStyle(cityValue, "inputText", localContext)
    }

    private fun bindBillingCity() {
        val cityHeader = findCachedView(R.id.baCityLabel) as TextView
        cityHeader.visibility = View.VISIBLE
        cityHeader.text = ResourceStore.getString("tx_merciapps_label_city")
        ViewStyler.applyTextStyle(cityHeader, "inputTextTitle", localContext)

        val cityValue = findCachedView(R.id.baCityValue) as TextView
        cityValue.visibility = View.VISIBLE
        val cityValue1 = profileData?.billingAddress?.city ?: "-"
        cityValue.text = if (cityValue1.isNotEmpty()) cityValue1 else "_"
        ViewStyler.applyTextStyle(cityValue, "inputText", localContext)
    }

    private fun bindState() {
        val stateHeader = findCachedView(R.id.stateLabel) as TextView
        stateHeader.text = ResourceStore.getString("tx_merciapps_state")
        ViewStyler.applyTextStyle(stateHeader, "inputTextTitle", localContext)
        val stateValue = findCachedView(R.id.stateValue) as TextView
        stateValue.text = profileData?.addressDetails?.state ?: "-"
        ViewStyler.applyTextStyle(stateValue, "inputText", localContext)
    }

    private fun bindBillingState() {
        val stateHeader = findCachedView(R.id.baStateLabel) as TextView
        stateHeader.visibility = View.VISIBLE
        stateHeader.text = ResourceStore.getString("tx_merciapps_state")
        ViewStyler.applyTextStyle(stateHeader, "inputTextTitle", localContext)
        val stateValue = findCachedView(R.id.baStateValue) as TextView
        stateValue.visibility = View.VISIBLE
        val stateValue1 = profileData?.billingAddress?.state ?: "-"
        stateValue.text = if (stateValue1.isNotEmpty()) stateValue1 else "_"
        ViewStyler.applyTextStyle(stateValue, "inputText", localContext)
    }

    private fun bindCountry() {
        val countryHeader = findCachedView(R.id.countryLabel) as TextView
        countryHeader.text = ResourceStore.getString("tx_merciapps_country")
        ViewStyler.applyTextStyle(countryHeader, "inputTextTitle", localContext)
        val countryValue = findCachedView(R.id.countryValue) as TextView
        countryValue.text = profileData?.addressDetails?.country ?: "-"
        ViewStyler.applyTextStyle(countryValue, "inputText", localContext)
        // The flag appears only when the country text isn't "-". An empty country name still
        // passes, and then the flag comes from countryInfo.code, or from "" when that is null.
        if(countryValue.text != "-") {
            val addressCountryFlag = findCachedView(R.id.addressCountryFlag) as View
            addressCountryFlag.visibility = View.VISIBLE
            val flag = addressCountryFlag.findViewById<ImageView>(R.id.languageFlag)
            // The code is not lowercased here; loadFlagDrawable does that itself.
            flag.setImageDrawable(loadFlagDrawable(profileData?.addressDetails?.countryInfo?.code ?: ""))
            val customFlagBackground = BorderBackgroundDrawable("countrySelectionBg", 5)
            addressCountryFlag.background = customFlagBackground
        } else {
            val addressCountryFlag = findCachedView(R.id.addressCountryFlag) as View
            addressCountryFlag.visibility = View.GONE
        }
    }

    private fun bindBillingCountry() {
        val countryHeader = findCachedView(R.id.baCountryLabel) as TextView
        countryHeader.visibility = View.VISIBLE
        countryHeader.text = ResourceStore.getString("tx_merciapps_country")
        ViewStyler.applyTextStyle(countryHeader, "inputTextTitle", localContext)
        val countryValue = findCachedView(R.id.baCountryValue) as TextView
        countryValue.visibility = View.VISIBLE
        // The billing row shows countryInfo.name, while the main row shows the plain
        // addressDetails.country string.
        val countryValue1 = profileData?.billingAddress?.countryInfo?.name ?: "-"
        countryValue.text = if (countryValue1.isNotEmpty()) countryValue1 else "_"
        ViewStyler.applyTextStyle(countryValue, "inputText", localContext)
        // Empty names already became "_" above, so only a null name hides the flag. That covers a
        // null billingAddress or countryInfo too.
        if(countryValue.text != "-") {
            val addressCountryFlag = findCachedView(R.id.baAddressCountryFlag) as View
            addressCountryFlag.visibility = View.VISIBLE
            val flag = addressCountryFlag.findViewById<ImageView>(R.id.languageFlag)
            flag.setImageDrawable(loadFlagDrawable(profileData?.billingAddress?.countryInfo?.code ?: ""))
            val customFlagBackground = BorderBackgroundDrawable("countrySelectionBg", 5)
            addressCountryFlag.background = customFlagBackground
        } else {
            val addressCountryFlag = findCachedView(R.id.baAddressCountryFlag) as View
            addressCountryFlag.visibility = View.GONE
        }
    }

    private fun bindPostCode() {
        val postCodeHeader = findCachedView(R.id.postCodeLabel) as TextView
        postCodeHeader.visibility = View.VISIBLE
        postCodeHeader.text = ResourceStore.getString("tx_merciapps_address_postcode")
        ViewStyler.applyTextStyle(postCodeHeader, "inputTextTitle", localContext)
        val postCodeValue = findCachedView(R.id.postCodeValue) as TextView
        postCodeValue.visibility = View.VISIBLE
        // Uses the same "-" for null and "_" for empty rule as the other billing rows.
        val postCodeValue1 = profileData?.billingAddress?.postCode ?: "-"
        postCodeValue.text = if (postCodeValue1.isNotEmpty()) postCodeValue1 else "_"
        ViewStyler.applyTextStyle(postCodeValue, "inputText", localContext)
    }

    /**
     * Hides the main-address header, its city, state and country rows, and its flag; it never
     * touches any billing view.
     */
    private fun hideMainAddress() {
        (findCachedView(R.id.addressHeader) as FormHeaderView).visibility = View.GONE
        (findCachedView(R.id.cityLabel) as TextView).visibility = View.GONE
        (findCachedView(R.id.cityValue) as TextView).visibility = View.GONE
        (findCachedView(R.id.stateLabel) as TextView).visibility = View.GONE
        (findCachedView(R.id.stateValue) as TextView).visibility = View.GONE
        (findCachedView(R.id.countryLabel) as TextView).visibility = View.GONE
        (findCachedView(R.id.countryValue) as TextView).visibility = View.GONE
        (findCachedView(R.id.addressCountryFlag) as View).visibility = View.GONE
    }
    /**
     * Hides every view that the billing binders make visible, including both address lines and the
     * postcode.
     */
    private fun hideBillingAddress() {
        (findCachedView(R.id.billingAddressHeader) as FormHeaderView).visibility = View.GONE
        (findCachedView(R.id.addressLine1Label) as TextView).visibility = View.GONE
        (findCachedView(R.id.addressLine1Value) as TextView).visibility = View.GONE
        (findCachedView(R.id.addressLine2Label) as TextView).visibility = View.GONE
        (findCachedView(R.id.addressLine2Value) as TextView).visibility = View.GONE
        (findCachedView(R.id.baCityLabel) as TextView).visibility = View.GONE
        (findCachedView(R.id.baCityValue) as TextView).visibility = View.GONE
        (findCachedView(R.id.baStateLabel) as TextView).visibility = View.GONE
        (findCachedView(R.id.baStateValue) as TextView).visibility = View.GONE
        (findCachedView(R.id.baCountryLabel) as TextView).visibility = View.GONE
        (findCachedView(R.id.baCountryValue) as TextView).visibility = View.GONE
        (findCachedView(R.id.postCodeLabel) as TextView).visibility = View.GONE
        (findCachedView(R.id.postCodeValue) as TextView).visibility = View.GONE
        (findCachedView(R.id.baAddressCountryFlag) as View).visibility = View.GONE
    }


    /**
     * Unlike the billing binders, these leave most rows at the visibility the layout gives them;
     * only the country flag is set VISIBLE.
     */
    private fun setupMainAddress(enableMainAddress: Boolean) {
        if (enableMainAddress) {
            bindAddressHeader()
            bindCity()
            bindState()
            bindCountry()
        } else {
            hideMainAddress()
        }
    }
    /**
     * Each binder sets its own views VISIBLE. So on every view creation this branch, or
     * hideBillingAddress, decides the visibility of every billing view.
     */
    private fun setupBillingAddress(enableBillingAddress: Boolean) {
        if (enableBillingAddress) {
            bindBillingHeader()
            bindAddressLines()
            bindBillingCity()
            bindBillingState()
            bindPostCode()
            bindBillingCountry()
        } else {
            hideBillingAddress()
        }
    }

    /**
     * Builds the resource name "flag_" plus the lowercased code, so "GB" or "gb" gives "flag_gb",
     * and an empty code asks for "flag_". When FeatureFlags.loadDrawable returns null, it tries
     * "img_question" instead. If that is null too, it throws NullPointerException, which ends the
     * rest of the onViewCreated pass.
     */
    private fun loadFlagDrawable(flag: String): Drawable {
        var flagValue: String = flag.lowercase(Locale.ENGLISH)
        var drawable: Drawable? = FeatureFlags.loadDrawable("flag_${flagValue}", localContext);
        if (drawable == null) {
            flagValue = "img_question"
            drawable = FeatureFlags.loadDrawable(flagValue, localContext)
            if(drawable == null) {
                throw NullPointerException()
            }
        }
        return drawable
    }
}
