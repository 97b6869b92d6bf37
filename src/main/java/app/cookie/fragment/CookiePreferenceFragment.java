/*
 * Shows the cookie preference page and exposes its views to a CookieController through the
 * CookieViews getters. onCreateView keeps the last non-null context, creates a controller over
 * this fragment and inflates the layout. onViewCreated then looks up all thirteen views through
 * findCachedView, stores each through its setter, calls the controller's bind and logs the screen.
 * The order matters: every view getter throws until its field is set, so bind runs only after the
 * last setter. Views are cached by id until onDestroyView empties the cache. Configured instances
 * come from Companion.newInstance, which sets the optional callbacks and dismiss action.
 */
package app.cookie.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.search.callbacks.FragmentCallbacks;
import app.cookie.presenter.CookieController;
import app.cookie.view.CookieViews;
import app.res.LayoutIds;
import app.res.ResourceIds;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uiKitCommon.toggleinfoview.ToggleInfoView;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;

import kotlin.Unit;

import java.util.HashMap;

public final class CookiePreferenceFragment extends Fragment implements CookieViews {

    /**
     * Single holder of newInstance; the marker argument only selects the public constructor and is
     * ignored.
     */
    public static final CookiePreferenceFragment.Companion companion
            = new CookiePreferenceFragment.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
    /**
     * Raw map from boxed view id to View, created on first lookup and emptied by clearViews; it
     * can hold null values for ids the layout lacks.
     */
    private HashMap viewCache;
    /**
     * Null until onCreateView, so onViewCreated skips bind if it somehow runs first.
     */
    private CookieController presenter;
    /**
     * Only a non-null context overwrites this, so a later onCreateView while detached would reuse
     * the earlier context instead of failing.
     */
    private Context safeContext;
    /**
     * Optional; when null, onViewCreated logs nothing.
     */
    private FragmentCallbacks callbacks;
    /**
     * Handed to readers through getDismissCallback, including the controller via CookieViews; this
     * class never invokes it and it may be null.
     */
    private kotlin.jvm.functions.Function0<Unit> dismissCallback;

    /**
     * These view fields stay null until onViewCreated assigns them; being public, they can also be
     * written directly, which bypasses the setters' null checks.
     */
    public PageHeader cookieHeader;
    public ToggleInfoView cookieOne;
    public ToggleInfoView cookieTwo;
    public ToggleInfoView cookieThree;
    public ToggleInfoView cookieFour;
    public ToggleInfoView cookieFive;
    public TextView cookieTitle;
    public TextView cookieContent;
    public ActionButton acceptCookies;
    public TextView pageFooter;
    public View dividerThree;
    public View dividerFour;
    public View dividerFive;

    /**
     * Unlike the view getters, this returns null without throwing when no dismiss action was
     * given.
     */
    public kotlin.jvm.functions.Function0<Unit> getDismissCallback() {
        return this.dismissCallback;
    }

    /**
     * Every view getter passes the field name to kotlin.jvm.internal.Intrinsics.b while the field is still null. That
     * is the case until a(View, Bundle) has assigned it.
     */
    public View getDividerFive() {
        View dividerFive = this.dividerFive;
        if (dividerFive == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dividerFive");
        }
        return dividerFive;
    }

    public ToggleInfoView getCookieTwo() {
        ToggleInfoView cookieTwo = this.cookieTwo;
        if (cookieTwo == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cookieTwo");
        }
        return cookieTwo;
    }

    public TextView getPageFooter() {
        TextView pageFooter = this.pageFooter;
        if (pageFooter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pageFooter");
        }
        return pageFooter;
    }

    public void setCookieFive(ToggleInfoView cookieFive) {
        // Every view setter passes its argument with "<set-?>" to Intrinsics.checkParameterIsNotNull before storing it.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookieFive, "<set-?>");
        this.cookieFive = cookieFive;
    }

