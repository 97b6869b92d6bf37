/*
 * Receives the built dynamic view list from ListSizeNotifier before its event is posted.
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder;

import app.shared.core.feature.model.view.DynamicView;

import java.util.List;

public interface ResultListener {
   void onResultsReady(List<DynamicView> results);
}
