package app.cookie.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.k_2;

import app.search.callbacks.FragmentCallbacks;
import app.cookie.presenter.CookieController;
import app.cookie.view.CookieViews;
import app.res.LayoutIds;
import app.res.ResourceIds;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uiKitCommon.toggleinfoview.ToggleInfoView;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;

import g.t;

import java.util.HashMap;

/**
 * Cookie preference screen. The view fields stay null until a(View, Bundle) looks them up, and
 * only after that is presenter.bind() called.
 */
public final class CookiePreferenceFragment extends k_2 implements CookieViews {

    public static final CookiePreferenceFragment.Companion companion
            = new CookiePreferenceFragment.Companion((g.g.b.g_2)null);
    /**
     * Cache keyed by view id. It is created on first lookup in findCachedView and emptied by
     * clearViews().
     */
    private HashMap viewCache;
    private CookieController presenter;
    private Context safeContext;
    private FragmentCallbacks callbacks;
    /**
     * Set only through newInstance or setDismissCallback. It may stay null.
     */
    private g.g.a.a_2<t> dismissCallback;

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
     * This getter and getCallbacks do no null check, so callers must handle a null value.
     */
    public g.g.a.a_2<t> getDismissCallback() {
        return this.dismissCallback;
    }

    /**
     * Every view getter passes the field name to g.g.b.k_2.b while the field is still null. That
     * is the case until a(View, Bundle) has assigned it.
     */
    public View getDividerFive() {
        View dividerFive = this.dividerFive;
        if (dividerFive == null) {
            g.g.b.k_2.b("dividerFive");
        }
        return dividerFive;
    }

    public ToggleInfoView getCookieTwo() {
        ToggleInfoView cookieTwo = this.cookieTwo;
        if (cookieTwo == null) {
            g.g.b.k_2.b("cookieTwo");
        }
        return cookieTwo;
    }

    public TextView getPageFooter() {
        TextView pageFooter = this.pageFooter;
        if (pageFooter == null) {
            g.g.b.k_2.b("pageFooter");
        }
        return pageFooter;
    }

    public void setCookieFive(ToggleInfoView cookieFive) {
        // Every view setter passes its argument with "<set-?>" to g.g.b.k_2.b before storing it.
        g.g.b.k_2.b(cookieFive, "<set-?>");
        this.cookieFive = cookieFive;
    }

    public void setCookieFour(ToggleInfoView cookieFour) {
        g.g.b.k_2.b(cookieFour, "<set-?>");
        this.cookieFour = cookieFour;
    }

    public TextView getCookieContent() {
        TextView cookieContent = this.cookieContent;
        if (cookieContent == null) {
            g.g.b.k_2.b("cookieContent");
        }
        return cookieContent;
    }

    public void setCookieOne(ToggleInfoView cookieOne) {
        g.g.b.k_2.b(cookieOne, "<set-?>");
        this.cookieOne = cookieOne;
    }

    public void setCookieHeader(PageHeader cookieHeader) {
        g.g.b.k_2.b(cookieHeader, "<set-?>");
        this.cookieHeader = cookieHeader;
    }

    public void setCookieTwo(ToggleInfoView cookieTwo) {
        g.g.b.k_2.b(cookieTwo, "<set-?>");
        this.cookieTwo = cookieTwo;
    }

    public void setPageFooter(TextView pageFooter) {
        g.g.b.k_2.b(pageFooter, "<set-?>");
        this.pageFooter = pageFooter;
    }

    public FragmentCallbacks getCallbacks() {
        return this.callbacks;
    }

    public ToggleInfoView getCookieFour() {
        ToggleInfoView cookieFour = this.cookieFour;
        if (cookieFour == null) {
            g.g.b.k_2.b("cookieFour");
        }
        return cookieFour;
    }

    public TextView getCookieTitle() {
        TextView cookieTitle = this.cookieTitle;
        if (cookieTitle == null) {
            g.g.b.k_2.b("cookieTitle");
        }
        return cookieTitle;
    }

