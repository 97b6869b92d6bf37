/*
 * Turns trip JSON into a shareable plain-text itinerary and sends text to the system share
 * chooser. buildTripMessage walks the nested trip structure and calls splitDateTime for each
 * flight leg's timestamps. It frames the resulting lines with a header text and a trailing
 * share-link setting, both read from ResourceStore. shareMessage sends any given string through an
 * ACTION_SEND chooser.
 */
package app.sharing.utils;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.bridge.DeviceInfoHolder;
import app.config.remote.ResourceStore;
import app.util.DateUtils;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.DisplayDateFormatter;

import kotlin.Pair;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Common sharing utility functions
 */
public final class SharingUtils {

  /**
   * Split a date time to date and time components
   * @param datetime timestamp
   * @return pair Of date and time
   */
  public static final Pair<String, String> splitDateTime(long datetime) {
        // Formats the timestamp in GMT with this pattern, then localizes it for the device
        // language; the result must keep its comma, because it is split on it below.
        String formatted = (new DisplayDateFormatter("dd MMM yyyy, HH:mm",
                Locale.getDefault()))
                .formatForLanguage(DateUtils.formatInGmt(datetime, "dd MMM yyyy, HH:mm"),
                        DeviceInfoHolder.getLanguage());
      
        // A null result becomes " , ", which still splits into two single-space parts, so both
        // lookups below succeed.
        if (formatted == null) {
           formatted = " , ";
            }

            // Splits on every comma with no limit, so "dd MMM yyyy, HH:mm" gives "dd MMM yyyy" and
            // " HH:mm", with the time keeping its leading space. A string with no comma makes
            // get(1) throw, and any parts after the second are dropped.
            List segments = StringsKt.split((CharSequence)formatted,
            new String[]{","}, false, 0);
            String date = (String)segments.get(0);
            String time = (String)segments.get(1);
    return new Pair<String,String>(date, time);
  }

  /**
   * Share a message using an intent
   * @param activity activity
   * @param msg message to share
   */
  public static final void shareMessage(AppCompatActivity activity, String msg) {
        // Sends plain text with ACTION_SEND wrapped in an untitled chooser, so the user picks the
        // target app.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction("android.intent.action.SEND");
        sharingIntent.putExtra("android.intent.extra.TEXT", msg);
        sharingIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sharingIntent, null));
  }
  /**
   * Build a message describing the trip
   * @param tripJsonArray array of trip JSON
   * @return returns the String representation of the trip
   */
  public static final String buildTripMessage(JSONArray tripJsonArray) {
    String msg = "";
        try {
            // An empty array returns the empty string with no header or tail. A null array throws
            // here, is caught below and also gives an empty string.
            if (tripJsonArray.length() <= 0) {
        return msg;
      }
            msg = ResourceStore.Companion.getText("tx_merciapps_social_sharing_msg");
            // Only the first element is read, and it must itself be an array of objects, each of
            // which may hold a watchData array of flight legs.
            JSONArray globalData = tripJsonArray.getJSONArray(0);
            int size = globalData.length();

            for (int i = 0; i < size; ++i) {
                JSONObject segmentData = globalData.getJSONObject(i);
                if (segmentData != null) {
                    if (segmentData.has("watchData")) {
                        JSONArray journeyList = segmentData.getJSONArray("watchData");
                        int segmentsListSize = journeyList.length();

                        for (int ii = 0; ii < segmentsListSize; ++ii) {
                            JSONObject segmentMessage = journeyList.getJSONObject(ii);
              
                            // A leg is used only if it has both timestamps and an airport or city
                            // code key at each end; other legs are skipped without adding a line.
                            if (segmentMessage.has("departureDateTime")
                                    && segmentMessage.has("arrivalDateTime")
                                    && (segmentMessage.has("departureAirportCode")
                                        || segmentMessage.has("departureCityCode"))
                                    && (segmentMessage.has("arrivalAirportCode")
                                         || segmentMessage.has("arrivalCityCode"))
                                    ) {

                                Pair<String, String> departureDateTime
                                = splitDateTime(segmentMessage.optLong("departureDateTime"));
                                Pair<String, String> arrivalDateTime
                                = splitDateTime(segmentMessage.optLong("arrivalDateTime"));

                                String CODE_SEPARATOR = " ";
                                String FIELDS_SEPARATOR = ", ";


                                String strDepartingAirport
                                = segmentMessage.optString("departureAirportCode");
                                // optString returns "" for an absent key, so a leg with only a
                                // city code falls through to that code.
                                strDepartingAirport = strDepartingAirport.length() == 0
                                        ? segmentMessage.optString("departureCityCode")
                                        : segmentMessage.optString("departureAirportCode");

                                String strArrivalAirport
                                = segmentMessage.optString("arrivalAirportCode");
                                strArrivalAirport = strArrivalAirport.length() == 0
                                        ? segmentMessage.optString("arrivalCityCode")
                                        : segmentMessage.optString("arrivalAirportCode");
                                String DATETIME_SEPARATOR = " ";
                                // Each leg adds one line with the departure date, both codes and
                                // both times, but no arrival date. With codes AAA and BBB, date D
                                // and split times " T1" and " T2", the line is a newline and a
                                // space followed by "D, AAA  T1 - BBB  T2". The double space comes
                                // from the separator plus the time's leading space.
                                msg += "\n " + departureDateTime.getFirst()
                                        + FIELDS_SEPARATOR + strDepartingAirport + CODE_SEPARATOR
                                        + departureDateTime.getSecond()
                                        + DATETIME_SEPARATOR + "-" + DATETIME_SEPARATOR
                                        + strArrivalAirport + CODE_SEPARATOR + arrivalDateTime.getSecond();

                                // The airline code and flight number are joined with no space, so
                                // "XX" and "123" give ", XX123".
                                if (segmentMessage.has("airlineCode") &&
                                        segmentMessage.has("flightNumber")) {
                                    msg += FIELDS_SEPARATOR + segmentMessage.optString("airlineCode")
                                            + segmentMessage.optString("flightNumber");
                                }
                            }
                        }
                    }
                }
            }
            String TAIL_MESSAGE_KEY = "androidAppShareLink";
            // The share-link setting is appended only when the whole walk finishes without an
            // exception.
            msg = msg + "\n " + ResourceStore.Companion.getSetting(TAIL_MESSAGE_KEY);
        } catch (Exception e) {
            // Any failure is logged and the text built so far is returned, which can be the header
            // and earlier legs without the tail.
            Timber.e(e.toString());
            return msg;
        }
      
        return msg;
     }
  }
