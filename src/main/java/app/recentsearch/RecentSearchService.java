/*
 * Loads the dialog's saved recent searches and keeps their destination images current.
 * loadSavedSearches reads a cached JSON string, and its handler stores the parsed list here and
 * shows it. saveSearches then schedules a delayed image request and subscribes to image updates so
 * the list redraws as images arrive. The dialog is held only through a weak reference, and release
 * must be called when its view goes away to drop the update subscription.
 */
package app.recentsearch;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.search.model.SearchData;
import app.images.ImageKeyResolver;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Loads the saved recent searches into the dialog and requests their destination images
 */
public final class RecentSearchService {

    private final WeakReference<RecentSearchDialog> dialogRef;
    /**
     * Starts as an empty list, so a refresh before the cache read completes passes an empty list
     * on.
     */
    private ArrayList<SearchData> searchData;
    private Disposable subscription;
    /**
     * Built with the no-argument constructor, so posted tasks run on the looper of the
     * constructing thread.
     */
    private final Handler handler;
    private Context context;

    public static final WeakReference getDialogRef(RecentSearchService service) {
        return service.dialogRef;
    }

    public static final Context getSafeContext(RecentSearchService service) {
        Context context = service.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
            throw null;
        }
        return context;
    }

    public final void loadSavedSearches() {
        AnalyticsTracker.instance.read("recent_search_data_key", new SearchTextHandler(this));
    }

    public final ArrayList<SearchData> getSearchData() {
        return this.searchData;
    }

    public final void setSearchData(ArrayList<SearchData> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "<set-?>");
        this.searchData = arrayList;
    }

    public final void saveSearches(ArrayList<SearchData> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "searchData");
        // The image request waits 2000 ms, two seconds, on the handler before it runs.
        this.handler.postDelayed(new ImageRequestTask(this, arrayList), 2000L);
        // Each call disposes the previous subscription before storing a new one.
        release();
        this.subscription = ImageKeyResolver.Companion.getImageUpdates().subscribe(new ImagesLoadedConsumer(this));
    }

    public final void refresh() {
        saveSearches(this.searchData);
    }

    public final void release() {
        if (this.subscription != null) {
            this.subscription.dispose();
        }
    }

    /**
     * @param recentSearchDialogRef the dialog that receives the results
     */
    public RecentSearchService(WeakReference<RecentSearchDialog> recentSearchDialogRef) {
        Intrinsics.checkParameterIsNotNull(recentSearchDialogRef, "recentSearchDialogRef");
        this.dialogRef = recentSearchDialogRef;
        this.searchData = new ArrayList<>();
        this.handler = new Handler();
        RecentSearchDialog recentSearchDialog = this.dialogRef.get();
        Fragment fragment = recentSearchDialog;
        if (fragment != null) {
            Context context = fragment.getContext();
            // If the dialog is gone or has no context, context stays unset and getSafeContext
            // throws later.
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(context, "it");
                this.context = context;
            }
        }
    }
}
