/*
 * Bottom-anchored dialog that lists companies and hands the tapped name back to its target
 * fragment. The Factory puts the list into the arguments bundle under company_list_key and keeps
 * the callbacks in a field. onViewCreated reads that list back into a CompanyAdapter whose select
 * handler ends in returnSelection, which passes the name to the target's onActivityResult and then
 * dismisses. Window setup is split across the lifecycle: onStart sizes and places the window,
 * onActivityCreated sets its animation and reports screen creation, and onViewCreated reports the
 * screen view once the list is bound.
 */
package app.zallato.ui;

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

import app.search.callbacks.FragmentCallbacks;
import app.voucher.CompanyInfo;
import app.config.remote.ResourceStore;
import app.style.ViewStyler;
import app.style.color.ColorResolver;
import app.ui.loyalty.CompanyAdapter;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StyleRes;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CompanyDialogFragment extends DialogFragment {
    /*
     * Fields ----------------------------------------------------------------------------------------------------------------------------------------------
     */
    public static final Factory factory = new Factory(null);

    /**
     * Set only through setCallbacks; while null, both screen reports are skipped.
     */
    private FragmentCallbacks fragmentCallbacks;

    /**
     * Maps a view id to the view found for it; created on first lookup and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;
    public TextView companyHeader;

    public RecyclerView companyListView;

    public CompanyAdapter companyListAdapter;

    /**
     * Sends the chosen name as the selection_key extra with result code -1, which is
     * Activity.RESULT_OK. For example, tapping "Acme" gives the target (targetRequestCode, -1,
     * intent holding "Acme").
     */
    private final void returnSelection(String str) {
        Intent data = new Intent();
        data.putExtra("selection_key", str);
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), -1, data);
        }
        // Runs even when there is no target fragment, so the dialog closes and the selection is
        // dropped.
        dismiss();
    }

    private final void applyDialogWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 80 is Gravity.BOTTOM, and -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The
                // window spans the full width at the bottom and is as tall as its content. The
                // null background removes the default dialog frame, so only the layout's own
                // background shows.
                window.setGravity(80);
                window.setLayout(-1, -2);
                window.setBackgroundDrawable(null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyDialogWindow();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    // Changes the window's current attributes object in place.
                    attributes.windowAnimations = StyleRes.DialogAnimation;
                }
            }
        }
        FragmentCallbacks fragmentCallbacks2 = this.fragmentCallbacks;
        if (fragmentCallbacks2 != null) {
            fragmentCallbacks2.onScreenCreated("company_dialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the dialog attaches the returned view itself.
        return layoutInflater.inflate(LayoutIds.layout_mdp_company_dialog, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        RecyclerView listView = (RecyclerView) findCachedView(ResourceIds.company_list_view);
        // Throws if the inflated layout has no view with this id, instead of failing later on use.
        Intrinsics.checkExpressionValueIsNotNull(listView, "company_list_view");
        this.companyListView = listView;
        TextView headerView = (TextView) findCachedView(ResourceIds.company_header);
        Intrinsics.checkExpressionValueIsNotNull(headerView, "company_header");
        this.companyHeader = headerView;
        TextView textView = this.companyHeader;
        if (textView != null) {
            textView.setText(ResourceStore.companion.get("tx_merciappsclaim_miles_company_hint"));
            ViewStyler.applyTextStyle(textView, "list3TitleText", textView.getContext());
            Drawable background = textView.getBackground();
            // Only a GradientDrawable background is recolored; any other kind is set to null here
            // and left untouched.
            if (!(background instanceof GradientDrawable)) {
                background = null;
            }
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            if (gradientDrawable != null) {
                gradientDrawable.setColor(ColorResolver.resolve("list3TitleBg"));
            }
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Without arguments the adapter stays null and the method throws below. The
                // Factory always sets them, so the list comes from company_list_key.
                this.companyListAdapter = new CompanyAdapter(getActivity(), arguments.getParcelableArrayList("company_list_key"), new CompanySelectHandler(this));
            }
            RecyclerView recyclerView = this.companyListView;
            if (recyclerView != null) {
                recyclerView.setBackgroundColor(ColorResolver.resolve("list3SelectedBg"));
                CompanyAdapter companyAdapter = this.companyListAdapter;
                if (companyAdapter != null) {
                    recyclerView.setAdapter(companyAdapter);
                    // A LinearLayoutManager gives a vertical list; the RecyclerView shows nothing
                    // without a layout manager.
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    FragmentCallbacks fragmentCallbacks2 = this.fragmentCallbacks;
                    if (fragmentCallbacks2 != null) {
                        // Reported only after the adapter is attached, so the event means the list
                        // is actually on screen.
                        fragmentCallbacks2.onScreenViewed("company_dialog");
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("companyListAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("companyListView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("companyHeader");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy so that a recreated view is looked up fresh, not
        // served stale references.
        clearViewCache();
    }

    /** The factory under the name the claim form calls it by. */
    public static CompanyDialogFragment newInstance(ArrayList<CompanyInfo> companyList, FragmentCallbacks fragmentCallbacks) {
        return factory.newInstance(companyList, fragmentCallbacks);
    }

    /**
     * Gives the Factory a way to set the private callbacks field.
     */
    public static final void setCallbacks(CompanyDialogFragment companyDialogFragment, FragmentCallbacks fragmentCallbacks2) {
        companyDialogFragment.fragmentCallbacks = fragmentCallbacks2;
    }

    /**
     * Lets CompanySelectHandler, a separate class, reach the private returnSelection.
     */
    public static final void selectCompany(CompanyDialogFragment companyDialogFragment, String str) {
        companyDialogFragment.returnSelection(str);
    }

    /**
     * Returns null while the fragment has no view. A lookup that finds nothing stores null, which
     * counts as a miss, so the next call searches again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            View foundView = rootView.findViewById(i);
            this.viewCache.put(i, foundView);
            view = foundView;
        }
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Stateless holder of the creation method, reached through the static factory field.
     */
    public static final class Factory {
        private Factory() {
        }

        public final CompanyDialogFragment newInstance(ArrayList<CompanyInfo> arrayList, FragmentCallbacks fragmentCallbacks) {
            // Both checks throw on null, so neither the bundle nor the callbacks field can receive
            // null from here.
            Intrinsics.checkParameterIsNotNull(arrayList, "companyList");
            Intrinsics.checkParameterIsNotNull(fragmentCallbacks, "fragmentCallbacks");
            CompanyDialogFragment companyDialogFragment = new CompanyDialogFragment();
            CompanyDialogFragment.setCallbacks(companyDialogFragment, fragmentCallbacks);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("company_list_key", arrayList);
            companyDialogFragment.setArguments(bundle);
            return companyDialogFragment;
        }

        /**
         * The marker is ignored; it only selects this constructor for the static field.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
