/*
 * Handles a tap on a trip card by starting the boarding pass flow for one segment: onClick passes
 * the trip, segment and context captured at construction to TripCardBinder.launchSsciBoardingPass.
 */
package app.checkin;

import android.content.Context;
import android.view.View;

import app.image.util.TripCardView;
import app.trip.TripObject;
import app.trip.TripSegment;

final class CardClickListener implements View.OnClickListener {
    final TripCardView $card;
    final Context $context;
    final TripSegment $segment;
    final TripObject $trip;

    /**
     * The fields are final, so each listener stays tied to one trip and one segment.
     */
    CardClickListener(TripCardView tripCardView, TripObject tripObject, TripSegment tripSegment, Context context) {
        this.$card = tripCardView;
        this.$trip = tripObject;
        this.$segment = tripSegment;
        this.$context = context;
    }

    @Override
    public final void onClick(View view) {
        TripCardBinder.launchSsciBoardingPass(this.$trip, this.$segment, this.$context);
    }
}
