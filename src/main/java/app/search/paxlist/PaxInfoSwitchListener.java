/*
 * Checked-change listener for a row's switch. It stores the new state on the row's PaxInfoType
 * and, when the switch is turned on, asks the adapter to show that type's detail dialog.
 */
package app.search.paxlist;

import android.widget.CompoundButton;

import app.search.model.PaxInfoType;
import com.dalrotia.mdp.uiKitCommon.toggleinfoview.ToggleInfoView;

final class PaxInfoSwitchListener
        implements CompoundButton.OnCheckedChangeListener {
    final PaxInfoType paxInfoType;
    final PaxInfoAdapter.PaxInfoViewHolder viewHolder;
    final ToggleInfoView toggleInfoView;

    PaxInfoSwitchListener(PaxInfoType paxInfoType, PaxInfoAdapter.PaxInfoViewHolder viewHolder, ToggleInfoView toggleInfoView) {
        this.paxInfoType = paxInfoType;
        this.viewHolder = viewHolder;
        this.toggleInfoView = toggleInfoView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            PaxInfoAdapter.onToggled(this.viewHolder.outer, this.paxInfoType);
        }

        // Runs for both states after any dialog request, so turning the switch off only clears the
        // selection and opens no dialog.
        this.paxInfoType.setSelected(isChecked);
    }
}
