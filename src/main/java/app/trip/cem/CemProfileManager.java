/*
 * Keeps a push-notification profile with the remote CEM service in step with the user's trips.
 * syncTrips parses the stored trip list, and buildCemPayload picks the booking refs not yet
 * recorded in PNR_LIST and records them. sendRequest then posts a REGISTRATION when no profile id
 * is stored, or an UPDATION when new PNRs were found. The POST uses the tag CEM_PROFILE_ID_REQ and
 * this object as its listener. onSuccess stores the returned profileID and onError clears
 * PNR_LIST; both report profileRegistered to the callback last given to sendRequest. State sits in
 * static fields shared by every caller, so a later sendRequest replaces the callback an earlier
 * request will report to.
 */
package app.trip.cem;

import android.content.SharedPreferences;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import app.request.RequestConfig;
import app.request.RequestListener;
import app.prefs.PreferenceStore;
import app.trips.cem.CemRequestFactory;
import app.trip.TripObject;
import app.trips.TripRepository;
import com.google.gson.JsonParseException;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonParseException singleton that holds static state. All callers share one registered flag and one pending
 * callback, and responses come back to this object.
 */
public final class CemProfileManager implements RequestListener {
   /**
    * Set to true by a successful response and set back to false nowhere in this class. A later
    * error therefore still reports true.
    */
   private static boolean profileRegistered = false;
   /**
    * Null until the first sendRequest, and a response arriving while it is null throws
    * UninitializedPropertyAccessException. The callback is held weakly and is skipped if
    * collected; the two callbacks syncTrips passes are static singletons, so they stay reachable.
    */
   private static WeakReference<Function1<? super Boolean, Unit>> pendingCallback;
   public static final CemProfileManager INSTANCE = new CemProfileManager();

   private CemProfileManager() {
   }

   /**
    * URL and body both come from CemRequestFactory for the given request type. The body string is
    * parsed back into JSON for the JSON_PARAM entry, and the response comes back to onSuccess or
    * onError with the tag CEM_PROFILE_ID_REQ.
    */
   private final void postProfileRequest(String cemRequestType, JSONArray pnrArray, String packageId) {
      RequestConfig.Companion.execute(MapsKt.mapOf(
            kotlin.TuplesKt.to(RequestConfig.RequestParam.URL, CemRequestFactory.INSTANCE.buildCemUrl(cemRequestType)),
            kotlin.TuplesKt.to(RequestConfig.RequestParam.METHOD, "POST"),
            kotlin.TuplesKt.to(RequestConfig.RequestParam.TYPE, "JSON"),
            kotlin.TuplesKt.to(RequestConfig.RequestParam.JSON_PARAM,
                  JsonUtils.deserialize$default(CemRequestFactory.INSTANCE.buildCemParams(cemRequestType, pnrArray, packageId), null, 1, null)),
            kotlin.TuplesKt.to(RequestConfig.RequestParam.REQ_TAG, "CEM_PROFILE_ID_REQ")), this);
   }

   @Override
   public void onSuccess(String reqTag, String data, Map<RequestConfig.RequestParam, ? extends Object> originalRequest) {
      Intrinsics.checkParameterIsNotNull(reqTag, "reqTag");
      Intrinsics.checkParameterIsNotNull(data, "data");
      Intrinsics.checkParameterIsNotNull(originalRequest, "originalRequest");

      try {
         // The flag is set before the body is parsed, so a JsonParseException below still leaves
         // it true even though the callback is not called.
         profileRegistered = true;
         SharedPreferences.Editor editor = PreferenceStore.INSTANCE.getPreferences().edit();
         Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
         // syncTrips reads this key. Once it holds a non-empty id, later syncs send UPDATION
         // instead of REGISTRATION.
         editor.putString("CEM_PUSH_NOTIFICATION_PROFILE_ID", JsonUtils.deserialize$default(data, null, 1, null).optString("profileID"));
         editor.apply();
         timber.log.Timber.d(reqTag + " -> " + data, new Object[0]);
         WeakReference<Function1<? super Boolean, Unit>> callbackRef = pendingCallback;
         if (callbackRef != null) {
            Function1<? super Boolean, Unit> callback = callbackRef.get();
            if (callback != null) {
               callback.invoke(profileRegistered);
            }
            // Returning here means the callback runs at most once per response.
            return;
         }
         Intrinsics.throwUninitializedPropertyAccessException("localCallback");
      } catch (JsonParseException exception) {
         // A parse failure is only logged. The pending callback is not invoked and PNR_LIST keeps
         // the refs recorded for this request.
         timber.log.Timber.d(exception.getLocalizedMessage(), new Object[0]);
         return;
      }
      throw null;
   }

