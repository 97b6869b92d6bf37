/*
 * Shows a list of cabins as selectable rows in a RecyclerView, with at most one row marked as
 * selected. The adapter holds the context, a possibly null list of Cabin objects, the selected
 * position and a callback. Each CabinViewHolder reads these through its enclosing adapter when
 * bound. It sets the row title from the cabin name, and shows the selection icon and selected text
 * style only on the row whose position equals selectedIndex. A tap goes through
 * CabinClickListener, which updates selectedIndex with the static accessors, reports the position
 * to the callback and rebinds the rows.
 */
package app.enroll.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.enroll.model.Cabin;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.style.ViewStyler;
import app.style.color.ColorResolver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CabinAdapter extends RecyclerView.Adapter<CabinAdapter.CabinViewHolder> {
    private final Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private final ArrayList<Cabin> cabins;
    /**
     * Position of the selected row; it is not range-checked, so a value outside the list marks no
     * row.
     */
    private int selectedIndex;
    /**
     * Receives the adapter position of a tapped row after selectedIndex has been updated.
     */
    private final Function1<Integer, Unit> onCabinSelected;

    @Override
    public void onBindViewHolder(CabinViewHolder viewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "holder");
        viewHolder.bindItem();
    }

    @Override
    public int getItemCount() {
        ArrayList<Cabin> arrlist = this.cabins;
        return arrlist == null ? 0 : arrlist.size();
    }

    @Override
    public CabinViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(this.context).inflate(LayoutIds.layout_action_sheet_item, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(v, "LayoutInflater.from(cont\u2026      false\n            )");
        return new CabinViewHolder(v);
    }

    /**
     * cabins may be null and n is stored as selectedIndex unchanged; only the callback is checked
     * for null. The wildcard callback type is cast to Function1<Integer, Unit>, which holds
     * because it is invoked with Integer positions.
     */
    public CabinAdapter(Context context, ArrayList<Cabin> arrayList, int n, Function1<? super Integer, Unit> onCabinSelected) {
        Intrinsics.checkParameterIsNotNull(onCabinSelected, "onCabinSelected");
        this.context = context;
        this.cabins = arrayList;
        this.selectedIndex = n;
        this.onCabinSelected = (Function1<Integer, Unit>) onCabinSelected;
    }

    /**
     * These static accessors let CabinClickListener, a separate class, reach the adapter's private
     * state; it calls setSelectedIndex and getOnCabinSelected.
     */
    public static final Context getContext(CabinAdapter cabinAdapter) {
        return cabinAdapter.context;
    }

    public static final ArrayList getCabins(CabinAdapter cabinAdapter) {
        return cabinAdapter.cabins;
    }

    public static final int getSelectedIndex(CabinAdapter cabinAdapter) {
        return cabinAdapter.selectedIndex;
    }

    public static final void setSelectedIndex(CabinAdapter cabinAdapter, int n) {
        cabinAdapter.selectedIndex = n;
    }

    public static final Function1 getOnCabinSelected(CabinAdapter cabinAdapter) {
        return cabinAdapter.onCabinSelected;
    }

    public final class CabinViewHolder extends RecyclerView.ViewHolder {
        // The owning adapter, reached from CabinClickListener.
        final CabinAdapter adapter = CabinAdapter.this;
        private final FrameLayout divider;
        private final ImageView selectionIcon;
        private final TextView titleText;

        public final void bindItem() {
            // With a null list getItemCount is zero, so rows are normally not bound; the default
            // Cabin only keeps getName callable in that case.
            Cabin cabin = new Cabin(null, null, 3, null);
            if (cabins != null) {
                cabin = (Cabin) cabins.get(getAdapterPosition());
                Intrinsics.checkExpressionValueIsNotNull(cabin, "cabinList[adapterPosition]");
            }
            TextView textView = titleText;
            Intrinsics.checkExpressionValueIsNotNull(textView, "titleText");
            textView.setText(cabin.getName());
            // Only the row at selectedIndex shows the icon with the selected style.
            // Every other row hides it, since views are recycled.
            if (getAdapterPosition() == selectedIndex) {
                ImageView imageView = selectionIcon;
                Intrinsics.checkExpressionValueIsNotNull(imageView, "selectionIcon");
                imageView.setVisibility(View.VISIBLE);
                TextView textView2 = titleText;
                Intrinsics.checkExpressionValueIsNotNull(textView2, "titleText");
                ViewStyler.applyStyle(textView2, "list3SelectedText", context);
            } else {
                ImageView imageView = selectionIcon;
                Intrinsics.checkExpressionValueIsNotNull(imageView, "selectionIcon");
                imageView.setVisibility(View.GONE);
                TextView textView3 = titleText;
                Intrinsics.checkExpressionValueIsNotNull(textView3, "titleText");
                ViewStyler.applyStyle(textView3, "list3ItemText", context);
            }
            // A new listener is set on every bind; it reads the adapter position when tapped, not
            // when bound.
            itemView.setOnClickListener(new CabinClickListener(this));
        }

        public CabinViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.titleText = (TextView) view.findViewById(ResourceIds.item_text);
            this.selectionIcon = (ImageView) view.findViewById(ResourceIds.selection_icon);
            this.divider = (FrameLayout) view.findViewById(ResourceIds.item_divider);
            // The divider colour is set once per holder, since it does not depend on the bound
            // cabin.
            this.divider.setBackgroundColor(ColorResolver.resolveColor("divider1"));
        }
    }
}
