/*
 * On tap, asks ClaimMilesAssistant to validate its fields, with a FormSubmitHandler receiving the
 * boolean outcome that decides whether to submit.
 */
package app.loyalty.miles.view;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final ClaimMilesAssistant owner;

    SubmitClickListener(ClaimMilesAssistant claimMilesAssistant) {
        this.owner = claimMilesAssistant;
    }

    @Override
    public final void onClick(View view) {
        ClaimMilesAssistant.validateFields(owner, new FormSubmitHandler(this));
    }
}
