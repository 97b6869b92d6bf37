/*
 * Shows a passport summary as five label/value pairs. onCreateView captures the context and an
 * optional ProfileData parcelable from the arguments before inflating. onViewCreated then fills
 * each pair from the profile's identity document, wires the page header's back icon, and reports a
 * screen view. Each value falls back to "-" when the profile, its document or the field is null;
 * the two dates also pass through InputUtils.formatDate. Views come from an id cache that is
 * cleared when the view is destroyed.
 */
package app.zallato.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.search.callbacks.FragmentCallbacks;
import app.voucher.IdentityDocument;
import app.voucher.ProfileData;
import app.config.remote.ResourceStore;
import app.style.ViewStyler;
import app.util.AndroidUtils;
import app.network2.InputUtils;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import com.dalrotia.mdp.uikit.pageheader.PageHeader;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PassportDetailsFragment extends Fragment {
    /*
     * Fields ----------------------------------------------------------------------------------------------------------------------------------------------
     */
    public static final Factory factory = new Factory(null);

    /**
     * Set only through setCallbacks; while null, the screen-view report is skipped.
     */
    private FragmentCallbacks callbacks;

    /**
     * Captured in onCreateView and used in onViewCreated for the back drawable and text styling.
     * That ordering relies on onCreateView running first.
     */
    private Context localContext;
    /**
     * Null when there are no arguments or no PROFILE_DATA entry.
     */
    private ProfileData profileData;

    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");

        Context context = getContext();
        // The previous value is kept when the fragment has no context.
        if (context != null) {
            this.localContext = context;
        }
        Bundle arguments = getArguments();
        // Read before inflating so the later onViewCreated sees it.
        this.profileData = arguments != null ? (ProfileData) arguments.getParcelable("PROFILE_DATA") : null;

        // attachToRoot is false because the fragment framework attaches the returned view.
        return layoutInflater.inflate(LayoutIds.layout_mdp_fragment_passport_details, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);

        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(ResourceIds.mainLayout);
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "mainLayout");
        ViewStyler.applyStyle(constraintLayout, "pageBg");

        // The root view exists by the time onViewCreated runs, so these lookups resolve against
        // the new layout.
        TextView pageHeaderText = ((PageHeader) findCachedView(ResourceIds.pageHeader)).getPageHeaderText();
        pageHeaderText.setText(ResourceStore.companion.get("tx_merciapps_passport_details"));
        ViewStyler.applyTextStyle(pageHeaderText, "headerText", pageHeaderText.getContext());

        // This second pageHeader lookup is answered from the cache.
        ImageView pageHeaderIcon = ((PageHeader) findCachedView(ResourceIds.pageHeader)).getPageHeaderIcon();
        pageHeaderIcon.setImageDrawable(AndroidUtils.getDrawable(this.localContext, DrawableIds.img_page_back));
        // Clears any tint so the back image shows its own colors.
        pageHeaderIcon.getDrawable().setTintList(null);
        pageHeaderIcon.setOnClickListener(new PassportBackClickListener(this));

        TextView nationalityLabel = (TextView) findCachedView(ResourceIds.nationalityLabel);
        nationalityLabel.setText(ResourceStore.companion.get("tx_merci_text_Nationality"));
        ViewStyler.applyTextStyle(nationalityLabel, "inputTextTitle", this.localContext);

        TextView nationalityValue = (TextView) findCachedView(ResourceIds.nationalityValue);
        ProfileData profileData2 = this.profileData;
        IdentityDocument identityDocument;
        String nationality;
        // Each link of the chain is checked for null. For example, a profile whose identity
        // document is null gives "-", not an exception.
        nationalityValue.setText((profileData2 == null || (identityDocument = profileData2.getIdentityDocument()) == null || (nationality = identityDocument.getNationality()) == null) ? "-" : nationality);
        ViewStyler.applyTextStyle(nationalityValue, "inputText", this.localContext);

        TextView passportNumberLabel = (TextView) findCachedView(ResourceIds.passportNumberLabel);
        passportNumberLabel.setText(ResourceStore.companion.get("tx_merciapps_number"));
        ViewStyler.applyTextStyle(passportNumberLabel, "inputTextTitle", this.localContext);

        TextView passportNumberValue = (TextView) findCachedView(ResourceIds.passportNumberValue);
        ProfileData profileData3 = this.profileData;
        IdentityDocument identityDocument2;
        String passportNumber;
        passportNumberValue.setText((profileData3 == null || (identityDocument2 = profileData3.getIdentityDocument()) == null || (passportNumber = identityDocument2.getPassportNumber()) == null) ? "-" : passportNumber);
        ViewStyler.applyTextStyle(passportNumberValue, "inputText", this.localContext);

        TextView issueDateLabel = (TextView) findCachedView(ResourceIds.issueDateLabel);
        issueDateLabel.setText(ResourceStore.companion.get("tx_merciapps_issue_date"));
        ViewStyler.applyTextStyle(issueDateLabel, "inputTextTitle", this.localContext);

        TextView issueDateValue = (TextView) findCachedView(ResourceIds.issueDateValue);
        ProfileData profileData4 = this.profileData;
        IdentityDocument identityDocument3;
        String issueDate;
        // The "-" fallback is also passed to formatDate. For example, a null issue date becomes
        // formatDate("-").
        issueDateValue.setText(InputUtils.formatDate((profileData4 == null || (identityDocument3 = profileData4.getIdentityDocument()) == null || (issueDate = identityDocument3.getIssueDate()) == null) ? "-" : issueDate));
        ViewStyler.applyTextStyle(issueDateValue, "inputText", this.localContext);

        TextView expiryDateLabel = (TextView) findCachedView(ResourceIds.expiryDateLabel);
        expiryDateLabel.setText(ResourceStore.companion.get("tx_merciapps_expiry_date"));
        ViewStyler.applyTextStyle(expiryDateLabel, "inputTextTitle", this.localContext);

        TextView expiryDateValue = (TextView) findCachedView(ResourceIds.expiryDateValue);
        ProfileData profileData5 = this.profileData;
        IdentityDocument identityDocument4;
        String expiryDate;
        expiryDateValue.setText(InputUtils.formatDate((profileData5 == null || (identityDocument4 = profileData5.getIdentityDocument()) == null || (expiryDate = identityDocument4.getExpiryDate()) == null) ? "-" : expiryDate));
        ViewStyler.applyTextStyle(expiryDateValue, "inputText", this.localContext);

        TextView countryOfIssueLabel = (TextView) findCachedView(ResourceIds.countryOfIssueLabel);
        countryOfIssueLabel.setText(ResourceStore.companion.get("tx_merciapps_country_issue"));
        ViewStyler.applyTextStyle(countryOfIssueLabel, "inputTextTitle", this.localContext);

        TextView countryOfIssueValue = (TextView) findCachedView(ResourceIds.countryOfIssueValue);
        ProfileData profileData6 = this.profileData;
        IdentityDocument identityDocument5;
        String countryOfIssue;
        countryOfIssueValue.setText((profileData6 == null || (identityDocument5 = profileData6.getIdentityDocument()) == null || (countryOfIssue = identityDocument5.getCountryOfIssue()) == null) ? "-" : countryOfIssue);
        ViewStyler.applyTextStyle(countryOfIssueValue, "inputText", this.localContext);

        // Reported only after every field is filled.
        FragmentCallbacks fragmentCallbacks2 = this.callbacks;
        if (fragmentCallbacks2 != null) {
            fragmentCallbacks2.onScreenViewed("PASSPORT_DETAILS");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy so that a recreated view is looked up fresh.
        clearViewCache();
    }

    /**
     * Lets the Factory assign the private callbacks field.
     */
    public static final void setCallbacks(PassportDetailsFragment passportDetailsFragment, FragmentCallbacks fragmentCallbacks2) {
        passportDetailsFragment.callbacks = fragmentCallbacks2;
    }

    /**
     * Returns null while the fragment has no view. A miss is stored as null and searched again on
     * the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            View foundView = rootView.findViewById(i);
            this.viewCache.put(i, foundView);
            view = foundView;
        }
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Sets no arguments, so profileData stays null unless the caller adds a Bundle with
         * PROFILE_DATA before the view is created.
         */
        public final PassportDetailsFragment newInstance(FragmentCallbacks fragmentCallbacks) {
            PassportDetailsFragment passportDetailsFragment = new PassportDetailsFragment();
            PassportDetailsFragment.setCallbacks(passportDetailsFragment, fragmentCallbacks);
            return passportDetailsFragment;
        }

        /**
         * The marker is ignored; it only selects this constructor for the static factory field.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
