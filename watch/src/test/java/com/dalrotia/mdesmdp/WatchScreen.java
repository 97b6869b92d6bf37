package com.dalrotia.mdesmdp;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotia.merci.np.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import wear.datalayer.WearDataLayer;

/** What the tests and the start command share: the phone's side of a message, and the watch's screen. */
final class WatchScreen {
    static final String LABELS = "{\"tx_merciapps_no_trips_avail\":\"No upcoming trips\","
            + "\"tx_merciapps_label_boarding_pass\":\"Boarding pass\",\"tx_merciapps_txt_layover_time\":\"Layover\","
            + "\"tx_merciapps_next_flight\":\"Next flight\",\"tx_merciapps_flight_details\":\"Flight details\"}";

    private WatchScreen() {
    }

    /** Sends json on path as the phone does and waits until the watch's WatchListener has it. */
    static void phoneSends(String path, String json) throws Exception {
        WatchListener listener = Robolectric.buildService(WatchListener.class).create().get();
        WearDataLayer.addListener(listener);
        try {
            WearDataLayer.sendMessage("phone", path, json.getBytes(UTF_8)).get();
        } finally {
            WearDataLayer.removeListener(listener);
        }
    }

    /** Launches the watch's MainActivity and waits until its stored data is shown. */
    static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View progress = activity.findViewById(R.id.circularProgress);
        for (int i = 0; i < 500 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /** The texts of every row of the list, top to bottom (laid out tall enough to hold them all). */
    static List<String> texts(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.wearableRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