    public ToggleInfoView getCookieOne() {
        ToggleInfoView cookieOne = this.cookieOne;
        if (cookieOne == null) {
            g.g.b.k_2.b("cookieOne");
        }
        return cookieOne;
    }

    public View getDividerFour() {
        View dividerFour = this.dividerFour;
        if (dividerFour == null) {
            g.g.b.k_2.b("dividerFour");
        }
        return dividerFour;
    }

    public View getDividerThree() {
        View dividerThree = this.dividerThree;
        if (dividerThree == null) {
            g.g.b.k_2.b("dividerThree");
        }
        return dividerThree;
    }

    public ToggleInfoView getCookieFive() {
        ToggleInfoView cookieFive = this.cookieFive;
        if (cookieFive == null) {
            g.g.b.k_2.b("cookieFive");
        }
        return cookieFive;
    }

    public ToggleInfoView getCookieThree() {
        ToggleInfoView cookieThree = this.cookieThree;
        if (cookieThree == null) {
            g.g.b.k_2.b("cookieThree");
        }
        return cookieThree;
    }

    public PageHeader getCookieHeader() {
        PageHeader cookieHeader = this.cookieHeader;
        if (cookieHeader == null) {
            g.g.b.k_2.b("cookieHeader");
        }
        return cookieHeader;
    }

    public ActionButton getAcceptCookies() {
        ActionButton acceptCookies = this.acceptCookies;
        if (acceptCookies == null) {
            g.g.b.k_2.b("acceptCookies");
        }
        return acceptCookies;
    }

