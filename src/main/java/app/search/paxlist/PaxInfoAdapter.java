/*
 * RecyclerView adapter listing optional passenger-info toggles, each row a ToggleInfoView with a
 * title, a switch and an optional info icon. It works on copies of the lists it receives, and the
 * row listeners write each switch state back into those copied elements. Turning a switch on opens
 * a detail dialog, and tapping the icon opens an info dialog. Both dialogs are built through
 * WebViewDialogHandler, with AlertOkBinder or AlertMessageBinder wiring their buttons. Callers
 * read the outcome through getSelectedPaxInfoTypes and getPaxInfoTypes.
 */
package app.search.paxlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.config.remote.ResourceStore;
import app.search.model.PaxInfoType;
import app.mobile.booking.dialog.alert.WebViewDialogHandler;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.cabin.dialog.ColorUtil;
import com.dalrotia.mdp.uiKitCommon.toggleinfoview.ToggleInfoView;

import java.util.ArrayList;

public final class PaxInfoAdapter extends RecyclerView.Adapter<PaxInfoAdapter.PaxInfoViewHolder> {

    private final FragmentActivity activity;
    /**
     * Copy of the displayed items; rows bind to it by position, and the switch listeners change
     * its elements in place.
     */
    private ArrayList<PaxInfoType> paxInfoTypes;
    /**
     * Copy of the third constructor list, followed by the same element objects as paxInfoTypes, so
     * a toggle is visible through both lists.
     */
    private ArrayList<PaxInfoType> selectedPaxInfoTypes;

    public PaxInfoAdapter(FragmentActivity activity, ArrayList<PaxInfoType> paxInfoTypes, ArrayList<PaxInfoType> paxInfoTypeList) {
        super();
        this.activity = activity;
        // Copying means toggles change the adapter's own PaxInfoType objects, not the caller's; a
        // null input gives an empty list.
        this.paxInfoTypes = PaxInfoCopier.copyPaxInfoTypes(paxInfoTypes);
        this.selectedPaxInfoTypes = PaxInfoCopier.copyPaxInfoTypes(paxInfoTypeList);
        // addAll shares the element references instead of copying them again. If both inputs
        // contain the same id, this list holds both entries.
        this.selectedPaxInfoTypes.addAll(this.paxInfoTypes);
    }

    /**
     * Static hooks that let the row listeners reach the private dialog methods through the view
     * holder's outer reference.
     */
    public static final void onInfoClicked(PaxInfoAdapter adapter, PaxInfoType paxInfoType) {
        adapter.showInfoDialog(paxInfoType);
    }

    public static final void onToggled(PaxInfoAdapter adapter, PaxInfoType paxInfoType) {
        adapter.showDetailDialog(paxInfoType);
    }

    public final ArrayList<PaxInfoType> getSelectedPaxInfoTypes() {
        return this.selectedPaxInfoTypes;
    }

    public final ArrayList<PaxInfoType> getPaxInfoTypes() {
        return this.paxInfoTypes;
    }

    @Override
    public void onBindViewHolder(PaxInfoViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Rows come only from paxInfoTypes; the extra entries in selectedPaxInfoTypes are not
        // shown.
        return this.paxInfoTypes.size();
    }

    /**
     * The title is looked up from infoKey. The text looked up from infoMessageKey goes to
     * AlertMessageBinder, whose positive button opens it as a URL.
     */
    private final void showInfoDialog(final PaxInfoType paxInfoType) {
        String cancelText = ResourceStore.Companion.getString("tx_merciapps_cancel");
        String viewMoreText = ResourceStore.Companion.getString("tx_merciapps_view_more");
        String message = ResourceStore.Companion.getString(paxInfoType.getInfoMessageKey());
        // without a message only a single OK button is offered
        if (message.length() == 0) {
            viewMoreText = ResourceStore.Companion.getString("tx_merci_awd_ok");
            cancelText = "";
        }

        WebViewDialogHandler.Companion.create(WebViewDialogHandler.companion,
                null,
                ResourceStore.Companion.getString(paxInfoType.getInfoKey()),
                viewMoreText,
                cancelText,
                new AlertMessageBinder(message),
                null,
                false,
                97,
                null
        ).show(this.activity.getSupportFragmentManager(), "alert_dialog");
    }

    /**
     * Opened when a switch turns on; shows the text for detailKey, and AlertOkBinder makes the
     * positive button dismiss the dialog.
     */
    private final void showDetailDialog(final PaxInfoType paxInfoType) {
        WebViewDialogHandler.Companion.create(WebViewDialogHandler.companion, null,
                ResourceStore.Companion.getString(paxInfoType.getDetailKey()),
                null, "", AlertOkBinder.INSTANCE,
                null, false, 101, null)
                .show(this.activity.getSupportFragmentManager(), "alert_dialog");
    }

    @Override
    public PaxInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_pax_info, parent, false);
        return new PaxInfoViewHolder(view);
    }

    public final class PaxInfoViewHolder
            extends RecyclerView.ViewHolder {
        /**
         * Explicit handle on the enclosing adapter, so the listeners, which hold only the view
         * holder, can reach it.
         */
        public final PaxInfoAdapter outer = PaxInfoAdapter.this;

        private final View divider;
        private final ToggleInfoView toggleInfoView;

        public PaxInfoViewHolder(View view) {
            super(view);
            this.toggleInfoView = (ToggleInfoView) view.findViewById(ResourceIds.toggle_info_view);
            this.divider = view.findViewById(ResourceIds.toggle_info_divider);
            this.divider.setBackgroundColor(ColorUtil.resolveColor("divider1"));
        }

        private final void bindPaxInfo(final ToggleInfoView binding, final PaxInfoType paxInfoType) {
            binding.getToggleText().setText(ResourceStore.Companion.getString(paxInfoType.getTitleKey()));
            // The old listener is removed before setChecked. This keeps restoring a recycled row's
            // state from firing the previous item's listener and wrongly opening a detail dialog
            // or changing its selection.
            binding.getToggleSwitch().setOnCheckedChangeListener(null);
            binding.getToggleSwitch().setChecked(paxInfoType.isSelected());
            // An empty infoKey hides the icon; otherwise the icon is shown and opens this item's
            // info dialog.
            if (paxInfoType.getInfoKey().length() == 0) {
                binding.getInfoImage().setVisibility(View.GONE);
            } else {
                binding.getInfoImage().setVisibility(View.VISIBLE);
                binding.getInfoImage().setOnClickListener(
                        new PaxInfoIconClickListener(
                                paxInfoType, this, binding));
            }

            // Attached only after the checked state is set, so only later changes to the switch
            // reach the new listener.
            binding.getToggleSwitch().setOnCheckedChangeListener(
                    new PaxInfoSwitchListener(
                            paxInfoType, this, binding));
        }

        public final void bind(int position) {
            PaxInfoType paxInfoType = this.outer.getPaxInfoTypes().get(position);
            this.bindPaxInfo(this.toggleInfoView, paxInfoType);
        }
    }
}
