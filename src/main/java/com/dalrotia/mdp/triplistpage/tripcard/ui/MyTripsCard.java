/*
 * Inflates a trip card layout into this LinearLayout, binds its child views to fields and passes
 * the card to a presenter. The constructor looks up each child through findCachedViewById, checks
 * that it exists and stores it through a setter. Two remote feature flags then decide which
 * overflow, primary, secondary and share buttons are kept. Only after all view fields are filled
 * does it build a TripCardPresenter, with this object as both the TripCardView and the View, and
 * call initialize. Getters throw while their field is null and setters reject null; only the
 * share-button accessors accept null.
 */
package com.dalrotia.mdp.triplistpage.tripcard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.trip.card.TripCardView;
import app.trip.card.TripCardPresenter;
import app.util.FeatureFlags;
import app.style.ViewStyler;
import app.config.remote.ResourceStore;
import app.res.LayoutIds;
import app.res.ResourceIds;
import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieAnimationView;
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;

import java.util.HashMap;

/**
 * Implements TripCardView by exposing each bound child view through a getter. The presenter
 * created in the constructor receives this object and reaches the views through that interface.
 */
public class MyTripsCard extends LinearLayout implements TripCardView {


    /**
     * This two-argument form is the one layout inflation calls when the card is declared in XML.
     * All binding happens here, so every field a throwing getter reads is set before the
     * constructor returns, unless a lookup fails and an exception is raised.
     */
    public MyTripsCard(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
        // With attachToRoot true, the inflated children are added under this view. The later
        // findViewById lookups start from this view, so they can only find the children after this
        // call.
        LayoutInflater.from(context).inflate(LayoutIds.mytrips_tripcard, this, true);
        View mainLayoutView = this.findCachedViewById(ResourceIds.tripMainLayoutView);
        // Throws at once when the layout has no view with this id. The card then fails while it is
        // being built instead of failing later on a null field. Every lookup below follows the
        // same lookup, check, cast and store pattern.
        Intrinsics.checkExpressionValueIsNotNull(mainLayoutView, "tripMainLayoutView");
        // The cast fails with a ClassCastException if the layout gives this id to a view of
        // another type.
        LinearLayout mainLayout = (LinearLayout) ((LinearLayout) mainLayoutView);
        this.setTripMainLayout(mainLayout);

        View bookingRefView = this.findCachedViewById(ResourceIds.tripBookingRefTextView);
        Intrinsics.checkExpressionValueIsNotNull(bookingRefView, "tripBookingRefTextView");
        TextView bookingRefText = (TextView) ((TextView) bookingRefView);
        this.setTripBookingRefText(bookingRefText);

        View cardContainerView = this.findCachedViewById(ResourceIds.tripCardContainerView);
        Intrinsics.checkExpressionValueIsNotNull(cardContainerView, "tripCardContainerView");
        FrameLayout cardContainer = (FrameLayout) ((FrameLayout) cardContainerView);
        this.setTripCardContainer(cardContainer);

        View cardImageLayoutView = this.findCachedViewById(ResourceIds.tripCardImageLayoutView);
        Intrinsics.checkExpressionValueIsNotNull(cardImageLayoutView, "tripCardImageLayoutView");
        RelativeLayout cardImageLayout = (RelativeLayout) ((RelativeLayout) cardImageLayoutView);
        this.setTripCardImageLayout(cardImageLayout);

        View cardImageView = this.findCachedViewById(ResourceIds.tripCardImageView);
        Intrinsics.checkExpressionValueIsNotNull(cardImageView, "tripCardImageView");
        ImageView cardImage = (ImageView) ((ImageView) cardImageView);
        this.setTripCardImage(cardImage);

        View overlayView = this.findCachedViewById(ResourceIds.tripOverlayView);
        Intrinsics.checkExpressionValueIsNotNull(overlayView, "tripOverlayView");
        // The overlay is stored as a plain View, so any view type in the layout is accepted for
        // this id.
        View overlay = (View) overlayView;
        this.setTripOverlay(overlay);

        View msgView = this.findCachedViewById(ResourceIds.trip_msg);
        Intrinsics.checkExpressionValueIsNotNull(msgView, "trip_msg");
        TextView msgText = (TextView) ((TextView) msgView);
        this.setTripMsg(msgText);

        View travelDatesView = this.findCachedViewById(ResourceIds.tripTravelDatesView);
        Intrinsics.checkExpressionValueIsNotNull(travelDatesView, "tripTravelDatesView");
        TextView travelDatesText = (TextView) ((TextView) travelDatesView);
        this.setTripTravelDates(travelDatesText);

        View departureCityView = this.findCachedViewById(ResourceIds.tripDepartureCityView);
        Intrinsics.checkExpressionValueIsNotNull(departureCityView, "tripDepartureCityView");
        TextView departureCityText = (TextView) ((TextView) departureCityView);
        this.setTripDepartureCity(departureCityText);

        View flightImageView = this.findCachedViewById(ResourceIds.tripFlightImageView);
        Intrinsics.checkExpressionValueIsNotNull(flightImageView, "tripFlightImageView");
        ImageView arrowImage = (ImageView) ((ImageView) flightImageView);
        this.setTripArrowImage(arrowImage);

        View arrivalCityView = this.findCachedViewById(ResourceIds.tripArrivalCityView);
        Intrinsics.checkExpressionValueIsNotNull(arrivalCityView, "tripArrivalCityView");
        TextView arrivalCityText = (TextView) ((TextView) arrivalCityView);
        this.setTripArrivalCity(arrivalCityText);

        View lottieLayerView = this.findCachedViewById(ResourceIds.lottieLayer);
        Intrinsics.checkExpressionValueIsNotNull(lottieLayerView, "lottieLayer");
        LinearLayout animationHolder = (LinearLayout) ((LinearLayout) lottieLayerView);
        // The holder layout and the animation view inside it are stored separately, so the
        // presenter can reach either the container or the animation itself.
        this.setTripFlightAnimationHolder(animationHolder);

        View flightAnimationView = this.findCachedViewById(ResourceIds.tripFlightAnimation);
        Intrinsics.checkExpressionValueIsNotNull(flightAnimationView, "tripFlightAnimation");
        LottieAnimationView flightAnimation = (LottieAnimationView) ((LottieAnimationView) flightAnimationView);
        this.setTripFlightAnimationView(flightAnimation);

        View messageLayoutView = this.findCachedViewById(ResourceIds.tripMessageView);
        Intrinsics.checkExpressionValueIsNotNull(messageLayoutView, "tripMessageView");
        LinearLayout messageLayout = (LinearLayout) ((LinearLayout) messageLayoutView);
        this.setTripMessageLayout(messageLayout);

        View messageIconView = this.findCachedViewById(ResourceIds.tripMessageIconView);
        Intrinsics.checkExpressionValueIsNotNull(messageIconView, "tripMessageIconView");
        ImageView messageIcon = (ImageView) ((ImageView) messageIconView);
        this.setTripMessageIcon(messageIcon);

        View messageTextView = this.findCachedViewById(ResourceIds.tripMessageTextView);
        Intrinsics.checkExpressionValueIsNotNull(messageTextView, "tripMessageTextView");
        TextView messageText = (TextView) ((TextView) messageTextView);
        this.setTripMessageText(messageText);

        // First button set: the overflow, secondary and primary buttons bound just below sit in
        // this layout. They are replaced if the layout2 flag further down is on.
        View buttonLayoutView = this.findCachedViewById(ResourceIds.tripButtonLayoutView );
        Intrinsics.checkExpressionValueIsNotNull(buttonLayoutView, "tripButtonLayoutView");
        ConstraintLayout buttonLayout = (ConstraintLayout) ((ConstraintLayout) buttonLayoutView);
        this.setTripButtonLayout(buttonLayout);

        View overflowView = this.findCachedViewById(ResourceIds.tripOverflow);
        Intrinsics.checkExpressionValueIsNotNull(overflowView, "tripOverflow");
        ActionButton overflowButton = (ActionButton) ((ActionButton) overflowView);
        // Bound unconditionally. It becomes the final overflow button only when the layout2 flag
        // below is off.
        this.setTripOverFlowBtn(overflowButton);

        // sharingEnabled is a field initializer. Java runs it after super() returns and before
        // this body continues, so the flag is already read here.
        if(sharingEnabled) {
            // Unlike the other lookups there is no null check, so a missing view leaves
            // shareButton null rather than throwing. The id used here is the same one the layout2
            // branch later treats as its overflow button.
            this.setShareButton((ActionButton) this.findCachedViewById(ResourceIds.tripOverflow2));
        }

        View secondaryBtnView = this.findCachedViewById(ResourceIds.tripSecondaryBtnView);
        Intrinsics.checkExpressionValueIsNotNull(secondaryBtnView, "tripSecondaryBtnView");
        ActionButton secondaryButton = (ActionButton) ((ActionButton) secondaryBtnView);
        this.setTripSecondaryBtn(secondaryButton);

        // The second button layout is bound whether or not the layout2 flag is on, so
        // getTripButtonLayout2 never throws after construction.
        View buttonLayoutView2 = this.findCachedViewById(ResourceIds.tripButtonLayoutView2);
        Intrinsics.checkExpressionValueIsNotNull(buttonLayoutView2, "tripButtonLayoutView2");
        ConstraintLayout buttonLayout2 = (ConstraintLayout) ((ConstraintLayout) buttonLayoutView2);
        this.setTripButtonLayout2(buttonLayout2);

        View primaryBtnView = this.findCachedViewById(ResourceIds.tripPrimaryBtnView);
        Intrinsics.checkExpressionValueIsNotNull(primaryBtnView, "tripPrimaryBtnView");
        ActionButton primaryButton = (ActionButton) ((ActionButton) primaryBtnView);
        this.setTripPrimaryBtn(primaryButton);

        // foundView is reused for this lookup and the next one. Each value is stored through its
        // setter before the variable is overwritten.
        View foundView = this.findCachedViewById(ResourceIds.cityCountView);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "cityCountView");
        TextView cityCount = (TextView) ((TextView) foundView);
        this.setCityCountText(cityCount);

