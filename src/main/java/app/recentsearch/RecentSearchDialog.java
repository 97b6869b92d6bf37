/*
 * Dialog fragment that lists the user's recent searches and reports the chosen one through
 * onSelected. onViewCreated binds the header and list, wires the back icon to dismiss, and creates
 * a RecentSearchService, which loads saved searches asynchronously and calls showResults with
 * them; image updates later call refreshList. onStart asks the service to refresh, and
 * onDestroyView releases its subscription and clears the view cache, so the service must exist
 * before the first onStart. Lifecycle events are reported to FragmentCallbacks under the name
 * recent_search_dialog.
 */
package app.recentsearch;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AndroidUtils;
import app.config.remote.ResourceStore;
import app.style.ViewStyler;
import app.search.callbacks.FragmentCallbacks;
import app.search.model.SearchData;
import app.res.AttrRes;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StyleRes;

import com.dalrotia.mdp.uikit.pageheader.PageHeader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * dialog fragment for showing a list of recent searches
 */
public final class RecentSearchDialog extends DialogFragment {
    /**
     * Shared factory instance; the factory ignores its marker argument, so null is passed.
     */
    public static final Factory Companion = new Factory(null);

    /** The name the search page opens the dialog by; the same as Companion.create. */
    public static RecentSearchDialog newInstance(FragmentCallbacks fragmentCallbacks, Function1<? super SearchData, Unit> onSelected) {
        return Companion.create(fragmentCallbacks, onSelected);
    }
    /**
     * Null until showResults builds one, so refreshList does nothing before that.
     */
    private RecentSearchAdapter adapter;
    public PageHeader header;
    public RecyclerView list;
    private FragmentCallbacks callbacks;
    private Function1<? super SearchData, Unit> onSelected;
    /**
     * View lookups keyed by resource id, created on first use by findViewCached and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;
    /**
     * Set in onCreate from the host context and left unset if there is none, in which case
     * onViewCreated and showResults throw.
     */
    public Context safeContext;
    private RecentSearchService recentSearchService;

    @Override
    public void onStart() {
        super.onStart();
        RecentSearchService recentSearchService = this.recentSearchService;
        // Throws UninitializedPropertyAccessException if onViewCreated has not created the service
        // yet; the throw null after it is never reached.
        if (recentSearchService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recentSearchService");
            throw null;
        }
        // Each start re-runs the service's image request and resubscription with whatever list it
        // currently holds.
        recentSearchService.refresh();
    }

    public final void setCallbacks(FragmentCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The flag is only added on API 21 or newer; a missing dialog or window skips it without
        // error.
        if (Build.VERSION.SDK_INT >= 21) {
            Dialog it = getDialog();
            if (it != null) {
                Window window = it.getWindow();
                if (window != null) {
                    window.addFlags(Integer.MIN_VALUE);
                }
            }
        }
        Context context = getContext();
        if (context != null) {
            AndroidUtils.setStatusBarColor(context, getDialog(), AttrRes.colorPrimaryDark);
        }
        FragmentCallbacks fragmentCallbacks = this.callbacks;
        if (fragmentCallbacks != null) {
            fragmentCallbacks.onFragmentCreated("recent_search_dialog");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The style is set before super.onCreate so it is already in place when the dialog is
        // built later.
        setStyle(0, StyleRes.DialogTheme);
        Context it = getContext();
        if (it != null) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            this.safeContext = it;
        }
        super.onCreate(bundle);
    }

    /**
     * Read by SearchSelectionAction when a list item is chosen; may be null.
     */
    public final Function1<SearchData, Unit> getOnSelected() {
        return (Function1<SearchData, Unit>) onSelected;
    }

    public final void refreshList() {
        RecyclerView.Adapter recyclerView = this.adapter;
        if (recyclerView != null) {
            recyclerView.notifyDataSetChanged();
        }
    }

