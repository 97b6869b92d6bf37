/*
 * Tap handler that leaves the current miles screen and requests navigation to SEARCH_PAGE, with a
 * new SearchData under milesSearchData in the bundle. When the remote flag allows it,
 * pay-with-miles is switched on in SearchManagement first. The event's source tag is the simple
 * class name of the presenter's fragment.
 */
package app.loyalty.miles.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import app.state.AppEvent;
import app.bus.EventBus;
import app.config.remote.ResourceStore;
import app.util.FeatureFlags;
import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.search.model.SearchData;
import app.config.SearchManagement;
import k.d.h_2;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

final class SearchMilesClickListener implements View.OnClickListener {
    final MilesPresenter presenter;

    SearchMilesClickListener(MilesPresenter milesPresenter) {
        this.presenter = milesPresenter;
    }

    @Override
    public final void onClick(View view) {
        // Back is pressed before the event is built, and the fragment and activity are still read
        // from the presenter afterwards.
        MilesPresenter.getActivity(this.presenter).onBackPressed();
        Bundle bundle = BundleKt.bundleOf(new Pair<>("milesSearchData", new SearchData()));
        // Pay with miles is set only when the enablePayWithMiles config value enables it.
        if (FeatureFlags.isEnabled(ResourceStore.companion.getConfigValue("enablePayWithMiles"))) {
            // Only true is ever written here. With the flag off, whatever value SearchManagement
            // already held is left as it is.
            SearchManagement.instance.setPayWithMilesEnabled(true);
        }
        h_2<AppEvent> eventBus = EventBus.get();
        // This uses the runtime class, so a fragment subclass reports its own simple name.
        String simpleName = MilesPresenter.getFragment(this.presenter).getClass().getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "safeFragment::class.java.simpleName");
        eventBus.b(new NavigationEvent(simpleName, "SEARCH_PAGE", new WeakReference(MilesPresenter.getActivity(this.presenter)), bundle));
    }
}
