package app.boardingpass;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BundleKt;

import app.mobile.core.domain.event.navigation.NavigationEvent;
import app.boardingpass.BoardingPass;
import app.bus.EventBus;

import kotlin.TuplesKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Launcher for boarding pass fragment - centralizes fragment creation and navigation
 */
public final class BoardingPassLauncher {

    /**
     * Dispatches navigation to the boarding pass details
     */
    public static final void launch(AppCompatActivity activity, ArrayList<BoardingPass> boardingPassData) {
        // The activity goes in only through a WeakReference, so the queued event does not keep it
        // alive; the receiver reads the list from the "boardingPassData" key.
        EventBus.getStore().b(new NavigationEvent(
            "BOARDING_PASS_FRAGMENT",
            "BOARDING_PASS_DETAILS",
            new WeakReference<AppCompatActivity>(activity),
            BundleKt.bundleOf(TuplesKt.to("boardingPassData", boardingPassData))
        ));
    }

}
