/*
 * Callback for the cached recent-search read. It parses the stored JSON into a list of SearchData,
 * stores it on the service, shows it in the dialog, then starts the image request and update
 * subscription through saveSearches.
 */
package app.recentsearch;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;

// Handler called when searches are loaded from cache key
final class SearchTextHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final RecentSearchService owner;

    public final void restoreSearches(String jsonRes) {
        RecentSearchDialog recentSearchDialog = (RecentSearchDialog) RecentSearchService.getDialogRef(this.owner).get();
        // Nothing happens if the dialog has been collected or the cached string is null or empty;
        // the service then keeps its previous list and no image request is scheduled.
        if (recentSearchDialog != null && !(jsonRes == null || jsonRes.length() == 0)) {
            RecentSearchService service = this.owner;
            Object objFromJson = JsonUtils.getGson().fromJson(jsonRes, new RecentSearchTypeToken().getType());
            Intrinsics.checkExpressionValueIsNotNull(objFromJson, "GSON.fromJson<ArrayList<\u2026ype\n                    )");
            service.setSearchData((ArrayList) objFromJson);
            recentSearchDialog.showResults(this.owner.getSearchData());
            this.owner.saveSearches(this.owner.getSearchData());
        }
    }

    SearchTextHandler(RecentSearchService recentSearchService) {
        super(1);
        this.owner = recentSearchService;
    }

    @Override
    public Object invoke(Object obj) {
        restoreSearches((String) obj);
        return Unit.INSTANCE;
    }
}
