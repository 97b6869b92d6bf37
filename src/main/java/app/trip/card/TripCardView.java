/*
 * The views of one trip card that its implementer exposes. Getters return the texts, buttons,
 * layouts, overlay and image that callers fill in, and setters store each view once it is found.
 * Several views, such as the arrow image, the card container and the flight animation, can only be
 * set: the interface declares no getters for them.
 */
package app.trip.card;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;

public interface TripCardView {
    /**
     * The city, date, booking reference and message texts are plain TextViews, so callers set
     * their content directly.
     */
    TextView getTripDepartureCity();
    TextView getCityCountText();
    TextView getTripArrivalCity();
    TextView getTripTravelDates();
    TextView getTripBookingRefText();
    TextView getTripMessageText();
    TextView getTripMsg();
    /**
     * The primary, secondary, share and overflow actions are all ActionButtons from the UI kit.
     */
    ActionButton getTripPrimaryBtn();

    ActionButton getTripSecondaryBtn();

    ActionButton getShareButton();

    ActionButton getTripOverFlowBtn();

    LinearLayout getTripMessageLayout();

    ConstraintLayout getTripButtonLayout();

    ConstraintLayout getTripButtonLayout2();

    View getTripButtonDivider();

    View getTripOverlay();

    LinearLayout getTripMainLayout();

    ImageView getTripCardImage();
    /**
     * Setters take a view that has already been found, so they store a reference rather than
     * create a view.
     */
    void setTripPrimaryBtn(ActionButton value);

    void setTripSecondaryBtn(ActionButton value);

    void setShareButton(ActionButton value);

    void setTripOverFlowBtn(ActionButton value);

    /**
     * Setter only: no getter for the message icon is declared here.
     */
    void setTripMessageIcon(ImageView value);

    void setTripMessageLayout(LinearLayout value);

    void setTripMessageText(TextView value);

    void setTripOverlay(View value);

    void setTripButtonLayout(ConstraintLayout value);

    void setTripButtonLayout2(ConstraintLayout value);

    void setTripButtonDivider(View value);

    void setTripMainLayout(LinearLayout value);

    void setTripBookingRefText(TextView value);

    void setTripCardImage(ImageView value);

    void setTripDepartureCity(TextView value);

    void setTripCardImageLayout(RelativeLayout value);

    void setTripArrivalCity(TextView value);

    void setTripTravelDates(TextView value);

    void setCityCountText(TextView value);

    void setTripArrowImage(ImageView value);

    void setTripCardContainer(FrameLayout value);

    /**
     * Setter only, like the other flight animation member. The animation view itself is a Lottie
     * LottieAnimationView.
     */
    void setTripFlightAnimationHolder(LinearLayout tripFlightAniHolder);
    void setTripMsg(TextView value);

    void setTripFlightAnimationView(LottieAnimationView value);


}
