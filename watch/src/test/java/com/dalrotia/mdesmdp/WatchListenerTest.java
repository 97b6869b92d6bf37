/*
 * Checks that a trip list sent on "/trip" is stored as the TYPE_TRIP value in the watch's
 * database.
 */
package com.dalrotia.mdesmdp;

import static org.junit.Assert.assertEquals;

import com.dalrotia.mdesmdp.storage.DataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class WatchListenerTest {

    @Test
    public void aTripListFromThePhoneIsStoredInTheWatchDatabase() throws Exception {
        String trips = "{\"flights\":[{\"departureCode\":\"LHR\",\"arrivalCode\":\"JFK\",\"flightNumber\":\"101\"}]}";

        WatchScreen.phoneSends("/trip", trips);

        // Room refuses the main thread (the test's own)
        String stored = Executors.newSingleThreadExecutor()
                .submit(() -> DataRepository.INSTANCE.getData("TYPE_TRIP")).get();
        // Exact string equality: the message text is stored as sent, not parsed and written out
        // again.
        assertEquals(trips, stored);
    }
}
