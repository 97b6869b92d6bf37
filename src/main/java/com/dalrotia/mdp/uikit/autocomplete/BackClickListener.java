/*
 * Click handler that forwards any click, whatever view was clicked, to onBackClicked of the action
 * listener held by the AutoCompleteView.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AutoCompleteView view;

    BackClickListener(AutoCompleteView autoCompleteView) {
        this.view = autoCompleteView;
    }

    @Override
    public final void onClick(View view2) {
        AutoCompleteView.getActionListener(this.view).onBackClicked();
    }
}
