/*
 * Dialog that lists miles-and-cash payment options at the bottom of the screen and returns the
 * chosen index. newInstance puts the list and current selection in the arguments and keeps the
 * callbacks on the fragment. onViewCreated builds a MilesCashAdapter from those arguments with a
 * MilesCashSelectionCallback. A tap on an enabled row then goes through the adapter to
 * finishWithSelection, which sends the index to the target fragment and dismisses. Views are found
 * through a small id cache that onDestroyView clears.
 */
package b.a.b.milescash;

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
import app.search.model.MilesAndCashObject;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StyleRes;
import app.cabin.dialog.ColorUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class MilesCashDialogFragment
        extends DialogFragment {

    public static final Companion Companion = new Companion();
    /**
     * Set only by newInstance and not kept in the arguments; when it is null, both lifecycle
     * notifications are skipped.
     */
    private FragmentCallbacks callback;
    /**
     * Maps a view id to the view found for it; created lazily by findViewCached.
     */
    private HashMap viewCache;

    public RecyclerView milesCashListView;
    public TextView milesCashHeader;
    /**
     * Stays null when the fragment has no arguments, which leaves the list without an adapter.
     */
    public MilesCashAdapter milesCashListAdapter;

    public static final void setCallback(MilesCashDialogFragment fragment, FragmentCallbacks callback) {
        fragment.callback = callback;
    }

    // reports the chosen option back to the target fragment and closes the dialog
    private final void finishWithSelection(int selectedIndex) {
        Intent intent = new Intent();
        // Key under which the target fragment reads the selected row index.
        intent.putExtra("miles_cash_selection_key", selectedIndex);
        Fragment targetFragment = this.getTargetFragment();
        if (targetFragment != null) {
            // The result code -1 is Activity.RESULT_OK. Without a target fragment the selection is
            // not delivered, but the dialog still closes.
            targetFragment.onActivityResult(this.getTargetRequestCode(), -1, intent);
        }

        this.dismiss();
    }

    // shows the dialog at the bottom of the screen, full width and with no own background
    private final void configureWindow() {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(80);
                // The width matches the screen and the height wraps the list content.
                window.setLayout(-1, -2);
                window.setBackgroundDrawable(null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window settings are applied again on each onStart.
        this.configureWindow();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (layoutParams != null) {
                    // Sets the animation style used when the dialog window appears and leaves.
                    layoutParams.windowAnimations = StyleRes.DialogAnimation;
                }
            }
        }
        FragmentCallbacks callback = this.callback;
        if (callback != null) {
            // The same tag is passed again to onDialogViewCreated, so the callback can match the
            // two events.
            callback.onDialogCreated("miles_and_cash_dialog");
        }
    }

    public static final void onMilesSelected(MilesCashDialogFragment fragment, int index) {
        fragment.finishWithSelection(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.layout_miles_cash_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView is already set when onViewCreated runs, so findViewCached resolves these ids
        // from the new layout.
        this.milesCashListView = (RecyclerView) this.findViewCached(ResourceIds.miles_and_cash_list_view);
        this.milesCashHeader = (TextView) this.findViewCached(ResourceIds.miles_and_cash_header);
        TextView header = this.milesCashHeader;
        header.setText(ResourceStore.Companion.getString("tx_merciapps_select_payment_option"));

        ViewStyler.applyStyle(this.milesCashHeader, "list3TitleText", this.getContext());

        Drawable background = this.milesCashHeader.getBackground();
        // Only a GradientDrawable background is recolored; any other background type is left as it
        // is.
        GradientDrawable drawable = (GradientDrawable) (!(background instanceof GradientDrawable) ? null : background);
        if (drawable != null) {
            drawable.setColor(ColorUtil.resolveColor("list3TitleBg"));
        }

        Bundle args = this.getArguments();
        if (args != null) {
            MilesCashSelectionCallback onMilesCashSelected = new MilesCashSelectionCallback(this);
            // The adapter is rebuilt from the arguments each time the view is created, so the list
            // and the starting selection survive re-creation of the view.
            this.milesCashListAdapter = new MilesCashAdapter(this.getActivity(), args.getParcelableArrayList("miles_and_cash_list_key"), args.getInt("milesCashSelection"), onMilesCashSelected);
        }

        this.milesCashListView.setBackgroundColor(ColorUtil.resolveColor("list3SelectedBg"));
        this.milesCashListView.setAdapter(this.milesCashListAdapter);
        this.milesCashListView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        FragmentCallbacks callback = this.callback;
        if (callback != null) {
            callback.onDialogViewCreated("miles_and_cash_dialog");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed view hierarchy, so they are dropped; the next
        // lookup finds them in the new view.
        this.clearViewCache();
    }


    /** For Kotlin callers, which name the factory on the class. */
    public static MilesCashDialogFragment newInstance(ArrayList<MilesAndCashObject> milesAndCashList, int selectedIndex, FragmentCallbacks fragmentCallbacks) {
        return Companion.newInstance(milesAndCashList, selectedIndex, fragmentCallbacks);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the list as parcelables and the index as an int, under the same keys that
         * onViewCreated reads.
         */
        public final MilesCashDialogFragment newInstance(ArrayList<MilesAndCashObject> milesAndCashList, int selectedIndex, FragmentCallbacks fragmentCallbacks) {
            MilesCashDialogFragment fragment = new MilesCashDialogFragment();
            MilesCashDialogFragment.setCallback(fragment, fragmentCallbacks);
            Bundle args = new Bundle();
            args.putParcelableArrayList("miles_and_cash_list_key", milesAndCashList);
            args.putInt("milesCashSelection", selectedIndex);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Returns the cached view, or finds the id in the current root view and caches the result. A
     * null lookup is cached as null and retried next time, and when there is no root view it
     * returns null without caching anything.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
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
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
