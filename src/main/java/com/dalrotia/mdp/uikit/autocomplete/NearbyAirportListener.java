/*
 * Turns clicks in the airport list into a selection on the AutoCompleteView. A clicked row either
 * carries its Airport or, when it does not, its position is used to fetch the entry from the
 * view's saved list with headers injected. A nearby-airport item is copied into a new Airport with
 * only its code and name.
 */
package com.dalrotia.mdp.uikit.autocomplete;

import com.travel.app.booking.data.airport.Airport;
import com.dalrotia.mdp.uikit.autocomplete.model.AirportItem;
import com.dalrotia.mdp.uikit.autocomplete.adapter.AirportItemListener;

public final class NearbyAirportListener implements AirportItemListener {
    final AutoCompleteView view;

    NearbyAirportListener(AutoCompleteView autoCompleteView) {
        this.view = autoCompleteView;
    }

    @Override
    public void onItemClicked(Airport airport, int position) {
        if (airport == null) {
            AutoCompleteView autoCompleteView = this.view;
            // The position indexes the list that includes header rows, and the entry is cast to
            // Airport, so it must point at an airport row.
            Object obj = autoCompleteView.getObjectsWithInjectedHeadersSaved$androidLibs_release().get(position);
            AutoCompleteView.selectAirport(autoCompleteView, (Airport) obj);
            return;
        }
        AutoCompleteView.selectAirport(this.view, airport);
    }

    @Override
    public void onNearbyAirport(AirportItem airportItem) {
        Airport airport = new Airport();
        airport.setCode(airportItem.getCode());
        airport.setName(airportItem.getName());
        AutoCompleteView.selectAirport(this.view, airport);
    }
}
