package app.request2;

import android.content.Context;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import java.util.HashMap;

import kotlin.Pair;

/**
 * Builds a flight status request URL and parameters.
 *
 * @param context       The context in which the request is being executed.
 * @param flightNumber  The flight number for which the status is requested.
 * @param dateInMillis The date for which the flight status is requested, in milliseconds since the Unix epoch.
 * @param airlineCode   The airline code for which the status is requested.
 * @return              A pair containing the URL and parameters for the flight status request.
 */
public final class FlightStatusRequestKt {
   /**
    * Uses UI_EMBEDDED_TRANSACTION, whereas the PNR request uses EMBEDDED_TRANSACTION.
    */
   public static final Pair<String, HashMap<String, String>> buildFlightStatusRequest(Context context, String flightNumber, long dateInMillis, String airlineCode) {
      // Get the base URI for the DX request
      String url = DxUrlBuilder.instance.getBaseUri(context).buildUpon().appendQueryParameter("UI_EMBEDDED_TRANSACTION", "FlightStatusPopUp").toString();

      // Create a map to store the request parameters
      HashMap<String, String> postParamMap = new HashMap<>();

      // Add common parameters to the request
      DxUrlBuilder.instance.addCommonParams(context, postParamMap);

      // Add encryption parameters to the request
      DxUrlBuilder.instance.addEncryptionParams(postParamMap);

      // Add flight-specific parameters to the request
      postParamMap.put("TRIP_FLOW", "YES"); // Indicate that this is a trip-related request
      // The date is formatted as yyyyMMdd and "0000" is appended, giving twelve characters: eight
      // digits for the day, then four zeros.
      postParamMap.put("B_DATE", JsonUtils.formatDate(dateInMillis, "yyyyMMdd", null, 4, null) + "0000"); // Format the date
      // Flight number and airline code are sent separately and as given, with no validation or
      // joining.
      postParamMap.put("FLIGHT_NUMBER", flightNumber); // Add the flight number
      postParamMap.put("AIRLINE_CODE", airlineCode); // Add the airline code

      // Return a pair containing the URL and parameters
      return new Pair<>(url, postParamMap);
   }
}
