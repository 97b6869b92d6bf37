/*
 * Shows a read-only profile page: a header with a back icon, then label and value rows for title,
 * first and last name, date of birth, gender, nationality, email, FF programme and FF number.
 * onCreateView keeps the context, reads a ProfileData parcel from the arguments under the
 * companion's key, then inflates the layout. onViewCreated fills each row, with label text from
 * ResourceStore by key and values from that ProfileData, and puts "-" in place of any missing
 * value. Instances come from newInstance, which stores the callback that onViewCreated notifies
 * once every row is filled.
 */
package app.zallato.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.remote.ResourceStore
import app.style.setBackgroundStyle
import app.style.setStyle
import app.network2.InputUtils as DateUtils
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.util.AndroidUtils
import app.voucher.ProfileData
import com.dalrotia.mdp.uikit.pageheader.PageHeader

class PersonalInformationFragment : androidx.fragment.app.Fragment(){
    /**
     * Set only by newInstance. When the fragment is built any other way it stays null and the
     * display notification is skipped.
     */
    private var listener: app.search.callbacks.FragmentCallbacks? = null
    /**
     * Stays null when the arguments hold no parcel under profileDataBundle, and then every value
     * row shows "-".
     */
    private var profileData: ProfileData? = null
    /**
     * Assigned in onCreateView only if context is non-null. If it was never set, the first read in
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var localContext: Context

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        context?.let {
            localContext = it
        }

        // Read before inflating so the data is in place when onViewCreated fills the rows.
        arguments?.let {args ->
            profileData = args.getParcelable(PersonalInformationFragment.profileDataBundle)
        }
        return inflater.inflate(LayoutIds.layout_mdp_fragment_personal_information, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainLayout = view.findViewById<ConstraintLayout>(ResourceIds.mainLayout)

        mainLayout.setBackgroundStyle("pageBg")

        // The same PageHeader is looked up again at the next lookup to reach its icon; here only
        // its text view is used.
        val pageHeaderText = view.findViewById<PageHeader>(ResourceIds.pageHeader).pageHeaderText
        pageHeaderText.text = ResourceStore.getString("tx_merciapps_personal_information")
        pageHeaderText.setStyle("headerText", pageHeaderText.context)

        val backImageView = view.findViewById<PageHeader>(ResourceIds.pageHeader).pageHeaderIcon

        backImageView.setImageDrawable(AndroidUtils.getDrawable(localContext, DrawableIds.img_page_back))
        // Clearing the tint list shows the back drawable in its own colours rather than with a
        // tint.
        backImageView.drawable.setTintList(null)
        backImageView.setOnClickListener(FieldBackClickListener(this))

        //=============== Title ==========================

        val title = view.findViewById<TextView>(ResourceIds.titleLabel)
        // Every row below uses the same pattern: label text comes from ResourceStore by key with
        // the "inputTextTitle" style, and the value comes from profileData with the "inputText"
        // style.
        title.text = ResourceStore.getString("tx_merciapps_txt_title")
        title.setStyle("inputTextTitle", localContext)

        val titleValue = view.findViewById<TextView>(ResourceIds.titleValue)
        // The elvis gives "-" whether profileData itself or just its title is null.
        titleValue.text = profileData?.title ?: "-"
        titleValue.setStyle("inputText", localContext)

        //=============== First name  ===============================

        val firstNameLabel = view.findViewById<TextView>(ResourceIds.firstNameLabel)
        firstNameLabel.text = ResourceStore.getString("tx_ssci_first_name")
        firstNameLabel.setStyle("inputTextTitle", localContext)

        val firstNameValue = view.findViewById<TextView>(ResourceIds.firstNameValue)
        firstNameValue.text = profileData?.firstName ?: "-"
        firstNameValue.setStyle("inputText", localContext)

        //=============== Last name ===================================

        val lastNameLabel = view.findViewById<TextView>(ResourceIds.lastNameLabel)
        // Only the last-name label is trimmed, which drops surrounding whitespace from the stored
        // string.
        lastNameLabel.text = ResourceStore.getString("tx_merci_text_home_lastname").trim()
        lastNameLabel.setStyle("inputTextTitle", localContext)

        val lastNameValue = view.findViewById<TextView>(ResourceIds.lastNameValue)
        lastNameValue.text = profileData?.lastName ?: "-"
        lastNameValue.setStyle("inputText", localContext)

        //=============== DOB ===================================

        val dobLabel = view.findViewById<TextView>(ResourceIds.dobLabel)
        dobLabel.text = ResourceStore.getString("tx_merciapps_lbl_dob")
        dobLabel.setStyle("inputTextTitle", localContext)

        val dobValue = view.findViewById<TextView>(ResourceIds.dobValue)
        // Here the fallback is applied before formatting, so a missing date sends "-" into
        // DateUtils.formatDate rather than being shown directly; what appears then depends on that
        // function.
        dobValue.text = DateUtils.formatDate(profileData?.dateOfBirth ?: "-")
        dobValue.setStyle("inputText", localContext)

        //=============== Gender ================================

        val genderLabel = view.findViewById<TextView>(ResourceIds.genderLabel)
        genderLabel.text = ResourceStore.getString("tx_merciapps_gender")
        genderLabel.setStyle("inputTextTitle", localContext)

        val genderValue = view.findViewById<TextView>(ResourceIds.genderValue)
        genderValue.text = profileData?.gender ?: "-"
        genderValue.setStyle("inputText", localContext)

        //=============== Nationality ================================

        val nationalityLabel = view.findViewById<TextView>(ResourceIds.nationalityLabel)
        nationalityLabel.text = ResourceStore.getString("tx_merci_text_Nationality")
        nationalityLabel.setStyle("inputTextTitle", localContext)

        val nationalityValue = view.findViewById<TextView>(ResourceIds.nationalityValue)
        nationalityValue.text = profileData?.nationality ?: "-"
        nationalityValue.setStyle("inputText", localContext)

        //=============== Email ================================

        val emailLabel = view.findViewById<TextView>(ResourceIds.emailLabel)
        emailLabel.text = ResourceStore.getString("tx_merci_text_booking_email")
        emailLabel.setStyle("inputTextTitle", localContext)

        val emailValue = view.findViewById<TextView>(ResourceIds.emailValue)
        emailValue.text = profileData?.email ?: "-"
        emailValue.setStyle("inputText", localContext)

        //=============== FF programme ================================

        val ffLabel = view.findViewById<TextView>(ResourceIds.ffLabel)
        ffLabel.text = ResourceStore.getString("tx_merciapps_txt_ff_programme")
        ffLabel.setStyle("inputTextTitle", localContext)

        val ffValue = view.findViewById<TextView>(ResourceIds.ffValue)
        ffValue.text = profileData?.ffProgramme ?: "-"
        ffValue.setStyle("inputText", localContext)

        //=============== FF number ================================

        val ffNumberLabel = view.findViewById<TextView>(ResourceIds.ffNumberLabel)
        ffNumberLabel.text = ResourceStore.getString("tx_merciapps_ff_number")
        ffNumberLabel.setStyle("inputTextTitle", localContext)

        val ffNumberValue = view.findViewById<TextView>(ResourceIds.ffNumberValue)
        ffNumberValue.text = profileData?.ffNumber ?: "-"
        ffNumberValue.setStyle("inputText", localContext)

        // Fires after all rows are filled, and again each time the view is created anew.
        listener?.onFragmentDisplayed("PERSONAL_INFORMATION")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Argument key that onCreateView reads the ProfileData parcel from.
         */
        private const val profileDataBundle = "PROFILE_DATA"

        /**
         * The returned fragment has no arguments, so profileData stays null unless the caller sets
         * arguments on it before it is shown.
         */
        fun newInstance(listener: app.search.callbacks.FragmentCallbacks): PersonalInformationFragment {
            val personalInformationFragment = PersonalInformationFragment()
            personalInformationFragment.listener = listener
            return personalInformationFragment
        }
    }
}
