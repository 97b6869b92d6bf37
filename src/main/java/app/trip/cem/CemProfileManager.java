package app.trip.cem;

import android.content.SharedPreferences;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import app.request.RequestConfig;
import app.request.RequestListener;
import app.prefs.PreferenceStore;
import app.trips.cem.CemRequestFactory;
import app.trip.TripObject;
import com.travel.mobile.util.Analytics;
import b.e.d.A;

import g.a.C;
import g.a.H;
import g.g.a.l_2;
import g.g.b.k_2;
import g.t;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton that holds static state. All callers share one registered flag and one pending
 * callback, and responses come back to this object.
 */
public final class CemProfileManager implements RequestListener {
   private static boolean profileRegistered = false;
   /**
    * Holds only the latest callback, and only weakly. If the callback is collected before the
    * response arrives, the result is dropped.
    */
   private static WeakReference<l_2<? super Boolean, t>> pendingCallback;
   public static final CemProfileManager INSTANCE = new CemProfileManager();

   private CemProfileManager() {
   }

   /**
    * Every request carries the tag CEM_PROFILE_ID_REQ, so onSuccess and onError cannot tell
    * registration apart from update.
    */
   private final void postProfileRequest(String cemRequestType, JSONArray pnrArray, String packageId) {
      RequestConfig.Companion.execute(C.b(
            g.p.a(RequestConfig.RequestParam.URL, CemRequestFactory.INSTANCE.buildCemUrl(cemRequestType)),
            g.p.a(RequestConfig.RequestParam.METHOD, "POST"),
            g.p.a(RequestConfig.RequestParam.TYPE, "JSON"),
            g.p.a(RequestConfig.RequestParam.JSON_PARAM,
                  JsonUtils.deserialize$default(CemRequestFactory.INSTANCE.buildCemParams(cemRequestType, pnrArray, packageId), null, 1, null)),
            g.p.a(RequestConfig.RequestParam.REQ_TAG, "CEM_PROFILE_ID_REQ")), this);
   }

   @Override
   public void onSuccess(String reqTag, String data, Map<RequestConfig.RequestParam, ? extends Object> originalRequest) {
      k_2.b(reqTag, "reqTag");
      k_2.b(data, "data");
      k_2.b(originalRequest, "originalRequest");

      try {
         // The flag is set before the body is parsed, so it stays true even when parsing throws.
         // Nothing shown here sets it back to false.
         profileRegistered = true;
         SharedPreferences.Editor editor = PreferenceStore.INSTANCE.getPreferences().edit();
         k_2.a(editor, "editor");
         // If the response has no profileID, an empty string is stored, and the next syncTrips
         // registers again.
         editor.putString("CEM_PUSH_NOTIFICATION_PROFILE_ID", JsonUtils.deserialize$default(data, null, 1, null).optString("profileID"));
         editor.apply();
         m.a.b_2.a(reqTag + " -> " + data, new Object[0]);
         // The callback is invoked only if sendRequest set it and it is still reachable.
         WeakReference<l_2<? super Boolean, t>> callbackRef = pendingCallback;
         if (callbackRef != null) {
            l_2<? super Boolean, t> callback = callbackRef.get();
            if (callback != null) {
               callback.a(profileRegistered);
            }
            return;
         }
         // Reached only when sendRequest was never called.
         k_2.b("localCallback");
      } catch (A exception) {
         m.a.b_2.a(exception.getLocalizedMessage(), new Object[0]);
         return;
      }
      throw null;
   }

   @Override
   public void onError(String reqTag, String error, Map<RequestConfig.RequestParam, ? extends Object> originalRequest) {
      k_2.b(reqTag, "reqTag");
      k_2.b(error, "error");
      k_2.b(originalRequest, "originalRequest");
      // The stored flag is reported, not false, so after an earlier success an error still reports
      // true.
      m.a.b_2.b(error);
      WeakReference<l_2<? super Boolean, t>> callbackRef = pendingCallback;
      if (callbackRef == null) {
         k_2.b("localCallback");
         throw null;
      }

      l_2<? super Boolean, t> callback = callbackRef.get();
      if (callback != null) {
         callback.a(profileRegistered);
      }
   }

