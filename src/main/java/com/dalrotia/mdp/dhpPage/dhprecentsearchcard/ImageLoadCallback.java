/*
 * Picasso image-load callback for a trip card: it logs an error when loading fails, and on success
 * logs a debug line carrying the card's getArrAirportIATA value.
 */
package com.dalrotia.mdp.dhpPage.dhprecentsearchcard;

import app.trip.TripObject;
import com.squareup.picasso.Callback;
import logging.core.Logger;

public final class ImageLoadCallback implements Callback {
   final TripObject card;

   ImageLoadCallback(TripObject card) {
      this.card = card;
   }

   @Override
   public void onError(Exception e) {
      Logger.error("Image not received");
   }

   @Override
   public void onSuccess() {
      Logger.debug("Image loaded: " + this.card.getArrAirportIATA());
   }
}
