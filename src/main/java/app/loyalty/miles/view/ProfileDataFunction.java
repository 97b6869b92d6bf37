/*
 * Handles the result of a points-expiry request for the profile screen. On success with a
 * non-empty miles value, it shows the expiring-miles box with a message built from the miles and
 * the expiry date. In every other case it hides the box. Each path posts a SetSelectionAction on
 * the default EventBus. The action carries the formatted message when one was shown and the stored
 * tag otherwise.
 */
package app.loyalty.miles.view;

import android.view.View;
import app.bus.EventBus;
import app.config.remote.ResourceStore;
import app.util.FeatureFlags;
import app.core.mobile.account.store.action.SetSelectionAction;
import app.boardingpass.parser.PointsExpiryParser;
import app.voucher.DateKey;
import app.ui.claim.screen.ProfileScreenViews;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ProfileDataFunction extends Lambda implements Function2 {
    final String tag;
    final ProfileScreenViews views;

    ProfileDataFunction(ProfileScreenViews profileScreenViews, String str) {
        super(2);
        this.views = profileScreenViews;
        this.tag = str;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke(((Boolean) obj).booleanValue(), (String) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(boolean success, String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        if (success) {
            // parseExpiryResponse yields a pair: the miles text first and a DateKey second. Empty
            // miles text is treated as nothing to show, the same as a failed request.
            Pair parseExpiryResponse = PointsExpiryParser.Companion.parseExpiryResponse(data);
            String miles = (String) parseExpiryResponse.getFirst();
            DateKey dateKey = (DateKey) parseExpiryResponse.getSecond();
            if (miles.length() == 0) {
                this.views.getExpiringMilesBox().setVisibility(View.GONE);
                EventBus.getDefault().post(new SetSelectionAction(this.tag));
                return;
            }
            this.views.getExpiringMilesBox().setVisibility(View.VISIBLE);
            // The date is the day, month and year joined by single spaces, in that order. The
            // message template receives two values: the miles text first, then this date string.
            StringBuilder sb = new StringBuilder();
            sb.append(dateKey.getDay());
            sb.append(" ");
            sb.append(dateKey.getMonth());
            sb.append(" ");
            sb.append(dateKey.getYear());
            String expiryDate = sb.toString();
            String messageTemplate = ResourceStore.Companion.get("tx_merciapps_loyalty_loyalty_expiring_miles_message");
            String formatMessage = FeatureFlags.formatMessage(messageTemplate, CollectionsKt.listOf(new String[]{miles, expiryDate}));
            this.views.getExpiringMilesBox().getExpiringMilesMessage().setText(formatMessage);
            EventBus.getDefault().post(new SetSelectionAction(formatMessage));
            return;
        }
        this.views.getExpiringMilesBox().setVisibility(View.GONE);
        EventBus.getDefault().post(new SetSelectionAction(this.tag));
    }
}
