/*
 * Rx subscriber for image-update events. Each emission redraws the recent-search list if the
 * dialog is still reachable through the service's weak reference, and the emitted map's contents
 * are not read.
 */
package app.recentsearch;

import java.util.Map;

final class ImagesLoadedConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    final RecentSearchService owner;

    public final void accept(Map<Integer, String> map) {
        RecentSearchDialog recentSearchDialog = (RecentSearchDialog) RecentSearchService.getDialogRef(this.owner).get();
        if (recentSearchDialog != null) {
            recentSearchDialog.refreshList();
        }
    }

    @Override
    public void accept(Object o) {
        accept((Map) o);
    }

    ImagesLoadedConsumer(RecentSearchService recentSearchService) {
        this.owner = recentSearchService;
    }
}
