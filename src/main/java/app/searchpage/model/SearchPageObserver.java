/*
 * Keeps the search page's miles field selector in step with the search model from the event bus
 * store. register passes this observer with SearchModelStreamMapper to the store, and unregister
 * passes the observer alone. Each model delivered to a shows the progress bar while loading. Once
 * loading ends, a hides the bar and, if miles search or display is enabled, rewrites the miles
 * count in the selector text.
 */
package app.searchpage.model;

import android.view.View;
import app.booking.state.SearchModel;
import app.config.SearchManagement;
import app.prefs.PreferenceStore;
import app.searchpage.view.SearchPageView;
import app.bus.EventBus;

import com.dalrotia.mdp.uikit.milesfieldselector.MilesFieldSelector;

import k.d.i_2;

public final class SearchPageObserver implements i_2<SearchModel> {
   private final SearchPageView searchPage;

   @Override
   public void a(SearchModel searchModel) {
      // A null model is ignored, and the widgets stay as they are.
      if (searchModel != null) {
         MilesFieldSelector selector = this.searchPage.getMilesFieldSelector();
         if (searchModel.isLoading()) {
            selector.getMilesFieldSelectorProgressBar().setVisibility(View.VISIBLE);
         } else if (!searchModel.isLoading()) {
            selector.getMilesFieldSelectorProgressBar().setVisibility(View.GONE);
            if (SearchManagement.instance.isMilesSearchEnabled() || SearchManagement.instance.isMilesDisplayEnabled()) {
               // Replace the bracketed miles count with the stored balance.
               CharSequence milesText = this.searchPage.getMilesFieldSelector().getFieldSelectorText().getText();
               StringBuilder builder = new StringBuilder();
               kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(milesText, "milesText");
               // Keeps the text before the first '(' and appends the stored MILES value in
               // brackets, or 0 when nothing is stored. For example, 'Miles (120) extra' with 450
               // stored becomes 'Miles (450)'. The text must contain '(', or subSequence receives
               // -1 and throws.
               builder.append(milesText.subSequence(0, kotlin.text.StringsKt.indexOf(milesText, "(", 0, false)).toString()).append("(").append(PreferenceStore.Companion.getPreferences().getString("MILES", "0")).append(")");
               this.searchPage.getMilesFieldSelector().getFieldSelectorText().setText(builder);
            }
         }
      }

   }

   public final void register() {
      EventBus.getStore().a(this, SearchModelStreamMapper.instance);
   }

   public final void unregister() {
      EventBus.getStore().a(this);
   }

   public final void registerFiltered() {
      EventBus.getStore().a(this, SearchModelStreamMapper.instance);
   }

   public SearchPageObserver(SearchPageView searchPageInterface) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(searchPageInterface, "searchPageInterface");
      this.searchPage = searchPageInterface;
   }
}
