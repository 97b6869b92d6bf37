/*
 * Shows a read-only page of the user's profile preferences and consents. onCreateView keeps the
 * context and reads ProfileData from the "PROFILE_DATA" argument. onViewCreated needs that data,
 * since it runs afterwards and fills the page header plus five label/value rows with strings from
 * ResourceStore, styled by ViewStyler, then reports "PREFERENCES" to the navigator. Every view is
 * fetched through findCachedView, whose map lives until onDestroyView clears it. The header icon's
 * BackClickListener turns a tap into the activity's back press.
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

import com.dalrotia.mdp.uikit.pageheader.PageHeader;

import java.util.HashMap;

import app.config.remote.ResourceStore;
import app.style.ViewStyler;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.util.AndroidUtils;
import app.voucher.OwnerInfo;
import app.voucher.ProfileData;
import app.search.callbacks.FragmentCallbacks;

public final class PreferencesFragment extends Fragment {
   public static final Factory FACTORY = new Factory();
   /**
    * Last non-null context seen in onCreateView; it is passed to ViewStyler and
    * AndroidUtils.getDrawable, and stays null if the fragment had no context then.
    */
   private Context safeContext;
   private FragmentCallbacks navigator;
   /**
    * Null when there are no arguments or no "PROFILE_DATA" entry; each row then shows "-".
    */
   private ProfileData profileData;
   private HashMap viewCache;

   public static final void setNavigator(PreferencesFragment fragment, FragmentCallbacks navigator) {
      fragment.navigator = navigator;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Context context = getContext();
      if (context != null) {
         safeContext = context;
      }

      Bundle arguments = getArguments();
      // Read again on every view creation, before onViewCreated uses it.
      profileData = arguments != null ? (ProfileData) arguments.getParcelable("PROFILE_DATA") : null;
      return inflater.inflate(LayoutIds.layout_mdp_fragment_preferences, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Each id must exist in the inflated layout with the cast type; a view that findViewById
      // cannot find comes back as null.
      ConstraintLayout mainLayout = (ConstraintLayout) findCachedView(ResourceIds.preferencesMainLayout);
      ViewStyler.applyBackgroundStyle(mainLayout, "pageBg");
      TextView headerText = ((PageHeader) findCachedView(ResourceIds.preferencesPageHeader)).getPageHeaderText();
      headerText.setText(ResourceStore.companion.getString("tx_merci_loyalty_profile_preferences"));
      ViewStyler.applyTextStyle(headerText, "headerText", safeContext);
      // The second lookup of the header is answered from viewCache.
      ImageView headerIcon = ((PageHeader) findCachedView(ResourceIds.preferencesPageHeader)).getPageHeaderIcon();
      headerIcon.setImageDrawable(AndroidUtils.getDrawable(safeContext, DrawableIds.img_page_back));
      // Clearing the tint lets the back image keep its own colours.
      headerIcon.getDrawable().setTintList(null);
      headerIcon.setOnClickListener(new BackClickListener(this));

      // Scratch variable reassigned inside each null-safe chain below.
      OwnerInfo ownerInfo;

      // Missing or blank preferences are shown as "-"
      TextView seatLabel = (TextView) findCachedView(ResourceIds.seatLabel);
      seatLabel.setText(ResourceStore.companion.getString("tx_merci_loyalty_preferences_seat"));
      ViewStyler.applyTextStyle(seatLabel, "inputTextTitle", safeContext);
      TextView seatValue = (TextView) findCachedView(ResourceIds.seatValue);
      // Null if profileData or its owner info is null. For example "  " is blank and shows "-",
      // while "Aisle" is read again through the same getter and shown.
      String seat = profileData != null && (ownerInfo = profileData.getOwnerInfo()) != null ? ownerInfo.getSeatPreference() : null;
      String seatText;
      if (seat == null || kotlin.text.StringsKt.isBlank((CharSequence) seat)) {
         seatText = "-";
      } else {
         seatText = profileData != null && (ownerInfo = profileData.getOwnerInfo()) != null ? ownerInfo.getSeatPreference() : null;
      }
      seatValue.setText(seatText);
      ViewStyler.applyTextStyle(seatValue, "inputText", safeContext);

      TextView mealLabel = (TextView) findCachedView(ResourceIds.mealLabel);
      mealLabel.setText(ResourceStore.companion.getString("tx_merci_loyalty_preferences_meal"));
      ViewStyler.applyTextStyle(mealLabel, "inputTextTitle", safeContext);
      TextView mealValue = (TextView) findCachedView(ResourceIds.mealValue);
      // Same rule as seat: a null, empty or whitespace-only meal preference shows "-".
      String meal = profileData != null && (ownerInfo = profileData.getOwnerInfo()) != null ? ownerInfo.getMealPreference() : null;
      String mealText;
      if (meal == null || kotlin.text.StringsKt.isBlank((CharSequence) meal)) {
         mealText = "-";
      } else {
         mealText = profileData != null && (ownerInfo = profileData.getOwnerInfo()) != null ? ownerInfo.getMealPreference() : null;
      }
      mealValue.setText(mealText);
      ViewStyler.applyTextStyle(mealValue, "inputText", safeContext);

      TextView maritalStatusLabel = (TextView) findCachedView(ResourceIds.maritalStatusLabel);
      maritalStatusLabel.setText(ResourceStore.companion.getString("tx_merciapps_loyalty_marital_status"));
      ViewStyler.applyTextStyle(maritalStatusLabel, "inputTextTitle", safeContext);
      TextView maritalStatusValue = (TextView) findCachedView(ResourceIds.maritalStatusValue);
      String maritalStatus = profileData != null && (ownerInfo = profileData.getOwnerInfo()) != null ? ownerInfo.getMaritalStatus() : null;
      String maritalStatusText;
      if (maritalStatus == null || kotlin.text.StringsKt.isBlank((CharSequence) maritalStatus)) {
         maritalStatusText = "-";
      } else {
         maritalStatusText = profileData != null && (ownerInfo = profileData.getOwnerInfo()) != null ? ownerInfo.getMaritalStatus() : null;
      }
      maritalStatusValue.setText(maritalStatusText);
      ViewStyler.applyTextStyle(maritalStatusValue, "inputText", safeContext);

      TextView consentEmailLabel = (TextView) findCachedView(ResourceIds.consentEmailLabel);
      consentEmailLabel.setText(ResourceStore.companion.getString("tx_merciapps_loyalty_consent_email"));
      ViewStyler.applyTextStyle(consentEmailLabel, "inputTextTitle", safeContext);
      TextView consentEmailValue = (TextView) findCachedView(ResourceIds.consentEmailValue);
      String consentEmail;
      // Unlike the three rows above, only null becomes "-"; an empty or blank consent string is
      // shown as-is, e.g. "" leaves the value empty.
      if (profileData == null || (ownerInfo = profileData.getOwnerInfo()) == null || (consentEmail = ownerInfo.getConsentEmail()) == null) {
         consentEmail = "-";
      }
      consentEmailValue.setText(consentEmail);
      ViewStyler.applyTextStyle(consentEmailValue, "inputText", safeContext);

      TextView consentEStatementLabel = (TextView) findCachedView(ResourceIds.consentEStatementLabel);
      consentEStatementLabel.setText(ResourceStore.companion.getString("tx_merciapps_loyalty_consent_estatement"));
      ViewStyler.applyTextStyle(consentEStatementLabel, "inputTextTitle", safeContext);
      TextView consentEStatementValue = (TextView) findCachedView(ResourceIds.consentEStatementValue);
      String consentEStatement;
      // Same null-only fallback as the email consent.
      if (profileData == null || (ownerInfo = profileData.getOwnerInfo()) == null || (consentEStatement = ownerInfo.getConsentEStatement()) == null) {
         consentEStatement = "-";
      }
      consentEStatementValue.setText(consentEStatement);
      ViewStyler.applyTextStyle(consentEStatementValue, "inputText", safeContext);

      FragmentCallbacks navigator = this.navigator;
      if (navigator != null) {
         // Reported only after every row is filled; nothing is reported when no navigator was set.
         navigator.onPageDisplayed("PREFERENCES");
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Runs after super so views of the destroyed hierarchy are not handed back once a new view
      // is created.
      clearViewCache();
   }

   // Views found by id are cached until clearViewCache()
   public View findCachedView(int id) {
      // The map is created on the first lookup and keyed by the boxed view id.
      if (viewCache == null) {
         viewCache = new HashMap();
      }

      View view = (View) viewCache.get(id);
      if (view == null) {
         View root = getView();
         // Before the view exists, or after it is gone, null is returned and nothing is cached, so
         // a later call still searches.
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         // A null from findViewById is stored too, but get() then yields null again, so that id is
         // searched on every call.
         viewCache.put(id, view);
      }

      return view;
   }

   public void clearViewCache() {
      HashMap viewCache = this.viewCache;
      if (viewCache != null) {
         viewCache.clear();
      }
   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * Builds a fragment with its navigator set; the caller must add arguments holding
       * "PROFILE_DATA" for the rows to show data.
       */
      public final PreferencesFragment create(FragmentCallbacks navigator) {
         PreferencesFragment fragment = new PreferencesFragment();
         PreferencesFragment.setNavigator(fragment, navigator);
         return fragment;
      }
   }
}
