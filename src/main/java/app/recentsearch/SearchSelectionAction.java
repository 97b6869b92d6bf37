package app.recentsearch;

import app.config.SearchManagement;
import app.search.model.SearchData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

final class SearchSelectionAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final RecentSearchDialog owner;

    // Event handler called when list item is clicked.
    public final void select(SearchData searchData) {
        // Clears the dates on the SearchData it receives, not on a copy, so the caller's object
        // changes too.
        Intrinsics.checkParameterIsNotNull(searchData, "recentSearchData");
        searchData.getDateState().setDepDate("");
        searchData.getDateState().setArrDate("");
        // The model keeps no separate "dates selected" flag: the page shows the empty date state.
        // Also resets the search-modified flag before forwarding to onSelected, if one is set.
        SearchManagement.instance.setSearchModified(false);
        kotlin.jvm.functions.Function1<SearchData, Unit> onSelected = this.owner.getOnSelected();
        if (onSelected != null) {
            Unit it = onSelected.invoke(searchData);
        }
    }

    SearchSelectionAction(RecentSearchDialog recentSearchDialog) {
        super(1);
        this.owner = recentSearchDialog;
    }

    @Override
    public Object invoke(Object obj) {
        select((SearchData) obj);
        return Unit.INSTANCE;
    }
}
