/*
 * Shows a bottom-anchored dialog that lists the Cabin items passed in under a styled header, and
 * reports the position the user picks. The factory stores the list and the preselected position in
 * the fragment arguments, and stores the listener in a field. onViewCreated reads those arguments
 * to build a CabinAdapter whose SelectionCallback sends a tap through onItemSelected into
 * setResultAndDismiss. The result reaches the target fragment through onActivityResult, and then
 * the sheet closes. Lifecycle steps are reported to the optional listener under the tag
 * "item_dialog".
 */
package app.enroll.view;

import android.app.Dialog;
import android.content.Intent;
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

import app.R;
import app.config.remote.ResourceStore;
import app.style.ViewStyler;
import app.style.color.ColorResolver;
import app.search.callbacks.FragmentCallbacks;
import app.enroll.model.Cabin;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActionSheetFragment extends DialogFragment {
   /**
    * One shared factory object, used by newInstance below.
    */
   public static final Factory FACTORY = new Factory((DefaultConstructorMarker)null);

   /** The name the enrolment page opens the sheet by. */
   public static ActionSheetFragment newInstance(ArrayList<Cabin> cabinList, int selection, FragmentCallbacks listener) {
      return FACTORY.newInstance(cabinList, selection, listener);
   }
   /**
    * Held only in memory, not in the arguments, so a fragment rebuilt from saved state has no
    * listener; each use checks it for null.
    */
   private FragmentCallbacks listener;
   /**
    * Maps a view id to the view found for it; created on the first lookup and emptied when the
    * view is destroyed.
    */
   private HashMap viewCache;

   /**
    * These three are assigned in onViewCreated and read there through checks that throw if they
    * are still unset.
    */
   public TextView titleHeader;
   public RecyclerView titleListView;
   public CabinAdapter titleListAdapter;

   public static final class Factory {
      private Factory() {
      }

      public final ActionSheetFragment newInstance(ArrayList<Cabin> cabinList, int selection, FragmentCallbacks listener) {
         Intrinsics.checkParameterIsNotNull(cabinList, "cabinList");
         ActionSheetFragment fragment = new ActionSheetFragment();
         // The listener cannot be put in the bundle, so it is set directly on the new instance.
         ActionSheetFragment.setListener(fragment, listener);
         Bundle bundle = new Bundle();
         // These two keys must match the ones onViewCreated reads back when it builds the adapter.
         bundle.putParcelableArrayList("item_list_key", cabinList);
         bundle.putInt("selection", selection);
         fragment.setArguments(bundle);
         return fragment;
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }
   }

   public static final void setListener(ActionSheetFragment fragment, FragmentCallbacks listener) {
      fragment.listener = listener;
   }

   /**
    * The target reads the position from the extra "selection_key", not from the "selection"
    * argument key; -1 is the standard RESULT_OK code. With no target fragment the choice is
    * dropped, but the sheet still closes.
    */
   private final void setResultAndDismiss(int selection) {
      Intent intent = new Intent();
      intent.putExtra("selection_key", selection);
      Fragment targetFragment = this.getTargetFragment();
      if (targetFragment != null) {
         targetFragment.onActivityResult(this.getTargetRequestCode(), -1, intent);
      }

      this.dismiss();
   }

   // Anchors the dialog to the bottom, full width, wrapping its content, without a background.
   private final void configureWindow() {
      Dialog dialog = this.getDialog();
      Window window;
      if (dialog != null) {
         window = dialog.getWindow();
      } else {
         window = null;
      }

      if (window != null) {
         window.setGravity(80);
      }

      if (window != null) {
         window.setLayout(-1, -2);
      }

      if (window != null) {
         window.setBackgroundDrawable(null);
      }

   }

   @Override
   public void onStart() {
      super.onStart();
      // Runs after super.onStart so the dialog and its window already exist; it is applied again
      // on every start.
      this.configureWindow();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
               // The animation style is set only when the dialog, its window and its attributes
               // all exist; otherwise the sheet shows without it.
               attributes.windowAnimations = R.style.DialogAnimation;
            }
         }
      }

      FragmentCallbacks callbacks = this.listener;
      if (callbacks != null) {
         callbacks.onCreated("item_dialog");
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      return inflater.inflate(R.layout.layout_action_sheet, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // getView is already set at this point, so the cached lookup can find the views; the checks
      // throw if the layout lacks either id.
      RecyclerView listView = (RecyclerView)this.findViewCached(R.id.action_list_view);
      Intrinsics.checkExpressionValueIsNotNull(listView, "action_list_view");
      this.titleListView = listView;
      TextView header = (TextView)this.findViewCached(R.id.action_sheet_header);
      Intrinsics.checkExpressionValueIsNotNull(header, "action_sheet_header");
      this.titleHeader = header;
      TextView titleHeader = this.titleHeader;
      if (titleHeader == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titleHeader");
         throw null;
      }

      titleHeader.setText(ResourceStore.Companion.getString("tx_merciapps_loyalty_select_title"));
      titleHeader = this.titleHeader;
      if (titleHeader == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titleHeader");
         throw null;
      }

      ViewStyler.applyStyle(titleHeader, "list3TitleText", this.getContext());
      titleHeader = this.titleHeader;
      if (titleHeader == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titleHeader");
         throw null;
      }

      titleHeader.setBackgroundColor(ColorResolver.getColor("list3TitleBg"));
      Bundle arguments = this.getArguments();
      // Without arguments no adapter is built, and the check further down throws, so the sheet
      // must be created through newInstance.
      if (arguments != null) {
         // Example: tapping row 2 makes the callback call onItemSelected(this, 2), which sends 2
         // to the target and dismisses the sheet.
         this.titleListAdapter = new CabinAdapter(this.getActivity(), arguments.getParcelableArrayList("item_list_key"), arguments.getInt("selection"), new SelectionCallback(this));
      }

      RecyclerView titleListView = this.titleListView;
      if (titleListView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titleListView");
         throw null;
      }

      titleListView.setBackgroundColor(ColorResolver.getColor("list3SelectedBg"));
      titleListView = this.titleListView;
      if (titleListView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titleListView");
         throw null;
      }

      CabinAdapter adapter = this.titleListAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titleListAdapter");
         throw null;
      }

      titleListView.setAdapter(adapter);
      titleListView = this.titleListView;
      if (titleListView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("titleListView");
         throw null;
      }

      titleListView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      FragmentCallbacks callbacks = this.listener;
      if (callbacks != null) {
         callbacks.onViewCreated("item_dialog");
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing the cache here stops a recreated view hierarchy from receiving views that belong
      // to the destroyed one.
      this.clearViewCache();
   }

   // Looks a view up in the fragment's root view once and caches it by id.
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      // A miss, or an id whose earlier lookup found nothing, searches the root again; before
      // onCreateView returns there is no root, so the result is null.
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Entry point that SelectionCallback uses to reach the private result method.
    */
   public static final void onItemSelected(ActionSheetFragment fragment, int position) {
      fragment.setResultAndDismiss(position);
   }
}