    public void setCookieFour(ToggleInfoView cookieFour) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookieFour, "<set-?>");
        this.cookieFour = cookieFour;
    }

    public TextView getCookieContent() {
        TextView cookieContent = this.cookieContent;
        if (cookieContent == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cookieContent");
        }
        return cookieContent;
    }

    public void setCookieOne(ToggleInfoView cookieOne) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookieOne, "<set-?>");
        this.cookieOne = cookieOne;
    }

    public void setCookieHeader(PageHeader cookieHeader) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookieHeader, "<set-?>");
        this.cookieHeader = cookieHeader;
    }

    public void setCookieTwo(ToggleInfoView cookieTwo) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookieTwo, "<set-?>");
        this.cookieTwo = cookieTwo;
    }

    public void setPageFooter(TextView pageFooter) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(pageFooter, "<set-?>");
        this.pageFooter = pageFooter;
    }

    /**
     * May return null; callers here test for that before logging.
     */
    public FragmentCallbacks getCallbacks() {
        return this.callbacks;
    }

    public ToggleInfoView getCookieFour() {
        ToggleInfoView cookieFour = this.cookieFour;
        if (cookieFour == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cookieFour");
        }
        return cookieFour;
    }

    public TextView getCookieTitle() {
        TextView cookieTitle = this.cookieTitle;
        if (cookieTitle == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cookieTitle");
        }
        return cookieTitle;
    }

    public ToggleInfoView getCookieOne() {
        ToggleInfoView cookieOne = this.cookieOne;
        if (cookieOne == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cookieOne");
        }
        return cookieOne;
    }

    public View getDividerFour() {
        View dividerFour = this.dividerFour;
        if (dividerFour == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dividerFour");
        }
        return dividerFour;
    }

    public View getDividerThree() {
        View dividerThree = this.dividerThree;
        if (dividerThree == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dividerThree");
        }
        return dividerThree;
    }

    public ToggleInfoView getCookieFive() {
        ToggleInfoView cookieFive = this.cookieFive;
        if (cookieFive == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cookieFive");
        }
        return cookieFive;
    }

    public ToggleInfoView getCookieThree() {
        ToggleInfoView cookieThree = this.cookieThree;
        if (cookieThree == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cookieThree");
        }
        return cookieThree;
    }

    public PageHeader getCookieHeader() {
        PageHeader cookieHeader = this.cookieHeader;
        if (cookieHeader == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cookieHeader");
        }
        return cookieHeader;
    }

    public ActionButton getAcceptCookies() {
        ActionButton acceptCookies = this.acceptCookies;
        if (acceptCookies == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("acceptCookies");
        }
        return acceptCookies;
    }

    /**
     * No null check here, unlike the view setters; null simply turns logging off.
     */
    public void setCallbacks(FragmentCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setDividerFive(View dividerFive) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dividerFive, "<set-?>");
        this.dividerFive = dividerFive;
    }

    public void setAcceptCookies(ActionButton acceptButton) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(acceptButton, "<set-?>");
        this.acceptCookies = acceptButton;
    }

    public void setCookieThree(ToggleInfoView cookieThree) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookieThree, "<set-?>");
        this.cookieThree = cookieThree;
    }

    public void setCookieTitle(TextView cookieTitle) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookieTitle, "<set-?>");
        this.cookieTitle = cookieTitle;
    }

    /**
     * Accepts null, which getDismissCallback then returns unchanged.
     */
    public void setDismissCallback(kotlin.jvm.functions.Function0<Unit> dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setDividerFour(View cookieDividerFour) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookieDividerFour, "<set-?>");
        this.dividerFour = cookieDividerFour;
    }

    public void setCookieContent(TextView cookieContent) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookieContent, "<set-?>");
        this.cookieContent = cookieContent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater throws before any state is touched.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // getContext is null while the fragment is not attached, and in that case the stored
        // context is left as it was.
        Context context = this.getContext();
        if (context != null) {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "it");
            this.safeContext = context;
        }

        // If no context was ever stored, the field name is passed to Intrinsics.throwUninitializedPropertyAccessException before the
        // controller is built.
        Context safeContext = this.safeContext;
        if (safeContext == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("safeContext");
        }

        // A new controller replaces any earlier one on each view creation, and at this point no
        // view field is set yet, so any view getter called now would throw.
        this.presenter = new CookieController(safeContext, (CookieViews)this);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.fragment_cookie_preference, container, false);
    }

    public void setDividerThree(View cookieDividerThree) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cookieDividerThree, "<set-?>");
        this.dividerThree = cookieDividerThree;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        // After super returns, getView already returns this view, which findCachedView relies on
        // for every lookup below.
        super.onViewCreated(view, savedInstanceState);
        // If an id is missing from the layout, findViewById yields null and the check throws
        // IllegalStateException naming that id; a view of another class fails the cast instead.
        ToggleInfoView toggleView = (ToggleInfoView)this.findCachedView(ResourceIds.cookie_one);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(toggleView, "cookie_one");
        this.setCookieOne(toggleView);
        toggleView = (ToggleInfoView)this.findCachedView(ResourceIds.cookie_two);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(toggleView, "cookie_two");
        this.setCookieTwo(toggleView);
        toggleView = (ToggleInfoView)this.findCachedView(ResourceIds.cookie_three);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(toggleView, "cookie_three");
        this.setCookieThree(toggleView);
        toggleView = (ToggleInfoView)this.findCachedView(ResourceIds.cookie_four);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(toggleView, "cookie_four");
        this.setCookieFour(toggleView);
        toggleView = (ToggleInfoView)this.findCachedView(ResourceIds.cookie_five);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(toggleView, "cookie_five");
        this.setCookieFive(toggleView);
        TextView textView = (TextView)this.findCachedView(ResourceIds.cookie_title);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "cookie_title");
        this.setCookieTitle(textView);
        textView = (TextView)this.findCachedView(ResourceIds.cookie_content);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "cookie_content");
        this.setCookieContent(textView);
        ActionButton button = (ActionButton)this.findCachedView(ResourceIds.accept_cookies);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(button, "accept_cookies");
        this.setAcceptCookies(button);
        PageHeader header = (PageHeader)this.findCachedView(ResourceIds.cookie_header);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(header, "cookie_header");
        this.setCookieHeader(header);
        textView = (TextView)this.findCachedView(ResourceIds.page_footer);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "page_footer");
        this.setPageFooter(textView);
        View divider = this.findCachedView(ResourceIds.divider_three);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(divider, "divider_three");
        this.setDividerThree(divider);
        divider = this.findCachedView(ResourceIds.divider_four);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(divider, "divider_four");
        this.setDividerFour(divider);
        divider = this.findCachedView(ResourceIds.divider_five);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(divider, "divider_five");
        this.setDividerFive(divider);
        // bind runs only after all thirteen fields are set, so the controller can read any view
        // getter without an uninitialized-property exception.
        CookieController presenter = this.presenter;
        if (presenter != null) {
            presenter.bind();
        }

        FragmentCallbacks callbacks = this.getCallbacks();
        if (callbacks != null) {
            // The screen is logged under "COOKIE_PREFERENCE" only when callbacks were supplied.
            callbacks.logScreen("COOKIE_PREFERENCE");
        }
    }

    // Looks views up by id once and caches them until clearViews() is called.
    public View findCachedView(int id) {
        // Created lazily, so clearViews may run before the map exists.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key; a cached null looks like a miss, so absent ids
        // are searched again on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            // Returns null before onCreateView has produced a view or after it has been destroyed,
            // without caching anything.
            view = this.getView();
            if (view == null) {
                return null;
            }

            View found = view.findViewById(id);
            // The result is cached even when null, so the map may grow entries for ids the layout
            // lacks.
            this.viewCache.put(id, found);
            view = found;
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops a later view from being served views of the destroyed
        // hierarchy, though the public view fields still point at the old views.
        this.clearViews();
    }

    public void clearViews() {
        // The map is null if no lookup ever happened, in which case there is nothing to clear.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public static final class Companion {
        /**
         * Neither argument is checked, so both callbacks and the dismiss action may be null; they
         * must be set here, before the fragment is attached.
         */
        public final CookiePreferenceFragment newInstance(FragmentCallbacks callbacks, kotlin.jvm.functions.Function0<Unit> dismissCallback) {
            CookiePreferenceFragment fragment = new CookiePreferenceFragment();
            fragment.setCallbacks(callbacks);
            fragment.setDismissCallback(dismissCallback);
            return fragment;
        }

        /**
         * Private so that outside code cannot construct it directly.
         */
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
