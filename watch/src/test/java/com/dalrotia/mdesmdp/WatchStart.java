/*
 * Runs the watch app end to end under Robolectric: a two-flight trip is timed relative to now, the
 * labels and the trip are delivered through WatchScreen as the phone would send them, and
 * MainActivity is launched. Each visible row text is printed, and the square decor view is drawn
 * into a PNG under the working directory's target folder.
 */
package com.dalrotia.mdesmdp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The watch app's start command (README): the phone sends its labels and a trip list of two
 * connecting flights, the watch's MainActivity starts, and its screen is printed and saved as
 * target/watch-screen.png. Run alone: mvn -B -o -q -f watch/pom.xml test -Dtest=WatchStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch-xhdpi")
public class WatchStart {
    private static final long MINUTE = 60_000L;

    @Test
    public void start() throws Exception {
        // Rounds now down to a whole minute, then adds 150 minutes, so the trip is upcoming:
        // 10:07:42 gives 12:37, arrival 14:02, a 95-minute gap before the 15:37 connection, and
        // arrival at 22:37.
        long departure = (System.currentTimeMillis() / MINUTE + 150) * MINUTE;
        long arrival = departure + 85 * MINUTE;
        long next = arrival + 95 * MINUTE;
        long nextArrival = next + 420 * MINUTE;
        WatchScreen.phoneSends("/labels", WatchScreen.LABELS);
        // The first flight carries the boarding pass with connectionType 0 and the second has 1;
        // passes is appended raw, so it must be empty or start with a comma.
        WatchScreen.phoneSends("/trip", "{\"flights\":["
                + flight(departure, arrival, "CPH", "Copenhagen", "LHR", "London", "Heathrow", "1h 25m", "211", 0,
                        ",\"boardingPasses\":[{\"barcode\":\"iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAC0lEQVR4nGNgwAIAABUAAapll8QAAAAASUVORK5CYII=\",\"firstName\":\"JANE\",\"lastName\":\"DOE\"}]")
                + "," + flight(next, nextArrival, "LHR", "London", "JFK", "New York", "John F. Kennedy", "8h 00m", "101", 1, "")
                + "]}");

        MainActivity activity = WatchScreen.launch();
        for (String text : WatchScreen.texts(activity)) {
            System.out.println(text);
        }

        View screen = activity.getWindow().getDecorView();
        // Round xhdpi at 227dp gives 454 pixels; the same value serves as height because the
        // screen is square.
        int size = activity.getResources().getDisplayMetrics().widthPixels;
        screen.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        screen.draw(new Canvas(bitmap));
        File png = new File("target/watch-screen.png");
        // Throws if target does not exist under the working directory.
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /**
     * Plain concatenation with no escaping, so no argument may contain a quote; endTime repeats
     * arrival.
     */
    private static String flight(long departure, long arrival, String from, String fromCity, String to, String toCity,
            String toAirport, String duration, String number, int connectionType, String passes) {
        return "{\"departureTime\":" + departure + ",\"arrivalTime\":" + arrival + ",\"endTime\":" + arrival
                + ",\"departureCode\":\"" + from + "\",\"departureCity\":\"" + fromCity + "\",\"arrivalCode\":\"" + to
                + "\",\"arrivalCity\":\"" + toCity + "\",\"arrivalName\":\"" + toAirport + "\",\"duration\":\"" + duration
                + "\",\"airlineCode\":\"DA\",\"flightNumber\":\"" + number + "\",\"connectionType\":" + connectionType + passes + "}";
    }
}
