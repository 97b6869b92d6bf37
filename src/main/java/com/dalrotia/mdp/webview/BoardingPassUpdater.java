/*
 * Handles a JSON string of stored boarding passes for one pnr. It records the string in a
 * reference shared with the caller, builds a fresh pass list from the pnr, and publishes the
 * result. When a stored string and a pnr are both present, Gson deserialises the stored list and
 * BoardingPassMerger merges the fresh passes into it; otherwise the fresh list is used alone.
 * Either way the list is serialised, saved under one analytics key, and posted on the EventBus as
 * an update action followed by a load action.
 */
package com.dalrotia.mdp.webview;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import com.dalrotia.mdp.webview.util.BoardingPassMerger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import app.analytics.AnalyticsTracker;
import app.bus.EventBus;
import app.boardingpass.parser.BoardingPassParser;
import app.boardingpass.BoardingPassItem;
import mobile.app.shared.feature.store.actions.LoadBoardingPassesAction;
import mobile.app.shared.feature.store.actions.UpdateBoardingPassesAction;

import java.util.ArrayList;

final class BoardingPassUpdater extends Lambda implements Function1 {
    /**
     * Shared with the code that built this lambda; update writes the incoming string here, with
     * null turned into an empty string, so that code can read it afterwards.
     */
    final Ref.ObjectRef ref;
    final String pnr;
    final String source;

    @Override
    public Object invoke(Object o) {
        this.update((String)o);
        return Unit.INSTANCE;
    }

    public final void update(String json) {
        ArrayList parsedData;
        this.ref.element = json != null ? json : "";
        boolean isEmpty;
        if ((CharSequence)this.ref.element != null) {
            if (((CharSequence)this.ref.element).length() == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        } else {
            isEmpty = true;
        }

        // Merging needs both a non-empty stored string and a non-empty pnr; pnr must not be null,
        // since its length is read here.
        if (!isEmpty && this.pnr.length() > 0) {
            parsedData = (ArrayList)JsonUtils.getGson().fromJson((String)this.ref.element, new PromoItemListType().getType());
            // The source value "REFX" selects parseBoardingPassList; any other source, including
            // null, selects parseFlights.
            ArrayList<BoardingPassItem> boardingPassList = Intrinsics.areEqual((Object)this.source, (Object)"REFX") ? BoardingPassParser.instance.parseBoardingPassList(this.pnr) : BoardingPassParser.instance.parseFlights(this.pnr);
            BoardingPassMerger merger = BoardingPassMerger.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(parsedData, "oldBoardingPassList");
            // merge changes parsedData in place, so parsedData itself holds the combined list that
            // is then serialised, saved and posted.
            merger.merge(parsedData, boardingPassList);
            String updatedBoardingPassData = JsonUtils.getGson().toJson(parsedData, new OfferItemListType().getType());
            AnalyticsTracker.Companion tracker = AnalyticsTracker.companion;
            Intrinsics.checkExpressionValueIsNotNull(updatedBoardingPassData, "updatedBoardingPassData");
            AnalyticsTracker.Companion.save$default(tracker, "DB_SSCI_BOARDINGPASS", updatedBoardingPassData, (String)null, 4, (Object)null);
            EventBus.getInstance().post(new UpdateBoardingPassesAction(parsedData));
            EventBus.getInstance().post(new LoadBoardingPassesAction(parsedData));
        } else {
            // Without a stored string or without a pnr, the freshly parsed list replaces whatever
            // was stored.
            if (Intrinsics.areEqual((Object)this.source, (Object)"REFX")) {
                parsedData = BoardingPassParser.instance.parseBoardingPassList(this.pnr);
            } else {
                parsedData = BoardingPassParser.instance.parseFlights(this.pnr);
            }

            String newBoardingpassData = JsonUtils.getGson().toJson(parsedData, new AlertItemListType().getType());
            AnalyticsTracker.Companion tracker = AnalyticsTracker.companion;
            Intrinsics.checkExpressionValueIsNotNull(newBoardingpassData, "newBoardingpassData");
            AnalyticsTracker.Companion.save$default(tracker, "DB_SSCI_BOARDINGPASS", newBoardingpassData, (String)null, 4, (Object)null);
            EventBus.getInstance().post(new UpdateBoardingPassesAction(parsedData));
            EventBus.getInstance().post(new LoadBoardingPassesAction(parsedData));
        }

    }

    BoardingPassUpdater(Ref.ObjectRef ref, String pnr, String source) {
        super(1);
        this.ref = ref;
        this.pnr = pnr;
        this.source = source;
    }
}