        foundView = this.findCachedViewById(ResourceIds.divider);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "divider");
        View divider = ((View) foundView);
        this.setTripButtonDivider(divider);

        // Switches to the second button set when the remote flag is on. Example: with sharing on
        // and layout2 off, tripOverflow is the overflow button and the tripOverflow2 view is the
        // share button. With both flags on, tripOverflow2 becomes the overflow button and the
        // share button ends up null.
        if(FeatureFlags.isEnabled(ResourceStore.Companion.getString("enableTripCardLayout2"))) {
            // If sharing was enabled, this id was already looked up above, so the cache returns
            // the same view without another search.
            View overflowView2 = this.findCachedViewById(ResourceIds.tripOverflow2);
            Intrinsics.checkExpressionValueIsNotNull(overflowView2, "tripOverflow2");
            ActionButton overflowButton2 = (ActionButton) ((ActionButton) overflowView2);
            // Replaces the overflow button stored earlier. The earlier view stays in the layout
            // but is no longer reachable through the getter.
            this.setTripOverFlowBtn(overflowButton2);

            // Clears any share button set above, since its view now serves as the overflow button.
            // Callers of getShareButton must handle null in this case.
            this.setShareButton(null);

            View secondaryBtnView2 = this.findCachedViewById(ResourceIds.tripSecondaryBtnView2);
            Intrinsics.checkExpressionValueIsNotNull(secondaryBtnView2, "tripSecondaryBtnView2");
            ActionButton secondaryButton2 = (ActionButton) ((ActionButton) secondaryBtnView2);
            // Same replacement for the secondary button. The earlier lookups are still needed
            // because they run, and are checked, in both configurations.
            this.setTripSecondaryBtn(secondaryButton2);

            View primaryBtnView2 = this.findCachedViewById(ResourceIds.tripPrimaryBtnView2);
            Intrinsics.checkExpressionValueIsNotNull(primaryBtnView2, "tripPrimaryBtnView2");
            ActionButton primaryButton2 = (ActionButton) ((ActionButton) primaryBtnView2);
            this.setTripPrimaryBtn(primaryButton2);
        }

        // Uses the getter, which throws if the arrow image is unset; it was bound above, so this
        // passes.
        ViewStyler.applyStyle(this.getTripArrowImage(), context);
        // Creating the presenter after all binding and flag choices means its constructor and
        // initialize see the final button set. Moving this earlier would let a throwing getter
        // fire on a field not yet filled.
        this.presenter = new TripCardPresenter(context, (TripCardView)this, (View)this);
        TripCardPresenter currentPresenter = this.presenter;
        if(currentPresenter != null) {
            // initialize is the last step of construction, so the card is handed over fully bound.
            currentPresenter.initialize();
        }

    }

    /**
     * Every throwing getter follows this pattern: read the field and throw a Kotlin
     * UninitializedPropertyAccessException naming it when it is null. Because the fields are
     * public, code that writes null into a field directly makes the getter throw.
     */
    public FrameLayout getTripCardContainer() {
        FrameLayout tripCardContainer = this.tripCardContainer;
        if(tripCardContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripCardContainer");
        }

        return tripCardContainer;
    }

    public RelativeLayout getTripCardImageLayout() {
        RelativeLayout tripCardImageLayout = this.tripCardImageLayout;
        if(tripCardImageLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripCardImageLayout");
        }

        return tripCardImageLayout;
    }

    public ImageView getTripCardImage() {
        ImageView tripCardImage = this.tripCardImage;
        if(tripCardImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripCardImage");
        }

        return tripCardImage;
    }

    public View getTripOverlay() {
        View tripOverlay = this.tripOverlay;
        if(tripOverlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripOverlay");
        }

        return tripOverlay;
    }

    public TextView getTripMsg() {
        TextView tripMsg = this.tripMsg;
        if(tripMsg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripMsg");
        }

        return tripMsg;
    }

    public TextView getTripDepartureCity() {
        TextView tripDepartureCity = this.tripDepartureCity;
        if(tripDepartureCity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripDepartureCity");
        }

        return tripDepartureCity;
    }

    public ImageView getTripArrowImage() {
        ImageView tripArrowImage = this.tripArrowImage;
        if(tripArrowImage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripArrowImage");
        }

        return tripArrowImage;
    }



    public LinearLayout getTripMessageLayout() {
        LinearLayout tripMessageLayout = this.tripMessageLayout;
        if(tripMessageLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripMessageLayout");
        }

        return tripMessageLayout;
    }

    public ImageView getTripMessageIcon() {
        ImageView tripMessageIcon = this.tripMessageIcon;
        if(tripMessageIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripMessageIcon");
        }

        return tripMessageIcon;
    }

    /**
     * Returns whichever overflow button the constructor chose: tripOverflow, or tripOverflow2 when
     * the layout2 flag is on.
     */
    public ActionButton getTripOverFlowBtn() {
        ActionButton tripOverFlowBtn = this.tripOverFlowBtn;
        if(tripOverFlowBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripOverFlowBtn");
        }

        return tripOverFlowBtn;
    }

    /**
     * Returns tripSecondaryBtnView, or tripSecondaryBtnView2 under the layout2 flag. The primary
     * button getter follows the same rule.
     */
    public ActionButton getTripSecondaryBtn() {
        ActionButton tripSecondaryBtn = this.tripSecondaryBtn;
        if(tripSecondaryBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripSecondaryBtn");
        }

        return tripSecondaryBtn;
    }

    public TextView getTripTravelDates() {
        TextView tripTravelDates = this.tripTravelDates;
        if(tripTravelDates == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripTravelDates");
        }

        return tripTravelDates;
    }

    public TextView getTripArrivalCity() {
        TextView tripArrivalCity = this.tripArrivalCity;
        if(tripArrivalCity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripArrivalCity");
        }

        return tripArrivalCity;
    }

    public LottieAnimationView getTripFlightAnimationView() {
        LottieAnimationView tripFlightAnimationView = this.tripFlightAnimationView;
        if(tripFlightAnimationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripFlightAnimationView");
        }

        return tripFlightAnimationView;
    }

    public LinearLayout getTripFlightAnimationHolder() {
        LinearLayout tripFlightAnimationHolder = this.tripFlightAnimationHolder;
        if(tripFlightAnimationHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripFlightAnimationHolder");
        }

        return tripFlightAnimationHolder;
    }

    public ConstraintLayout getTripButtonLayout() {
        ConstraintLayout tripButtonLayout = this.tripButtonLayout;
        if(tripButtonLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripButtonLayout");
        }

        return tripButtonLayout;
    }

    /**
     * The second button container, bound in both flag configurations.
     */
    public ConstraintLayout getTripButtonLayout2() {
        ConstraintLayout tripButtonLayout2 = this.tripButtonLayout2;
        if(tripButtonLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripButtonLayout2");
        }

        return tripButtonLayout2;
    }

    public ActionButton getTripPrimaryBtn() {
        ActionButton tripPrimaryBtn = this.tripPrimaryBtn;
        if(tripPrimaryBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripPrimaryBtn");
        }

        return tripPrimaryBtn;
    }

    public TextView getCityCountText() {
        TextView cityCountText = this.cityCountText;
        if(cityCountText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cityCountText");
        }

        return cityCountText;
    }

    public View getTripButtonDivider() {
        View tripButtonDivider = this.tripButtonDivider;
        if(tripButtonDivider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripButtonDivider");
        }

        return tripButtonDivider;
    }

    /**
     * Every setter with this check rejects null with an exception from the Kotlin runtime, so only
     * non-null views reach these fields through setters.
     */
    public void setTripCardContainer( FrameLayout tripCardContainer) {
        Intrinsics.checkParameterIsNotNull(tripCardContainer, "<set-?>");
        this.tripCardContainer = tripCardContainer;
    }

    public void setTripCardImageLayout( RelativeLayout tripCardImageLayout) {
        Intrinsics.checkParameterIsNotNull(tripCardImageLayout, "<set-?>");
        this.tripCardImageLayout = tripCardImageLayout;
    }

    public void setTripCardImage( ImageView tripCardImage) {
        Intrinsics.checkParameterIsNotNull(tripCardImage, "<set-?>");
        this.tripCardImage = tripCardImage;
    }

    public void setTripOverlay( View tripOverlay) {
        Intrinsics.checkParameterIsNotNull(tripOverlay, "<set-?>");
        this.tripOverlay = tripOverlay;
    }

    public void setTripMsg( TextView tripMsg) {
        Intrinsics.checkParameterIsNotNull(tripMsg, "<set-?>");
        this.tripMsg = tripMsg;
    }

    public void setTripDepartureCity( TextView tripDepartureCity) {
        Intrinsics.checkParameterIsNotNull(tripDepartureCity, "<set-?>");
        this.tripDepartureCity = tripDepartureCity;
    }

    public void setTripArrowImage( ImageView tripArrowImage) {
        Intrinsics.checkParameterIsNotNull(tripArrowImage, "<set-?>");
        this.tripArrowImage = tripArrowImage;
    }


    public void setTripMessageLayout( LinearLayout tripMessageLayout) {
        Intrinsics.checkParameterIsNotNull(tripMessageLayout, "<set-?>");
        this.tripMessageLayout = tripMessageLayout;
    }

    public void setTripMessageIcon( ImageView tripMessageIcon) {
        Intrinsics.checkParameterIsNotNull(tripMessageIcon, "<set-?>");
        this.tripMessageIcon = tripMessageIcon;
    }

    /**
     * The constructor calls this once with the first overflow view and, when the layout2 flag is
     * on, a second time with the replacement.
     */
    public void setTripOverFlowBtn( ActionButton tripOverFlowBtn) {
        Intrinsics.checkParameterIsNotNull(tripOverFlowBtn, "<set-?>");
        this.tripOverFlowBtn = tripOverFlowBtn;
    }

    public void setTripSecondaryBtn( ActionButton tripSecondaryBtn) {
        Intrinsics.checkParameterIsNotNull(tripSecondaryBtn, "<set-?>");
        this.tripSecondaryBtn = tripSecondaryBtn;
    }

    public void setTripTravelDates( TextView tripTravelDates) {
        Intrinsics.checkParameterIsNotNull(tripTravelDates, "<set-?>");
        this.tripTravelDates = tripTravelDates;
    }

    public void setTripArrivalCity( TextView tripArrivalCity) {
        Intrinsics.checkParameterIsNotNull(tripArrivalCity, "<set-?>");
        this.tripArrivalCity = tripArrivalCity;
    }

    public void setTripFlightAnimationView( LottieAnimationView tripFlightAnimationView) {
        Intrinsics.checkParameterIsNotNull(tripFlightAnimationView, "<set-?>");
        this.tripFlightAnimationView = tripFlightAnimationView;
    }

    public void setTripFlightAnimationHolder( LinearLayout tripFlightAnimationHolder) {
        Intrinsics.checkParameterIsNotNull(tripFlightAnimationHolder, "<set-?>");
        this.tripFlightAnimationHolder = tripFlightAnimationHolder;
    }

    public void setTripButtonLayout( ConstraintLayout tripButtonLayout) {
        Intrinsics.checkParameterIsNotNull(tripButtonLayout, "<set-?>");
        this.tripButtonLayout = tripButtonLayout;
    }

    public void setTripButtonLayout2( ConstraintLayout tripButtonLayout2) {
        Intrinsics.checkParameterIsNotNull(tripButtonLayout2, "<set-?>");
        this.tripButtonLayout2 = tripButtonLayout2;
    }

    public void setTripPrimaryBtn( ActionButton tripPrimaryBtn) {
        Intrinsics.checkParameterIsNotNull(tripPrimaryBtn, "<set-?>");
        this.tripPrimaryBtn = tripPrimaryBtn;
    }

    public void setCityCountText( TextView cityCountText) {
        Intrinsics.checkParameterIsNotNull(cityCountText, "<set-?>");
        this.cityCountText = cityCountText;
    }

    public void setTripButtonDivider( View tripButtonDivider) {
        Intrinsics.checkParameterIsNotNull(tripButtonDivider, "<set-?>");
        this.tripButtonDivider = tripButtonDivider;
    }

    public void setTripMainLayout( LinearLayout tripMainLayout) {
        Intrinsics.checkParameterIsNotNull(tripMainLayout, "<set-?>");
        this.tripMainLayout = tripMainLayout;
    }

    public LinearLayout getTripMainLayout() {
        LinearLayout tripMainLayout = this.tripMainLayout;
        if(tripMainLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripMainLayout");
        }

        return tripMainLayout;
    }

    public void setTripBookingRefText( TextView tripBookingRefText) {
        Intrinsics.checkParameterIsNotNull(tripBookingRefText, "<set-?>");
        this.tripBookingRefText = tripBookingRefText;
    }

    public TextView getTripBookingRefText() {
        TextView tripBookingRefText = this.tripBookingRefText;
        if(tripBookingRefText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripBookingRefText");
        }

        return tripBookingRefText;
    }

    public TextView getTripMessageText() {
        TextView tripMessageText = this.tripMessageText;
        if(tripMessageText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripMessageText");
        }

        return tripMessageText;
    }

    public void setTripMessageText( TextView tripMessageText) {
        Intrinsics.checkParameterIsNotNull(tripMessageText, "<set-?>");
        this.tripMessageText = tripMessageText;
    }

    /**
     * Has no null check, because the share button is legitimately absent when sharing is disabled
     * or the layout2 flag clears it.
     */
    public void setShareButton(ActionButton shareButton) {
        this.shareButton = shareButton;
    }

    /**
     * May return null: when the sharing flag is off, when the layout2 flag is on, or when the
     * lookup found nothing.
     */
    public ActionButton getShareButton() {
        return this.shareButton;
    }

    /**
     * Created in the constructor and held for the card's lifetime.
     */
    private TripCardPresenter presenter;
    /**
     * Maps view ids to views found by findCachedViewById. It is created on first use, so it is
     * still null until the first lookup.
     */
    private HashMap viewCache;
    /**
     * The view fields are public alongside their accessors. Reading a field directly skips the
     * null check that the getter performs.
     */
    public LinearLayout tripMainLayout;
    public TextView tripBookingRefText;
    public FrameLayout tripCardContainer;
    public RelativeLayout tripCardImageLayout;
    public ImageView tripCardImage;
    public View tripOverlay;
    public TextView tripMsg;

    public TextView tripTravelDates;
    public TextView tripDepartureCity;
    public ImageView tripArrowImage;
    public TextView tripArrivalCity;
    public LottieAnimationView tripFlightAnimationView;
    public LinearLayout tripFlightAnimationHolder;
    public LinearLayout tripMessageLayout;
    public ImageView tripMessageIcon;
    public TextView tripMessageText;
    public ConstraintLayout tripButtonLayout;
    public ConstraintLayout tripButtonLayout2;
    public ActionButton tripOverFlowBtn;
    /**
     * Private, unlike the other button fields, and may legitimately stay null.
     */
    private ActionButton shareButton;
    public ActionButton tripSecondaryBtn;
    public ActionButton tripPrimaryBtn;
    public TextView cityCountText;
    public View tripButtonDivider;
    /**
     * Read from remote configuration once per instance while the object is being built. Changing
     * the remote value later does not affect an existing card.
     */
    private final boolean sharingEnabled = FeatureFlags.isEnabled(ResourceStore.Companion.getString("enableSharingUpcomingTrips"));

    // Looks up a child view by id, caching the result for later calls.
    public View findCachedViewById(int id) {
        // Creating the map lazily means a card that never looks up a view allocates no map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key. Integer equality makes repeated lookups with the
        // same id hit the same entry.
        View v = (View) this.viewCache.get(id);
        // A null from the cache covers both an id never looked up and an id whose earlier search
        // found nothing. In both cases the tree is searched again.
        if (v == null) {
            v = this.findViewById(id);
            // A null result is stored too, but because of the null check above it is never
            // returned as a cache hit. Example: id A first finds nothing, null is stored, and the
            // next call with A searches again. Once a view for A is found, it replaces the null
            // entry and later calls return it without searching.
            this.viewCache.put(id, v);
        }
        return v;
    }
}
