/*
 * Callback interface that receives a changed SearchData value.
 */
package app.searchpage.view;

import app.search.model.SearchData;

public interface SearchDataListener {
   void onSearchDataChanged(SearchData searchData);
}
