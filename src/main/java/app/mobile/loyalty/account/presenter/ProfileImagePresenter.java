/*
 * Turns detail-view states into loading and profile callbacks for a profile screen, and starts the
 * profile load. attachProfileImage passes the presenter with DistinctDetailViewStateMapper to
 * EventBus.a, and detachProfileImage passes it alone. a() calls either the success or the failure
 * callback for each non-null state. Once a state reports isComplete, a() also hands its profiles,
 * avatar and banner to the profile callback. loadProfileImage hands a ProfileImageLoader to
 * AnalyticsTracker.query, and stopLoading reads the bus state directly.
 */
package app.mobile.loyalty.account.presenter;

import android.graphics.Bitmap;

import app.analytics.AnalyticsTracker;
import app.voucher.ProfileData;
import app.booking.state.DetailViewState;
import app.bus.EventBus;
import app.core.mobile.account.store.action.ShowUnselectedAction;

import k.d.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import java.util.List;

public final class ProfileImagePresenter implements i_2<DetailViewState> {
    private Function0<Unit> onSuccess;
    private Function3<? super List<ProfileData>, ? super Bitmap, ? super Bitmap, Unit> profileCallback;
    private Function0<Unit> onFailure;

    public final void setOnSuccess(Function0<Unit> callback) {
        this.onSuccess = callback;
    }

    public final void setProfileCallback(Function3<? super List<ProfileData>,
            ? super Bitmap, ? super Bitmap, Unit> callback) {
        this.profileCallback = callback;
    }

    /**
     * Exactly one of the two callbacks is chosen per state: success returns early and anything
     * else goes to onFailure. An unset callback is skipped.
     */
    private final void handleState(DetailViewState state) {
        if (state.isSuccess()) {
            Function0<Unit> successCallback = this.onSuccess;
            if (successCallback != null) {
                successCallback.invoke();
            }
            return;
        }
        Function0<Unit> failureCallback = this.onFailure;
        if (failureCallback != null) {
            failureCallback.invoke();
        }
    }

    public final void setOnFailure(Function0<Unit> callback) {
        this.onFailure = callback;
    }

    @Override
    public void a(DetailViewState detailViewState) {
        if (detailViewState != null) {
            handleState(detailViewState);
            // Success and failure run for every state, but the profile callback waits for
            // isComplete, so incomplete states only drive the loading callbacks.
            if (detailViewState.isComplete()) {
                Function3<? super List<ProfileData>, ? super Bitmap, ? super Bitmap, Unit> contentCallback = this.profileCallback;
                if (contentCallback != null) {
                    contentCallback.invoke(detailViewState.getProfiles(), detailViewState.getAvatar(), detailViewState.getBanner());
                }
            }
        }
    }

    public final void attachProfileImage() {
        EventBus.getInstance().a(this, DistinctDetailViewStateMapper.INSTANCE);
    }

    public final void loadProfileImage(int startIndex, int count) {
        AnalyticsTracker.INSTANCE.query("DB_USERPROFILES", new ProfileImageLoader(startIndex, count));
    }

    // bits 0 and 1 of the mask replace the index and the count with 0
    public static void loadProfileImage$default(ProfileImagePresenter profileImagePresenter,
                                                int startIndex, int count, int mask, Object marker) {
        // For example, loadProfileImage$default(p, 5, 10, 2, null) keeps 5, replaces 10 and calls
        // loadProfileImage(5, 0). Mask 3 gives (0, 0), the same as the no-argument overload.
        if ((mask & 1) != 0) {
            startIndex = 0;
        }
        if ((mask & 2) != 0) {
            count = 0;
        }
        profileImagePresenter.loadProfileImage(startIndex, count);
    }

    // The page model's names in ProfilePresenter: profiles, loading shown, loading hidden.
    public final void setInitializeListener(Function3 listener) {
        setProfileCallback(listener);
    }

    public final void setShowLoadingListener(Function0 listener) {
        // Show-loading is stored as the success callback and hide-loading as the failure callback,
        // so state.isSuccess() decides which one fires.
        setOnSuccess(listener);
    }

    public final void setHideLoadingListener(Function0 listener) {
        setOnFailure(listener);
    }

    /** Follows the stored profiles; loadProfileImage then posts them. */
    public final void loadProfile() {
        attachProfileImage();
    }

    public final void loadProfileImage() {
        loadProfileImage(0, 0);
    }

    /**
     * Ends the loading state, as the profile screen does once it is shown; until the stored
     * profiles are in the state their arrival (ShowQrCodeAction) ends it, as an end now would hand
     * the screen an empty profile list.
     */
    public final void stopLoading() {
        if (!EventBus.getInstance().getState().getDetailViewState().getProfiles().isEmpty()) {
            EventBus.getInstance().b(new ShowUnselectedAction());
        }
    }

    public final void detachProfileImage() {
        EventBus.getInstance().a(this);
    }
}
