/*
 * Shows a dialog at the bottom of the screen that lists cabin classes and returns the chosen index
 * to the fragment that opened it. The companion factory packs the cabin list, passenger list and
 * current selection into the arguments bundle. onViewCreated reads them back to build the list
 * adapter, whose selection callback is a CabinSelectHandler bound to this fragment and ends in
 * returnSelection. The result reaches the target fragment through onActivityResult, and then the
 * dialog closes. Optional FragmentCallbacks are told about creation steps under the tag
 * "cabin_dialog", and view lookups go through a per-view cache that onDestroyView clears.
 */
package app.cabin.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.remote.ResourceStore;
import app.style.ViewStyler;
import app.search.callbacks.FragmentCallbacks;
import app.search.model.CabinObject;
import app.search.model.PaxObject;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StyleRes;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CabinDialogFragment extends DialogFragment {
   /**
    * The single companion instance that holds the factory behind newInstance.
    */
   public static final CabinDialogFragment.Companion Companion = new CabinDialogFragment.Companion(null);
   public CabinListAdapter cabinListAdapter;
   public RecyclerView cabinListView;
   public TextView cabinHeader;
   /**
    * Set only through setFragmentCallbacks from the factory; it may be null, and every use checks
    * for that.
    */
   private FragmentCallbacks fragmentCallbacks;
   /**
    * Raw map from view id to the View found for it; created lazily by findCachedViewById.
    */
   private HashMap viewCache;

   /**
    * Static setter so the companion factory can fill the private field before the fragment is
    * shown.
    */
   public static final void setFragmentCallbacks(CabinDialogFragment fragment, FragmentCallbacks callbacks) {
      fragment.fragmentCallbacks = callbacks;
   }

   // Hands the chosen index back to the target fragment and closes the dialog
   private final void returnSelection(int selection) {
      Intent data = new Intent();
      // The target must read the index back under "selection_key" in its onActivityResult.
      data.putExtra("selection_key", selection);
      Fragment targetFragment = this.getTargetFragment();
      // Without a target fragment the choice is dropped, but the dialog still closes below.
      if (targetFragment != null) {
         Fragment target = targetFragment;
         // -1 is Activity.RESULT_OK, which marks the result as a completed choice.
         int resultCode = -1;
         int requestCode = this.getTargetRequestCode();
         Intent resultData = data;
         target.onActivityResult(requestCode, resultCode, resultData);
      }

      this.dismiss();
   }

   // Bottom-aligned, full width, without the default background
   private final void applyWindowLayout() {
      Dialog dialog = this.getDialog();
      Window window;
      if (dialog != null) {
         Dialog currentDialog = dialog;
         window = currentDialog.getWindow();
      } else {
         window = null;
      }

      if (window != null) {
         Window dialogWindow = window;
         // 80 is Gravity.BOTTOM; the -1 and -2 below are MATCH_PARENT width and WRAP_CONTENT
         // height.
         dialogWindow.setGravity(80);
         dialogWindow.setLayout(-1, -2);
         dialogWindow.setBackgroundDrawable(null);
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      // Runs on every start, once the dialog and its window exist.
      this.applyWindowLayout();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Dialog dialog = this.getDialog();
      Window dialogWindow;
      if (dialog != null) {
         Dialog it = dialog;
         dialogWindow = it.getWindow();
      } else {
         dialogWindow = null;
      }

      Window window = dialogWindow;
      if (window != null) {
         Window currentWindow = window;
         WindowManager.LayoutParams attributes = currentWindow.getAttributes();
         if (attributes != null) {
            WindowManager.LayoutParams it = attributes;
            // Sets the dialog window's enter and exit animation from the app's style resources.
            int animationStyle = StyleRes.DialogAnimation;
            it.windowAnimations = animationStyle;
         }
      }

      FragmentCallbacks callbacks = this.fragmentCallbacks;
      if (callbacks != null) {
         FragmentCallbacks it = callbacks;
         // Tells the listener that activity-level setup for this dialog is done.
         it.onFragmentCreated("cabin_dialog");
      }
   }

   public static final void selectCabin(CabinDialogFragment fragment, int selection) {
      fragment.returnSelection(selection);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(LayoutIds.layout_cabin_dialog, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Both lookups go through the cache, and the casts assume the layout holds these ids with
      // these view types.
      RecyclerView foundList = (RecyclerView)this.findCachedViewById(ResourceIds.cabin_list_view);
      this.cabinListView = foundList;
      TextView foundHeader = (TextView)this.findCachedViewById(ResourceIds.cabin_header);
      this.cabinHeader = foundHeader;
      TextView header = this.cabinHeader;
      // The header text is looked up by key in ResourceStore rather than taken from the layout.
      header.setText(ResourceStore.companion.getString("tx_merciapps_select_class"));
      header = this.cabinHeader;
      ViewStyler.applyTextStyle(header, "list3TitleText", this.getContext());
      header = this.cabinHeader;
      Drawable background = header.getBackground();
      Object backgroundDrawable = background;
      // Only a GradientDrawable background can be recoloured here; any other background is left as
      // it is.
      if (!(background instanceof GradientDrawable)) {
         backgroundDrawable = null;
      }

      GradientDrawable gradient = (GradientDrawable)backgroundDrawable;
      if (gradient != null) {
         GradientDrawable headerBackground = gradient;
         // ColorUtil returns 0 when the theme has no value for the key, which gives a transparent
         // fill.
         headerBackground.setColor(ColorUtil.resolveColor("list3TitleBg"));
      }

      Bundle arguments = this.getArguments();
      if (arguments != null) {
         Bundle it = arguments;
         // The selection argument decides which row starts checked. The callback wraps this
         // fragment, so a tap on an enabled row ends in returnSelection.
         this.cabinListAdapter = new CabinListAdapter(this.getActivity(), it.getParcelableArrayList("cabin_list_key"), it.getParcelableArrayList("pax_list_key"), it.getInt("selection"), new CabinSelectHandler(this));
      }

      // Without arguments, cabinListAdapter stays null and the list is given no adapter.
      ViewGroup listGroup = this.cabinListView;
      listGroup.setBackgroundColor(ColorUtil.resolveColor("list3SelectedBg"));
      RecyclerView listView = this.cabinListView;
      listView.setAdapter(this.cabinListAdapter);
      listView = this.cabinListView;
      listView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      FragmentCallbacks callbacks = this.fragmentCallbacks;
      if (callbacks != null) {
         callbacks.onFragmentViewCreated("cabin_dialog");
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Dropping cached views here keeps them from outliving the view hierarchy they belong to.
      this.clearViewCache();
   }

   // Caches view lookups until the view is destroyed
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      HashMap cache = this.viewCache;
      View cached = (View)cache.get(id);
      View found = cached;
      // A miss, including an id cached earlier as null, searches the current root view and stores
      // whatever it finds.
      if (cached == null) {
         View root = this.getView();
         // Before the view exists or after it is gone there is no root, so null is returned and
         // nothing is cached.
         if (root == null) {
            return null;
         }

         found = root.findViewById(id);
         cache.put(id, found);
      }

      return found;
   }

   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         HashMap it = cache;
         it.clear();
      }

   }

   /** For Kotlin callers, which name the factory on the class. */
   public static CabinDialogFragment newInstance(ArrayList<CabinObject> cabinList, ArrayList<PaxObject> paxList, int selection, FragmentCallbacks fragmentCallbacks) {
      return Companion.newInstance(cabinList, paxList, selection, fragmentCallbacks);
   }

   /**
    * Factory holder exposed through the static Companion field and the static newInstance wrapper.
    */
   public static final class Companion {
      public final CabinDialogFragment newInstance(ArrayList<CabinObject> cabinList, ArrayList<PaxObject> paxList, int selection, FragmentCallbacks fragmentCallbacks) {
         CabinDialogFragment fragment = new CabinDialogFragment();
         // The callbacks go into the field; the arguments bundle holds only the two lists and the
         // selection.
         CabinDialogFragment.setFragmentCallbacks(fragment, fragmentCallbacks);
         CabinDialogFragment target = fragment;
         Bundle args = new Bundle();
         // These keys must match the ones onViewCreated reads: "cabin_list_key", "pax_list_key"
         // and "selection".
         args.putParcelableArrayList("cabin_list_key", cabinList);
         args.putParcelableArrayList("pax_list_key", paxList);
         args.putInt("selection", selection);
         target.setArguments(args);
         return fragment;
      }

      private Companion() {
      }

      /**
       * Takes a DefaultConstructorMarker, passed as null by the Companion field, and only
       * delegates to the private constructor.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
