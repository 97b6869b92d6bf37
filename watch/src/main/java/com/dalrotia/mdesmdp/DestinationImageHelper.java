package com.dalrotia.mdesmdp;

import com.dalrotia.merci.np.R;

/** The watch screen's view ids, under the name the watch's MainActivity reads them by. */
final class DestinationImageHelper {
    static final int wearableRecyclerView = R.id.wearableRecyclerView;
    static final int circularProgress = R.id.circularProgress;

    private DestinationImageHelper() {
    }
}