   @Override
   public void onError(String reqTag, String error, Map<RequestConfig.RequestParam, ? extends Object> originalRequest) {
      Intrinsics.checkParameterIsNotNull(reqTag, "reqTag");
      Intrinsics.checkParameterIsNotNull(error, "error");
      Intrinsics.checkParameterIsNotNull(originalRequest, "originalRequest");
      // The PNRs count as unsent again, so the next sync sends them all.
      PreferenceStore.INSTANCE.getPreferences().edit().remove("PNR_LIST").apply();
      timber.log.Timber.e(error);
      // Same rule as onSuccess: with no earlier sendRequest there is no callback reference, and
      // this throws.
      WeakReference<Function1<? super Boolean, Unit>> callbackRef = pendingCallback;
      if (callbackRef == null) {
         Intrinsics.throwUninitializedPropertyAccessException("localCallback");
         throw null;
      }

      Function1<? super Boolean, Unit> callback = callbackRef.get();
      if (callback != null) {
         // Reports the current flag, not the outcome of this request. Example: a registration
         // succeeded earlier and an update now fails, so the callback still gets true.
         callback.invoke(profileRegistered);
      }
   }

   // Only PNRs missing from the stored PNR_LIST are added, and PNR_LIST then holds them beside the earlier ones
   public final kotlin.Pair<JSONArray, Boolean> buildCemPayload(ArrayList<TripObject> trips) throws JSONException {
      // The pair's first part holds one {id, lname, fname} object per new PNR, in trip order; the
      // second part is true when at least one was added. Refs are written to PNR_LIST as they are
      // found, before any request is sent.
      Intrinsics.checkParameterIsNotNull(trips, "trips");
      // The PNRs stored before this call, then the ones that are new in it, in the order of the trips.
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
         // A null or empty first name is sent as "". The non-empty branch just reads the same
         // getter again.
         if (firstName == null || ((CharSequence) firstName).length() == 0) {
            noFirstName = true;
         }

         if (!noFirstName) {
            firstName = trips.get(i).getFirstName();
         } else {
            firstName = "";
         }

         // Trips without a booking ref are left out of the payload and never recorded.
         if (bookingRef != null) {
            // PNR_LIST is read again for each trip, so a ref recorded earlier in this loop counts
            // as sent. Example: stored {} and trips B, B: the first B is added and recorded, the
            // second is skipped, and the payload holds one entry.
            Set<String> sentPnrs = PreferenceStore.INSTANCE.getPreferences().getStringSet("PNR_LIST", SetsKt.emptySet());
            if (sentPnrs == null) {
               sentPnrs = SetsKt.emptySet();
            }

            // Example: stored {A}, trips A and B. The payload holds only B, and PNR_LIST becomes
            // {A, B}.
            if (!sentPnrs.contains(bookingRef)) {
               // Copying the stored set first makes PNR_LIST grow instead of being replaced by
               // just this call's refs.
               newPnrs.addAll(sentPnrs);
               newPnrs.add(bookingRef);
               pnr.put("id", bookingRef);
               pnr.put("lname", lastName);
               pnr.put("fname", firstName);
               pnrArray.put(pnr);
               SharedPreferences.Editor editor = PreferenceStore.INSTANCE.getPreferences().edit();
               Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
               // Written before the request is sent. Only onError's removal of PNR_LIST makes
               // these refs count as unsent again.
               editor.putStringSet("PNR_LIST", newPnrs);
               editor.apply();
               hasNewTrips = true;
            }
         }
      }

      return new kotlin.Pair<>(pnrArray, hasNewTrips);
   }

   public final void sendRequest(String cemRequestType, JSONArray pnrArray, String packageId, Function1<? super Boolean, Unit> callback) {
      Intrinsics.checkParameterIsNotNull(cemRequestType, "cemRequestType");
      Intrinsics.checkParameterIsNotNull(pnrArray, "pnrArray");
      Intrinsics.checkParameterIsNotNull(packageId, "packageId");
      Intrinsics.checkParameterIsNotNull(callback, "callback");
      // The callback is replaced even when nothing is sent below.
      pendingCallback = new WeakReference<>(callback);
      // With an empty array no request is made and the callback is never invoked. A registration
      // with no new refs leaves the profile id empty, so the next sync tries to register again.
      if (pnrArray.length() > 0) {
         this.postProfileRequest(cemRequestType, pnrArray, packageId);
      }

   }

   // Registers once while no profile id is stored, afterwards updates only when new PNRs were found
   public final void syncTrips(String tripList, String packageId) throws JSONException {
      Intrinsics.checkParameterIsNotNull(tripList, "tripList");
      Intrinsics.checkParameterIsNotNull(packageId, "packageId");
      kotlin.Pair<JSONArray, Boolean> payload = this.buildCemPayload(TripRepository.getTrips(tripList));
      // A missing key reads as "", which counts as not registered.
      String profileId = PreferenceStore.INSTANCE.getPreferences().getString("CEM_PUSH_NOTIFICATION_PROFILE_ID", "");
      boolean notRegistered = false;
      if (profileId != null && profileId.length() == 0) {
         notRegistered = true;
      }

      if (notRegistered) {
         // The registration carries only the refs that are new in this call, because
         // buildCemPayload has already recorded them.
         this.sendRequest("REGISTRATION", payload.component1(), packageId, CemRegistrationCallback.INSTANCE);
      } else if (payload.component2().booleanValue()) {
         this.sendRequest("UPDATION", payload.component1(), packageId, CemUpdateCallback.INSTANCE);
      }

   }
}
