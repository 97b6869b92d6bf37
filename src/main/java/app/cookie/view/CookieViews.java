/*
 * Read-only view contract that CookiePreferenceFragment implements and hands to CookieController:
 * getters for the header, five toggles, title, content, accept button, footer, three dividers and
 * the dismiss action. It declares no setters, so how the views get set is left to implementers.
 */
package app.cookie.view;

import android.view.View;
import android.widget.TextView;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uiKitCommon.toggleinfoview.ToggleInfoView;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;

import kotlin.Unit;

public interface CookieViews {

    ActionButton getAcceptCookies();

    PageHeader getCookieHeader();

    ToggleInfoView getCookieFive();

    ToggleInfoView getCookieFour();

    TextView getPageFooter();

    /**
     * In CookiePreferenceFragment this may return null, while the view getters throw instead.
     */
    kotlin.jvm.functions.Function0<Unit> getDismissCallback();

    ToggleInfoView getCookieThree();

    ToggleInfoView getCookieTwo();

    View getDividerFive();

    View getDividerThree();

    TextView getCookieContent();

    ToggleInfoView getCookieOne();

    TextView getCookieTitle();

    View getDividerFour();

}
