/*
 * Finishes the background load started by JsonTripsHandler. It maps the parsed items to boarding
 * passes for the handler's trip. When at least one pass results, it sets on each segment the
 * passes that findBoardingPasses picks for it. A null list or zero mapped passes leaves the
 * segments untouched. In every case onDone then receives the same trip object.
 */
package com.dalrotia.mdesmdp.tripsync;

import app.boardingpass.BoardingPass;
import app.boardingpass.BoardingPassItem;
import app.trip.TripSegment;
import app.mapper.BoardingPassMapper;

import java.util.ArrayList;

final class TripsLoadedCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final JsonTripsHandler this$0;

    @Override // Function1
    public Object invoke(Object o) {
        onTripsFetched((ArrayList) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void onTripsFetched(ArrayList<BoardingPassItem> arrayList) {
        if (arrayList != null) {
            ArrayList<BoardingPass> boardingPasses = BoardingPassMapper.map(this.this$0.$tripStore, arrayList);
            if (boardingPasses.size() > 0) {
                // Attach the matching boarding passes to every segment of the trip
                for (TripSegment tripSegment : this.this$0.$tripStore.getSegments()) {
                    tripSegment.setBoardingPasses(TripSyncService.findBoardingPasses(TripSyncService.companion, boardingPasses, tripSegment));
                }
            }
        }
        JsonTripsHandler handler = this.this$0;
        handler.$onDone.invoke(handler.$tripStore);
    }

    TripsLoadedCallback(JsonTripsHandler jsonTripsHandler) {
        super(1);
        this.this$0 = jsonTripsHandler;
    }
}
