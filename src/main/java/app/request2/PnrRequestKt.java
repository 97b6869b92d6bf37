package app.request2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Function to build the URL and parameters for retrieving a PNR (Passenger Name Record)
 * based on the provided booking reference and last name.
 *
 * @param context      The application context.
 * @param bookingRef  The booking reference.
 * @param lastName    The last name of the passenger.
 * @return A pair containing the URL and a hash map with the request parameters.
 */
public final class PnrRequestKt {
    /**
     * The URL carries only the transaction name, and every other value goes into the parameter
     * map. The PNR fields are added last. Their keys do not clash with the common or encryption
     * keys, so the order of these calls does not change the result.
     */
    public static final Pair<String, HashMap<String, String>> buildRetrievePnrUrl(Context context, String bookingRef, String lastName) {
        // Get the base URI for the DX request using the DxUrlBuilder instance
        String url = DxUrlBuilder.instance.getBaseUri(context).buildUpon()
                // Append the query parameter for the retrieve PNR embedded transaction
                .appendQueryParameter("EMBEDDED_TRANSACTION", "RetrievePNRServices")
                // Convert the URI to a string
                .toString();

        // Create a hash map to store the request parameters
        HashMap<String, String> postParamMap = new HashMap<>();
        // Add common parameters to the request using the DxUrlBuilder instance
        DxUrlBuilder.instance.addCommonParams(context, postParamMap);
        // Add encryption parameters to the request using the DxUrlBuilder instance
        DxUrlBuilder.instance.addEncryptionParams(postParamMap);
        // Add the booking reference and last name to the request
        addRetrievePnrParams(bookingRef, lastName, postParamMap);

        // Return a pair containing the URL and the hash map of request parameters
        return new Pair<>(url, postParamMap);
    }

    /**
     * Writes four fixed keys into the given map and replaces any values already stored under them.
     * The booking reference and last name are stored as given, with no check for null or blank.
     */
    public static final void addRetrievePnrParams(String bookingRef, String lastName, Map<String, String> postParamMap) {
        // Add the last name to the request parameters
        postParamMap.put("DIRECT_RETRIEVE_LASTNAME", lastName);
        // Add the direct retrieve flag to the request parameters
        postParamMap.put("DIRECT_RETRIEVE", "TRUE");
        // Add the action to the request parameters
        postParamMap.put("ACTION", "MODIFY");
        // Add the booking reference to the request parameters
        postParamMap.put("REC_LOC", bookingRef);
    }
}
