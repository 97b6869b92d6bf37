/*
 * Makes a button of the claim-miles assistant act as back: the listener keeps the assistant and
 * asks it for its activity on each click.
 */
package app.loyalty.miles.view;

import android.content.Context;
import android.view.View;

final class ClaimMilesBackClickListener implements View.OnClickListener {
    final Context context;
    /**
     * Read through ClaimMilesAssistant.getActivity at click time, so the activity is looked up
     * then, not when the listener is built.
     */
    final ClaimMilesAssistant owner;

    ClaimMilesBackClickListener(Context context, ClaimMilesAssistant claimMilesAssistant) {
        this.context = context;
        this.owner = claimMilesAssistant;
    }

    @Override
    public final void onClick(View view) {
        // Acts like the system back button on the assistant's activity.
        ClaimMilesAssistant.getActivity(owner).onBackPressed();
    }
}
