/*
 * Click handler for the clear control of the search box: it empties the typed text and then tells
 * the view the search was cleared.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import android.view.View;
import android.widget.EditText;

final class ClearSearchClickListener implements View.OnClickListener {
    final AutoCompleteView view;

    ClearSearchClickListener(AutoCompleteView autoCompleteView) {
        this.view = autoCompleteView;
    }

    @Override
    public final void onClick(View view2) {
        // With no search box EditText it throws NullPointerException, and onSearchCleared is not
        // called.
        EditText searchBoxEditText = this.view.getSearchBoxEditText();
        if (searchBoxEditText != null) {
            searchBoxEditText.getText().clear();
            AutoCompleteView.onSearchCleared(this.view);
            return;
        }
        throw new NullPointerException();
    }
}
