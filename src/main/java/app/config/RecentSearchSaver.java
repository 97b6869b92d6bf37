/*
 * Adds one search to the recent-search history stored under "recent_search_data_key", working from
 * the currently stored JSON text. With no stored text, it writes a one-entry list. Otherwise it
 * decodes the list and lets mergeSearchIntoList try to fold the search into it. Only when that
 * returns false does it put the search first, trim to maxSize and write the list back; when it
 * returns true, nothing is written here.
 */
package app.config;

import app.analytics.AnalyticsTracker;
import app.search.model.SearchData;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

    final class RecentSearchSaver extends Lambda implements Function1 {
        final SearchData searchData;
        final int maxSize;

        @Override
        public Object invoke(Object obj) {
            saveRecentSearch((String) obj);
            return Unit.INSTANCE;
        }

        public final void saveRecentSearch(String it) {
            // This path ignores maxSize, so even with maxSize 0 a one-entry list is written.
            if (it == null || it.length() == 0) {
                ArrayList recentSearchData = new ArrayList();
                recentSearchData.add(this.searchData);
                String newSearchData = JsonUtils.getGson().toJson(recentSearchData, new NewSearchDataListToken().getType());
                AnalyticsTracker.Companion tracker = AnalyticsTracker.Companion;
                Intrinsics.checkExpressionValueIsNotNull(newSearchData, "newSearchData");
                AnalyticsTracker.Companion.saveValue$default(tracker, "recent_search_data_key", newSearchData, null, 4, null);
                return;
            }
            ArrayList oldSearchDataList = (ArrayList) JsonUtils.getGson().fromJson(it, new OldSearchDataListToken().getType());
            // If Gson yields null, this check throws and nothing is saved.
            Intrinsics.checkExpressionValueIsNotNull(oldSearchDataList, "oldSearchDataList");
            if (!SearchHelpersKt.mergeSearchIntoList(oldSearchDataList, this.searchData)) {
                // Worked case: with five stored entries and maxSize 5, this insert makes six, and
                // subList(0, 5) keeps the new search while dropping the oldest. A negative maxSize
                // is clamped to 0, which writes an empty list.
                oldSearchDataList.add(0, this.searchData);
                // Keep at most maxSize entries, newest first.
                ArrayList updatedSearchDataList = new ArrayList(oldSearchDataList.subList(0, Math.min(oldSearchDataList.size(), Math.max(0, this.maxSize))));
                String updatedSearchData = JsonUtils.getGson().toJson(updatedSearchDataList, new RecentSearchDataListToken().getType());
                AnalyticsTracker.Companion tracker2 = AnalyticsTracker.Companion;
                Intrinsics.checkExpressionValueIsNotNull(updatedSearchData, "updatedSearchData");
                AnalyticsTracker.Companion.saveValue$default(tracker2, "recent_search_data_key", updatedSearchData, null, 4, null);
            }
        }

        RecentSearchSaver(SearchData searchData, int maxSize) {
            super(1);
            this.searchData = searchData;
            this.maxSize = maxSize;
        }
    }
