/*
 * Robolectric tests of the watch's main screen. Before each test the phone's labels arrive on
 * "/labels". Each test then delivers a "/trip" message, launches MainActivity and reads what the
 * list shows. The first test sends one flight with a boarding pass and checks the route, times,
 * passenger, pass image size, trip details and title colour. The second sends an empty flight list
 * and expects only the no-trips text.
 */
package com.dalrotia.mdesmdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotia.merci.np.R;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** A pass as the phone sends it: its image (a 2 x 3 PNG) in Base64. */
    private static final String PASS_IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAC0lEQVR4nGNgwAIAABUAAapll8QAAAAASUVORK5CYII=";

    @Before
    public void phoneSentLabels() throws Exception {
        // Runs before each test, so every test starts with the labels already delivered.
        WatchScreen.phoneSends("/labels", WatchScreen.LABELS);
    }

    @Test
    public void showsTheStoredTripsFlightTimesAndPassenger() throws Exception {
        // Both instants are given in UTC (Z), and the expected "08:05" and "16:45" match them, so
        // the screen must show these times in UTC.
        long departure = Instant.parse("2099-03-01T08:05:00Z").toEpochMilli();
        long arrival = Instant.parse("2099-03-01T16:45:00Z").toEpochMilli();
        WatchScreen.phoneSends("/trip", "{\"flights\":[{\"departureTime\":" + departure + ",\"arrivalTime\":" + arrival
                + ",\"endTime\":" + arrival + ",\"departureCode\":\"LHR\",\"arrivalCode\":\"JFK\",\"duration\":\"8h 40m\","
                + "\"departureCity\":\"London\",\"arrivalCity\":\"New York\",\"airlineCode\":\"DA\",\"flightNumber\":\"101\","
                + "\"boardingPasses\":[{\"barcode\":\"" + PASS_IMAGE + "\",\"firstName\":\"JANE\",\"lastName\":\"DOE\"}]}]}");

        MainActivity activity = WatchScreen.launch();
        List<String> texts = WatchScreen.texts(activity);

        assertTrue(texts.toString(), texts.contains("Next flight"));
        assertTrue(texts.toString(), texts.contains("LHR → JFK"));
        // This follows the adapter's format: departure time, " - ", arrival time, two spaces, then
        // the flight's duration "8h 40m".
        assertTrue(texts.toString(), texts.contains("08:05 - 16:45  8h 40m"));
        // The pass's firstName "JANE" and lastName "DOE" are expected joined by one space.
        assertTrue(texts.toString(), texts.contains("JANE DOE"));
        // The pass row shows the pass's image as the phone decodes it.
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.wearableRecyclerView);
        // Child 1 is the second row, expected to be the boarding-pass row right after the
        // countdown row.
        ImageView pass = list.getChildAt(1).findViewById(R.id.itemBarcode);
        Bitmap image = ((BitmapDrawable) pass.getDrawable()).getBitmap();
        // The size 2x3 matches the PNG that PASS_IMAGE encodes, so the bitmap shown is the decoded
        // pass image.
        assertEquals("2x3", image.getWidth() + "x" + image.getHeight());
        assertTrue(texts.toString(), texts.contains("London - New York"));
        // The date part follows formatDate's default pattern, dd MMM yyyy, and the adapter joins
        // the trip date and the flight label with two spaces.
        assertTrue(texts.toString(), texts.contains("01 Mar 2099  DA  101"));
        // The titles take the primary colour of the watch's theme asset (colors.json).
        ArrayList<View> title = new ArrayList<>();
        activity.findViewById(R.id.wearableRecyclerView).findViewsWithText(title, "Next flight", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(Color.parseColor("#2F8FD8"), ((TextView) title.get(0)).getCurrentTextColor());
    }

    @Test
    public void withNoTripsShowsTheNoTripsText() throws Exception {
        WatchScreen.phoneSends("/trip", "{\"flights\":[]}");

        // An empty flight list gives a single row, and the no-trips branch passes null for the
        // other three texts. That leaves exactly one visible text.
        assertEquals(Collections.singletonList("No upcoming trips"), WatchScreen.texts(WatchScreen.launch()));
    }
}
