/*
 * Turns a tapped custom card into a custom button and hands it to the host navigator, so card taps
 * follow the same navigation path as button taps. The card's title, landing page and type are
 * copied across, and its URL is wrapped in a small JSON object that becomes the button's
 * parameter.
 */
package com.dalrotia.mdesmdp.navigation;

import app.mdp.core.model.data.button.CustomButton;
import app.mdp.core.model.data.card.CustomCard;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CustomCardClickHandler extends Lambda<Unit> implements Function1<CustomCard, Unit> {
    final FragmentNavigator host;

    @Override
    public Unit invoke(CustomCard customCard) {
        handleCustomCard(customCard);
        return Unit.INSTANCE;
    }

    public final void handleCustomCard(CustomCard customCardObject) {
        String title = customCardObject.getTitle();
        String landingPage = customCardObject.getLandingPage();
        String type = customCardObject.getType();
        String param;
        try {
            // String.valueOf turns a null URL into the text "null" rather than failing, so a card
            // without a URL yields {"url":"null"}.
            param = new JSONObject().put("url", String.valueOf(customCardObject.getUrl())).toString();
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to fit the callback's
            // signature.
            throw new RuntimeException(e);
        }

        FragmentNavigator.handleCustomButton(host, new CustomButton(title, 0, type, null, null, landingPage, 0, param, 90, null), null, null, 6, null);
    }

    CustomCardClickHandler(FragmentNavigator host) {
        super(1);
        this.host = host;
    }
}
