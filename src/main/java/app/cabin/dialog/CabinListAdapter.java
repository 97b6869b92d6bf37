/*
 * Binds a list of cabin classes to RecyclerView rows, marks the row at selectedIndex with a check
 * icon and fades disabled cabins. Each bind attaches a CabinClickListener. That listener uses the
 * static accessors here to update selectedIndex and call onCabinSelected, or to show a toast
 * explaining why a disabled cabin cannot be picked. selectedIndex is the only mutable selection
 * state, and rows read it on every bind, so a change appears only after the rows are redrawn.
 */
package app.cabin.dialog;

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
import app.search.model.CabinObject;
import app.search.model.PaxObject;
import app.res.CommonStrings;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.search.SearchUiKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CabinListAdapter extends RecyclerView.Adapter<CabinListAdapter.CabinViewHolder> {
   private final Context context;
   private final ArrayList<CabinObject> cabinList;
   private final ArrayList<PaxObject> paxList;
   /**
    * Row position of the checked cabin; it changes only through setSelectedIndex.
    */
   private int selectedIndex;
   /**
    * Called with the tapped row position; in the dialog it hands the choice back to the target
    * fragment.
    */
   private final Function1<Integer, Unit> onCabinSelected;
   /**
    * The last toast shown, kept so that a new one can cancel it.
    */
   private Toast toast;

   @Override
   public CabinListAdapter.CabinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.context).inflate(LayoutIds.layout_cabin_item, parent, false);
      return new CabinListAdapter.CabinViewHolder(view);
   }

   @Override
   public void onBindViewHolder(CabinListAdapter.CabinViewHolder holder, int position) {
      holder.bind(position);
   }

   @Override
   public int getItemCount() {
      ArrayList<CabinObject> list = this.cabinList;
      // A null cabin list counts as an empty list.
      return list != null ? list.size() : 0;
   }

   // The restriction reason decides which message the toast shows
   private final void showRestrictionToast(CabinObject cabin) {
      String message;
      String reason = cabin.getReasonToDisable();
      // For this reason, the message names the affected passengers, formatted for the cabin code
      // with the app's comma string, followed by the cabin name. Any other reason, null included,
      // gets the generic message with only the cabin name.
      if ("restrictedByPaxTypeCabinClassRestriction".equals(reason)) {
         message = FeatureFlags.format(ResourceStore.companion.getString("tx_merciapps_pax_cabin_restriction_msg"), kotlin.collections.CollectionsKt.mutableListOf(new String[]{SearchUiKt.formatCabinPassengers(cabin.getCode(), this.paxList, this.context != null ? this.context.getString(CommonStrings.comma) : null), cabin.getName()}));
      } else {
         message = FeatureFlags.format(ResourceStore.companion.getString("tx_merciapps_restricted_cabin_info"), kotlin.collections.CollectionsKt.listOf(cabin.getName()));
      }

      Toast toast = this.toast;
      // Cancelling the previous toast keeps rapid taps on disabled rows from stacking messages.
      if (toast != null && toast != null) {
         toast.cancel();
      }

      // Duration 1 is Toast.LENGTH_LONG; with no context, no toast is built or shown.
      this.toast = this.context != null ? es.dmoral.toasty.Toasty.info(this.context, message, 1, false) : null;
      toast = this.toast;
      if (toast != null) {
         toast.show();
      }
   }

   /**
    * These static accessors let the row holder and CabinClickListener reach the adapter's private
    * state.
    */
   public static final ArrayList getCabinList(CabinListAdapter adapter) {
      return adapter.cabinList;
   }

   public static final Context getContext(CabinListAdapter adapter) {
      return adapter.context;
   }

   public static final Function1 getOnCabinSelected(CabinListAdapter adapter) {
      return adapter.onCabinSelected;
   }

   public static final int getSelectedIndex(CabinListAdapter adapter) {
      return adapter.selectedIndex;
   }

   public static final void setSelectedIndex(CabinListAdapter adapter, int index) {
      adapter.selectedIndex = index;
   }

   public static final void showRestriction(CabinListAdapter adapter, CabinObject cabin) {
      adapter.showRestrictionToast(cabin);
   }

   public CabinListAdapter(Context context, ArrayList<CabinObject> cabinList, ArrayList<PaxObject> paxList, int selectedIndex, Function1<? super Integer, Unit> onCabinSelected) {
      super();
      this.context = context;
      this.cabinList = cabinList;
      this.paxList = paxList;
      this.selectedIndex = selectedIndex;
      // Unchecked cast that narrows the wildcard callback type so it can be stored and invoked
      // with an Integer.
      this.onCabinSelected = (Function1<Integer, Unit>) onCabinSelected;
   }

   public final class CabinViewHolder extends RecyclerView.ViewHolder {
      private final TextView cabinText;
      private final ImageView selectionIcon;
      private final FrameLayout cabinDivider;
      // Outer adapter, reached by the row's click listener
      final CabinListAdapter adapter = CabinListAdapter.this;

      /**
       * Sets every part of the row on each call, because RecyclerView reuses holders and state
       * left from another cabin must be overwritten.
       */
      public final void bind(int position) {
         ArrayList list = CabinListAdapter.getCabinList(CabinListAdapter.this);
         if (list != null) {
            // position must lie within the list; a null list leaves the row untouched.
            Object item = list.get(position);
            CabinObject cabin = (CabinObject)item;
            TextView nameView = this.cabinText;
            nameView.setText(cabin.getName());
            ImageView icon;
            // The icon and selected style need both conditions, so a disabled cabin stored as
            // selectedIndex still shows unchecked.
            if (position == CabinListAdapter.getSelectedIndex(CabinListAdapter.this) && !cabin.isDisabled()) {
               icon = this.selectionIcon;
               icon.setVisibility(View.VISIBLE);
               nameView = this.cabinText;
               ViewStyler.applyTextStyle(nameView, "list3SelectedText", CabinListAdapter.getContext(CabinListAdapter.this));
            } else {
               icon = this.selectionIcon;
               icon.setVisibility(View.GONE);
               nameView = this.cabinText;
               ViewStyler.applyTextStyle(nameView, "list3ItemText", CabinListAdapter.getContext(CabinListAdapter.this));
            }

            if (cabin.isDisabled()) {
               nameView = this.cabinText;
               // Faded, disabled text marks the cabin as unavailable.
               nameView.setAlpha(0.4F);
               View rowView = this.itemView;
               // The listener set below makes the row clickable again, so a tap on a disabled
               // cabin still reaches CabinClickListener, which shows the restriction toast.
               rowView.setClickable(false);
               nameView = this.cabinText;
               nameView.setEnabled(false);
            } else {
               nameView = this.cabinText;
               nameView.setAlpha(1.0F);
               nameView.setEnabled(true);
            }

            // The listener captures this bind's cabin and position; notifyDataSetChanged after a
            // selection rebinds the rows and replaces it.
            this.itemView.setOnClickListener(new CabinClickListener(cabin, this, position));
         }

      }

      public CabinViewHolder(View view) {
         super(view);
         this.cabinText = (TextView)view.findViewById(ResourceIds.cabin_text);
         this.selectionIcon = (ImageView)view.findViewById(ResourceIds.selection_icon);
         this.cabinDivider = (FrameLayout)view.findViewById(ResourceIds.cabin_divider);
         FrameLayout divider = this.cabinDivider;
         // ColorUtil gives 0, a transparent divider, when the theme has no value for "divider1".
         divider.setBackgroundColor(ColorUtil.resolveColor("divider1"));
      }
   }
}
