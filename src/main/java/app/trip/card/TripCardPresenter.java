package app.trip.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.res.DrawableIds;
import app.style.color.ColorResolver;

/**
 * Sets up a trip card once its views are bound: the share button's icon in the card's share
 * colour, and the information overlay over the destination image in its colour.
 */
public final class TripCardPresenter {
    private final Context context;
    private final TripCardView card;
    private final View root;

    public TripCardPresenter(Context context, TripCardView card, View root) {
        this.context = context;
        this.card = card;
        this.root = root;
    }

    public final void initialize() {
        if (card.getShareButton() != null) {
            Drawable share = context.getDrawable(DrawableIds.img_trip_share);
            if (share != null) {
                share.setTint(ColorResolver.resolve("card1TripShare"));
                card.getShareButton().setBackground(share);
            }
        }
        card.getTripOverlay().setBackgroundColor(ColorResolver.resolve("card1InformationOverlay"));
    }
}
