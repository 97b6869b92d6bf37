/*
 * RecyclerView adapter for a list of miles-and-cash payment options with one selected index. Each
 * row shows the option's name, marks the selected row with an icon and the selected text style,
 * and fades disabled rows. Row clicks go to MilesCashItemClickListener. For an enabled item it
 * updates selectedIndex and calls onMilesCashSelected; for a disabled item it asks for a
 * restricted-cabin toast. The static accessors let that listener and the view holder reach the
 * adapter's private state.
 */
package b.a.b.milescash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.config.remote.ResourceStore;
import app.style.ViewStyler;
import app.util.FeatureFlags;
import app.search.model.MilesAndCashObject;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.cabin.dialog.ColorUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class MilesCashAdapter extends RecyclerView.Adapter<MilesCashAdapter.MilesCashViewHolder> {
    private final Context context;
    /**
     * May be null; getItemCount then reports zero rows, and bind does nothing.
     */
    private final ArrayList<MilesAndCashObject> milesAndCashList;

    private final Function1<Integer, Unit> onMilesCashSelected;
    /**
     * Index of the chosen row. A value outside the list, or one pointing at a disabled item,
     * leaves no row marked.
     */
    private int selectedIndex;
    /**
     * The last toast shown, kept so that the next one can cancel it first.
     */
    private Toast toast;

    public MilesCashAdapter(Context context,
                            ArrayList<MilesAndCashObject> milesAndCashList,
                            int selectedIndex,
                            Function1<? super Integer, Unit> onMilesCashSelected) {
        super();
        this.context = context;
        this.milesAndCashList = milesAndCashList;
        this.selectedIndex = selectedIndex;
        // Unchecked cast that narrows the wildcard type; within these files the function is
        // invoked with a row position.
        this.onMilesCashSelected = (Function1<Integer, Unit>) onMilesCashSelected;
    }

    public static final Context getContext(MilesCashAdapter adapter) {
        return adapter.context;
    }

    public static final ArrayList getMilesAndCashList(MilesCashAdapter adapter) {
        return adapter.milesAndCashList;
    }

    public static final Function1<Integer, Unit> getOnMilesCashSelected(MilesCashAdapter adapter) {
        return adapter.onMilesCashSelected;
    }

    public static final int getSelectedIndex(MilesCashAdapter adapter) {
        return adapter.selectedIndex;
    }

    public static final void setSelectedIndex(MilesCashAdapter adapter, int selectedIndex) {
        adapter.selectedIndex = selectedIndex;
    }

    /**
     * Called for disabled items from the click listener; it shows the restricted toast and leaves
     * selectedIndex unchanged.
     */
    public static final void selectItem(MilesCashAdapter adapter, MilesAndCashObject item) {
        adapter.showRestrictedToast(item);
    }

    @Override
    public void onBindViewHolder(MilesCashViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public MilesCashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(LayoutIds.layout_miles_cash_item, parent, false);
        return new MilesCashViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.milesAndCashList != null ? this.milesAndCashList.size() : 0;
    }

    public final class MilesCashViewHolder
            extends RecyclerView.ViewHolder {
        final MilesCashAdapter outer = MilesCashAdapter.this;

        private final FrameLayout milesCashDivider;
        private final TextView milesCashText;
        private final ImageView milesSelectionIcon;

        public MilesCashViewHolder(View view) {
            super(view);
            this.milesCashText = (TextView) view.findViewById(ResourceIds.miles_and_cash_text);
            this.milesSelectionIcon = (ImageView) view.findViewById(ResourceIds.miles_selection_icon);
            this.milesCashDivider = (FrameLayout) view.findViewById(ResourceIds.miles_and_cash_divider);
            this.milesCashDivider.setBackgroundColor(ColorUtil.resolveColor("divider1"));
        }

        public final void bind(int position) {
            ArrayList list = MilesCashAdapter.getMilesAndCashList(this.outer);
            if (list != null) {
                MilesAndCashObject item = (MilesAndCashObject) list.get(position);
                this.milesCashText.setText(item.getName());
                // The icon and selected style need both conditions: for example, selectedIndex 2
                // on a disabled item leaves every row unmarked.
                if (position == MilesCashAdapter.getSelectedIndex(this.outer) && !item.isDisabled()) {
                    this.milesSelectionIcon.setVisibility(View.VISIBLE);
                    ViewStyler.applyStyle(this.milesCashText, "list3SelectedText", MilesCashAdapter.getContext(this.outer));
                } else {
                    this.milesSelectionIcon.setVisibility(View.GONE);
                    ViewStyler.applyStyle(this.milesCashText, "list3ItemText", MilesCashAdapter.getContext(this.outer));
                }

                // Disabled rows are faded to 40% opacity and made non-clickable. Both branches set
                // every property, so a recycled view does not keep the previous item's look.
                if (item.isDisabled()) {
                    this.milesCashText.setAlpha(0.4F);
                    this.itemView.setClickable(false);
                    this.milesCashText.setEnabled(false);
                } else {
                    this.milesCashText.setAlpha(1.0F);
                    this.itemView.setClickable(true);
                    this.milesCashText.setEnabled(true);
                }

                // A new listener captures this item and position on each bind, so a click refers
                // to the data currently bound to the row.
                this.itemView.setOnClickListener(new MilesCashItemClickListener(item, this, position));
            }

        }
    }

    /**
     * Cancelling the previous toast first means quick taps on disabled rows replace the message
     * instead of queueing several.
     */
    private final void showRestrictedToast(final MilesAndCashObject item) {
        Toast previousToast = this.toast;
        if (previousToast != null) {
            previousToast.cancel();
        }

        Context context = this.context;
        // The item's name is inserted into the restricted-cabin text through FeatureFlags.format.
        // The Toasty info toast is long and shown without an icon; a null context yields no toast.
        this.toast = context != null
                ? es.dmoral.toasty.Toasty.info(context, FeatureFlags.format(ResourceStore.Companion.getString("tx_merciapps_restricted_cabin_info"), kotlin.collections.CollectionsKt.listOf(item.getName())), 1, false)
                : null;

        Toast shownToast = this.toast;
        if (shownToast != null) {
            shownToast.show();
        }

    }
}