    /**
     * Callbacks are stored without a check. Every use of them tests for null first.
     */
    public void setCallbacks(FragmentCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setDividerFive(View dividerFive) {
        g.g.b.k_2.b(dividerFive, "<set-?>");
        this.dividerFive = dividerFive;
    }

    public void setAcceptCookies(ActionButton acceptButton) {
        g.g.b.k_2.b(acceptButton, "<set-?>");
        this.acceptCookies = acceptButton;
    }

    public void setCookieThree(ToggleInfoView cookieThree) {
        g.g.b.k_2.b(cookieThree, "<set-?>");
        this.cookieThree = cookieThree;
    }

    public void setCookieTitle(TextView cookieTitle) {
        g.g.b.k_2.b(cookieTitle, "<set-?>");
        this.cookieTitle = cookieTitle;
    }

    public void setDismissCallback(g.g.a.a_2<t> dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setDividerFour(View cookieDividerFour) {
        g.g.b.k_2.b(cookieDividerFour, "<set-?>");
        this.dividerFour = cookieDividerFour;
    }

    public void setCookieContent(TextView cookieContent) {
        g.g.b.k_2.b(cookieContent, "<set-?>");
        this.cookieContent = cookieContent;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        g.g.b.k_2.b(inflater, "inflater");
        // A context is stored only when dc() returns one, so an earlier safeContext survives a
        // null result here.
        Context context = this.dc();
        if (context != null) {
            g.g.b.k_2.a(context, "it");
            this.safeContext = context;
        }

        // If no context was ever stored, the field name is passed to g.g.b.k_2.b before the
        // controller is built.
        Context safeContext = this.safeContext;
        if (safeContext == null) {
            g.g.b.k_2.b("safeContext");
        }

        // The controller receives this fragment before any view field is set. The fields are
        // filled in later by a(View, Bundle).
        this.presenter = new CookieController(safeContext, (CookieViews)this);
        // With attachToRoot false, the layout is not added to container; container only supplies
        // layout parameters.
        return inflater.inflate(LayoutIds.fragment_cookie_preference, container, false);
    }

    public void setDividerThree(View cookieDividerThree) {
        g.g.b.k_2.b(cookieDividerThree, "<set-?>");
        this.dividerThree = cookieDividerThree;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        g.g.b.k_2.b(view, "view");
        super.a(view, savedInstanceState);
        // All thirteen view fields are assigned before presenter.bind(). A getter used earlier
        // would meet a null field.
        ToggleInfoView toggleView = (ToggleInfoView)this.findCachedView(ResourceIds.cookie_one);
        g.g.b.k_2.a(toggleView, "cookie_one");
        this.setCookieOne(toggleView);
        toggleView = (ToggleInfoView)this.findCachedView(ResourceIds.cookie_two);
        g.g.b.k_2.a(toggleView, "cookie_two");
        this.setCookieTwo(toggleView);
        toggleView = (ToggleInfoView)this.findCachedView(ResourceIds.cookie_three);
        g.g.b.k_2.a(toggleView, "cookie_three");
        this.setCookieThree(toggleView);
        toggleView = (ToggleInfoView)this.findCachedView(ResourceIds.cookie_four);
        g.g.b.k_2.a(toggleView, "cookie_four");
        this.setCookieFour(toggleView);
        toggleView = (ToggleInfoView)this.findCachedView(ResourceIds.cookie_five);
        g.g.b.k_2.a(toggleView, "cookie_five");
        this.setCookieFive(toggleView);
        TextView textView = (TextView)this.findCachedView(ResourceIds.cookie_title);
        g.g.b.k_2.a(textView, "cookie_title");
        this.setCookieTitle(textView);
        textView = (TextView)this.findCachedView(ResourceIds.cookie_content);
        g.g.b.k_2.a(textView, "cookie_content");
        this.setCookieContent(textView);
        ActionButton button = (ActionButton)this.findCachedView(ResourceIds.accept_cookies);
        g.g.b.k_2.a(button, "accept_cookies");
        this.setAcceptCookies(button);
        PageHeader header = (PageHeader)this.findCachedView(ResourceIds.cookie_header);
        g.g.b.k_2.a(header, "cookie_header");
        this.setCookieHeader(header);
        textView = (TextView)this.findCachedView(ResourceIds.page_footer);
        g.g.b.k_2.a(textView, "page_footer");
        this.setPageFooter(textView);
        View divider = this.findCachedView(ResourceIds.divider_three);
        g.g.b.k_2.a(divider, "divider_three");
        this.setDividerThree(divider);
        divider = this.findCachedView(ResourceIds.divider_four);
        g.g.b.k_2.a(divider, "divider_four");
        this.setDividerFour(divider);
        divider = this.findCachedView(ResourceIds.divider_five);
        g.g.b.k_2.a(divider, "divider_five");
        this.setDividerFive(divider);
        // presenter is null only if the inflating a(...) method has not run first. In that case
        // bind() is skipped.
        CookieController presenter = this.presenter;
        if (presenter != null) {
            presenter.bind();
        }

        FragmentCallbacks callbacks = this.getCallbacks();
        if (callbacks != null) {
            // Logged after bind(), and skipped when newInstance received null callbacks.
            callbacks.logScreen("COOKIE_PREFERENCE");
        }
    }

    // Looks views up by id once and caches them until clearViews() is called.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A null findViewById result is also stored, and get() returns null for it, so a missing
        // id is searched again on every call.
        if (view == null) {
            // Without a root view, null is returned and nothing is cached.
            view = this.xc();
            if (view == null) {
                return null;
            }

            View found = view.findViewById(id);
            this.viewCache.put(id, found);
            view = found;
        }

        return view;
    }

    @Override
    public void Lc() {
        super.Lc();
        // The cache is cleared after super.Lc(), so views from an old root are not handed out once
        // a new root exists.
        this.clearViews();
    }

    public void clearViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public static final class Companion {
        /**
         * Both arguments may be null; neither is checked before it is stored.
         */
        public final CookiePreferenceFragment newInstance(FragmentCallbacks callbacks, g.g.a.a_2<t> dismissCallback) {
            CookiePreferenceFragment fragment = new CookiePreferenceFragment();
            fragment.setCallbacks(callbacks);
            fragment.setDismissCallback(dismissCallback);
            return fragment;
        }

        private Companion() {
        }

        /**
         * The argument is ignored; the static companion field passes null.
         */
        public Companion(g.g.b.g_2 marker) {
            this();
        }
    }
}
