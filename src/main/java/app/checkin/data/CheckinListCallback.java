/*
 * Turns a passenger list into a "CHECK_IN" store action. invoke casts its single argument to an
 * ArrayList of ProfileData and hands it to dispatchCheckin. dispatchCheckin builds analytics data
 * from that list plus the context, connectivity manager, culture and booking token captured at
 * construction, then dispatches the action on the shared EventBus.
 */
package app.checkin.data;

import android.content.Context;
import android.net.ConnectivityManager;

import app.util.AnalyticsContextFactory;
import app.bus.EventBus;
import app.store.actions.StoreAction;
import app.analytics2.AnalyticsData;
import app.voucher.ProfileData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class CheckinListCallback extends Lambda implements Function1 {
  final ConnectivityManager connectivityManager;

  final String bookingToken;

  final String culture;

  final Context context;

  public final void dispatchCheckin(ArrayList<ProfileData> list) {
    Context context = this.context;
    ConnectivityManager connectivityManager = this.connectivityManager;
    String bookingToken = this.bookingToken;
    AnalyticsData analyticsData = AnalyticsContextFactory.create(context, list, connectivityManager, null, null, culture, bookingToken, null, 152, null);
    EventBus.getInstance().dispatch(new StoreAction("CHECK_IN", analyticsData));
  }

  /**
   * The third argument becomes the booking token and the fourth the culture, so swapping them at a
   * call site swaps both values in the dispatched data.
   */
  CheckinListCallback(Context context, ConnectivityManager connectivityManager, String str, String str2) {
    super(1);
    this.context = context;
    this.connectivityManager = connectivityManager;
    this.bookingToken = str;
    this.culture = str2;
  }

  @Override public Object invoke(Object o) {
    // Any argument that is not an ArrayList fails here with a ClassCastException before anything
    // is dispatched.
    dispatchCheckin((ArrayList) o);
    return Unit.INSTANCE;
  }
}
