/*
 * Runnable posted by RecentSearchService that asks the destination-image service for images that a
 * list of searches still lacks. It builds the request map from the list and the service's context,
 * and enqueues background work only when that map has entries.
 */
package app.recentsearch;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.dalrotia.mdp.uiKitCommon.imagemanager.service.DestinationImageIntentService;

import java.util.ArrayList;
import java.util.Map;

import timber.log.Timber;

final class ImageRequestTask implements Runnable {
    final RecentSearchService owner;
    final ArrayList list;

    @Override
    public final void run() {
        Map imagesRequested = MissingImageFinderKt.createImageRequests(this.list, RecentSearchService.getSafeContext(this.owner));
        if (!imagesRequested.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtras(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("imagesRequested", imagesRequested), new kotlin.Pair<>("isForRecent", Boolean.TRUE)));
            // Job id 654 is passed on every enqueue for this service. getSafeContext throws if the
            // service never captured a context.
            JobIntentService.enqueueWork(RecentSearchService.getSafeContext(this.owner), DestinationImageIntentService.class, 654, intent);
            Timber.d("Destination images " + imagesRequested, new Object[0]);
        }
    }

    ImageRequestTask(RecentSearchService recentSearchService, ArrayList arrayList) {
        this.owner = recentSearchService;
        this.list = arrayList;
    }
}
