package app.data.recent

import app.search.model.SearchData

/** Where loading the stored recent searches stands. */
sealed class RecentSearchState {
    object Loading : RecentSearchState()
    object Empty : RecentSearchState()
    class Available(val searches: ArrayList<SearchData>) : RecentSearchState()
}
