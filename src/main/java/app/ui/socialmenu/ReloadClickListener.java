/*
 * Passes a tapped row's button to the listener of the adapter that holds the row when it is
 * tapped. The adapter is found through the row's parent list at click time, not when the row was
 * bound.
 */
package app.ui.socialmenu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.mdp.core.model.data.button.CustomButton;

/** A tapped row of the social media menu: hands its button to the adapter's listener. */
final class ReloadClickListener implements View.OnClickListener {
    private final SocialMediaMenuAdapter.ViewHolder holder;
    private final CustomButton customButton;

    ReloadClickListener(SocialMediaMenuAdapter.ViewHolder holder, CustomButton customButton) {
        this.holder = holder;
        this.customButton = customButton;
    }

    @Override
    public void onClick(View view) {
        // The parent is null once the row is detached, and then the tap does nothing.
        RecyclerView list = (RecyclerView) holder.itemView.getParent();
        if (list != null && list.getAdapter() instanceof SocialMediaMenuAdapter) {
            SocialMediaMenuAdapter.getListener((SocialMediaMenuAdapter) list.getAdapter()).invoke(customButton);
        }
    }
}