   // Only PNRs missing from the stored PNR_LIST are added; PNR_LIST is then replaced by the PNRs found in this call
   public final g.k_2<JSONArray, Boolean> buildCemPayload(ArrayList<TripObject> trips) throws JSONException {
      k_2.b(trips, "trips");
      // Keeps only the PNRs that are new in this call, in the order of the trips.
      Set<String> newPnrs = new LinkedHashSet<>();
      boolean hasNewTrips = false;
      JSONArray pnrArray = new JSONArray();
      int size = trips.size();

      for (int i = 0; i < size; ++i) {
         JSONObject pnr = new JSONObject();
         String bookingRef = trips.get(i).getBookingRef();
         String lastName = trips.get(i).getLastName();
         String firstName = trips.get(i).getFirstName();
         boolean noFirstName = false;
         // A missing or empty first name is sent as an empty string. The last name is sent as
         // given.
         if (firstName == null || ((CharSequence) firstName).length() == 0) {
            noFirstName = true;
         }

         if (!noFirstName) {
            firstName = trips.get(i).getFirstName();
         } else {
            firstName = "";
         }

         // A trip without a booking reference is skipped and never reaches PNR_LIST.
         if (bookingRef != null) {
            // PNR_LIST is read again for each trip, so it reflects the writes from earlier
            // iterations of this loop.
            Set<String> sentPnrs = PreferenceStore.INSTANCE.getPreferences().getStringSet("PNR_LIST", H.a());
            if (sentPnrs == null) {
               sentPnrs = H.a();
            }

            // Example: stored {A}, trips A and B. The payload holds only B, and PNR_LIST becomes
            // {B}.
            if (!sentPnrs.contains(bookingRef)) {
               newPnrs.add(bookingRef);
               pnr.put("id", bookingRef);
               pnr.put("lname", lastName);
               pnr.put("fname", firstName);
               pnrArray.put(pnr);
               SharedPreferences.Editor editor = PreferenceStore.INSTANCE.getPreferences().edit();
               k_2.a(editor, "editor");
               editor.putStringSet("PNR_LIST", newPnrs);
               editor.apply();
               hasNewTrips = true;
            }
         }
      }

      // The flag is true only if at least one PNR was added. An empty trip list gives an empty
      // array and false.
      return new g.k_2<>(pnrArray, hasNewTrips);
   }

   public final void sendRequest(String cemRequestType, JSONArray pnrArray, String packageId, l_2<? super Boolean, t> callback) {
      k_2.b(cemRequestType, "cemRequestType");
      k_2.b(pnrArray, "pnrArray");
      k_2.b(packageId, "packageId");
      k_2.b(callback, "callback");
      // Stored even when nothing is posted. An empty array still replaces the previous callback,
      // and nothing then calls it.
      pendingCallback = new WeakReference<>(callback);
      // An empty array posts no request.
      if (pnrArray.length() > 0) {
         this.postProfileRequest(cemRequestType, pnrArray, packageId);
      }

   }

   // Registers once while no profile id is stored, afterwards updates only when new PNRs were found
   public final void syncTrips(String tripList, String packageId) throws JSONException {
      k_2.b(tripList, "tripList");
      k_2.b(packageId, "packageId");
      g.k_2<JSONArray, Boolean> payload = this.buildCemPayload(Analytics.parseTripList(tripList));
      String profileId = PreferenceStore.INSTANCE.getPreferences().getString("CEM_PUSH_NOTIFICATION_PROFILE_ID", "");
      boolean notRegistered = false;
      // A missing key yields the empty default and counts as unregistered. A null value does not.
      if (profileId != null && profileId.length() == 0) {
         notRegistered = true;
      }

      if (notRegistered) {
         // Registration sends only PNRs not already in PNR_LIST. If none are new, no request is
         // posted.
         this.sendRequest("REGISTRATION", payload.a(), packageId, CemRegistrationCallback.INSTANCE);
      } else if (payload.b().booleanValue()) {
         this.sendRequest("UPDATION", payload.a(), packageId, CemUpdateCallback.INSTANCE);
      }

   }
}
