/*
 * Click listener for a row's info icon; it passes the row's PaxInfoType to PaxInfoAdapter through
 * the view holder's outer reference, which opens the info dialog for that type.
 */
package app.search.paxlist;

import android.view.View;

import app.search.model.PaxInfoType;
import com.dalrotia.mdp.uiKitCommon.toggleinfoview.ToggleInfoView;

final class PaxInfoIconClickListener
        implements View.OnClickListener {
    final PaxInfoType paxInfoType;
    final PaxInfoAdapter.PaxInfoViewHolder viewHolder;
    final ToggleInfoView toggleInfoView;

    PaxInfoIconClickListener(PaxInfoType paxInfoType, PaxInfoAdapter.PaxInfoViewHolder viewHolder, ToggleInfoView toggleInfoView) {
        this.paxInfoType = paxInfoType;
        this.viewHolder = viewHolder;
        this.toggleInfoView = toggleInfoView;
    }

    @Override
    public final void onClick(View it) {
        PaxInfoAdapter.onInfoClicked(this.viewHolder.outer, this.paxInfoType);
    }
}
