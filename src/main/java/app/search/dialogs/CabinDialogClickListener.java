/*
 * Opens the cabin selection dialog when the cabin field is clicked. The listener captures a
 * presenter, the current search data and the cabin choices. onClick reaches the presenter's
 * fragment and search controller through static SearchPagePresenter accessors and hands all of it
 * to showSelectionDialog.
 */
package app.search.dialogs;

import android.view.View;

import app.search.callbacks.FragmentCallbacks;
import app.search.model.SearchData;

import java.util.ArrayList;

final class CabinDialogClickListener implements View.OnClickListener {
   final SearchPagePresenter presenter;
   final SearchData searchData;
   final ArrayList cabinItems;

   @Override
   public final void onClick(View view) {
      // If get returns null there is no fragment to show the dialog in, so the click does nothing.
      androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment)SearchPagePresenter.getFragmentRef(this.presenter).get();
      if (fragment != null) {
         SearchPagePresenter target = this.presenter;
         kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fragment, "it");
         ArrayList items = this.cabinItems;
         ArrayList paxTypes = this.searchData.getPaxInfo().getPaxTypes();
         // The preselected row comes from the presenter's lookup of the current cabin in
         // searchData, not from the view.
         int cabinIndex = SearchPagePresenter.findCabinIndex(this.presenter, this.searchData);
         FragmentCallbacks callbacks = SearchPagePresenter.getSearchController(this.presenter).getFragmentCallbacks();
         // The dialog needs fragment callbacks. Without them, throw null raises a
         // NullPointerException after Intrinsics.throwNpe() runs.
         if (callbacks != null) {
            SearchPagePresenter.showSelectionDialog(target, fragment, items, paxTypes, cabinIndex, "cabin_dialog", 6, callbacks);
         } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
         }
      }
   }

   CabinDialogClickListener(SearchPagePresenter presenter, SearchData searchData, ArrayList cabinItems) {
      this.presenter = presenter;
      this.searchData = searchData;
      this.cabinItems = cabinItems;
   }
}
