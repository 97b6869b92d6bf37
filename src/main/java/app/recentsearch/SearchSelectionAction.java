package app.recentsearch;

import app.config.SearchManagement;
import app.search.model.SearchData;

import g.g.b.k_2;
import g.t;

final class SearchSelectionAction extends g.g.b.l_2 implements g.g.a.l_2 {
    final RecentSearchDialog owner;

    // Event handler called when list item is clicked.
    public final void select(SearchData searchData) {
        // Clears the dates on the SearchData it receives, not on a copy, so the caller's object
        // changes too.
        k_2.b(searchData, "recentSearchData");
        searchData.setDepartureDate("");
        searchData.setReturnDate("");
        searchData.setDatesSelected(false);
        // Also resets the search-modified flag before forwarding to onSelected, if one is set.
        SearchManagement.instance.setSearchModified(false);
        g.g.a.l_2<SearchData, t> onSelected = this.owner.getOnSelected();
        if (onSelected != null) {
            t it = onSelected.a(searchData);
        }
    }

    SearchSelectionAction(RecentSearchDialog recentSearchDialog) {
        super(1);
        this.owner = recentSearchDialog;
    }

    @Override
    public Object a(Object obj) {
        select((SearchData) obj);
        return t.a;
    }
}