    public final void setOnSelected(Function1<? super SearchData, Unit> oneArgFunction) {
        this.onSelected = oneArgFunction;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(LayoutIds.layout_recent_search_dialog, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        ViewStyler.styleBackground(view, "pageBg");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both ids must exist in the inflated layout; a null lookup throws here.
        RecyclerView recyclerView = (RecyclerView) findViewCached(ResourceIds.recent_search_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recent_search_list");
        this.list = recyclerView;
        PageHeader pageHeader = (PageHeader) findViewCached(ResourceIds.recent_search_header);
        Intrinsics.checkExpressionValueIsNotNull(pageHeader, "recent_search_header");
        this.header = pageHeader;
        PageHeader pageHeader2 = this.header;
        if (pageHeader2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recentSearchHeader");
            throw null;
        }
        ViewStyler.styleText(pageHeader2.getPageHeaderText(), "headerText", getContext());
        PageHeader pageHeader3 = this.header;
        if (pageHeader3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recentSearchHeader");
            throw null;
        }
        ImageView pageHeaderIcon = pageHeader3.getPageHeaderIcon();
        pageHeaderIcon.setVisibility(View.VISIBLE);
        Context context = this.safeContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
            throw null;
        }
        pageHeaderIcon.setImageDrawable(AndroidUtils.getDrawable(context, DrawableIds.img_page_back));
        PageHeader pageHeader4 = this.header;
        if (pageHeader4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recentSearchHeader");
            throw null;
        }
        // The back icon closes the dialog instead of navigating.
        pageHeader4.getPageHeaderIcon().setOnClickListener(new DismissClickListener(this));
        // The service gets a weak reference so its pending callbacks do not keep this fragment
        // alive. It is created only after header and list are bound, because its loaded results go
        // straight into them through showResults.
        this.recentSearchService = new RecentSearchService(new WeakReference<>(this));
        RecentSearchService recentSearchService = this.recentSearchService;
        if (recentSearchService != null) {
            recentSearchService.loadSavedSearches();
            FragmentCallbacks fragmentCallbacks = this.callbacks;
            if (fragmentCallbacks != null) {
                fragmentCallbacks.onFragmentViewCreated("recent_search_dialog");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recentSearchService");
            throw null;
        }
    }

    /**
     * Called by SearchTextHandler once cached searches are parsed. Each call builds a new adapter
     * over the given list with a SearchSelectionAction, sets the header title from the string
     * resources and attaches a fresh LinearLayoutManager; a missing safeContext, header or list
     * throws instead.
     */
    public final void showResults(ArrayList<SearchData> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "searchDataList");
        Context context = this.safeContext;
        if (context != null) {
            this.adapter = new RecentSearchAdapter(context, arrayList, new SearchSelectionAction(this));
            PageHeader pageHeader = this.header;
            if (pageHeader != null) {
                pageHeader.getPageHeaderText().setText(ResourceStore.instance.getString("tx_merci_recent_srch"));
                RecyclerView recyclerView = this.list;
                if (recyclerView != null) {
                    recyclerView.setAdapter(this.adapter);
                    RecyclerView recyclerView2 = this.list;
                    if (recyclerView2 != null) {
                        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recentSearchList");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recentSearchList");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recentSearchHeader");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing stops image updates from refreshing a list whose views are gone. Clearing the
        // cache keeps a recreated view from getting old views back.
        if (this.recentSearchService != null) {
            this.recentSearchService.release();
        }
        clearViewCache();
    }

    /**
     * Returns the cached view for an id, or finds it in the current root view and caches it. With
     * no root view it returns null without caching; a lookup that finds nothing stores null, which
     * the next call treats as a miss and searches again. For example, the first call for
     * recent_search_list runs findViewById and stores the result, and the second returns the
     * stored view.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        view = rootView.findViewById(i);
        this.viewCache.put(i, view);
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * fragmentCallbacks must be non-null or this throws. onSelected may be null, in which case
         * a selection is not forwarded.
         */
        public final RecentSearchDialog create(FragmentCallbacks fragmentCallbacks, Function1<? super SearchData, Unit> oneArgFunction) {
            Intrinsics.checkParameterIsNotNull(fragmentCallbacks, "fragmentCallbacks");
            RecentSearchDialog mpcChildFragment = new RecentSearchDialog();
            mpcChildFragment.setCallbacks(fragmentCallbacks);
            mpcChildFragment.setOnSelected(oneArgFunction);
            return mpcChildFragment;
        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
