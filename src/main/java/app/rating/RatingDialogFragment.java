/*
 * Dialog asking the user to rate the app, shown through maybeShow only when a feature flag is on
 * and a stored flag says the app is not rated yet. onCreateView keeps the context and inflates the
 * layout. onViewCreated builds a RatingDialogPresenter from weak references to that context and
 * this fragment, starts it and logs the screen; onClick forwards every click to it.
 * onActivityCreated sets the window animation and logs an event, and onStart pins the window to
 * the bottom at full width with no background.
 */
package app.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import app.util.FeatureFlags;
import app.search.callbacks.FragmentCallbacks;
import app.res.LayoutIds;
import app.res.StyleRes;
import app.prefs.PreferenceStore;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class RatingDialogFragment extends DialogFragment implements View.OnClickListener, RatingCallbacks {

    public static final RatingDialogFragment.Companion companion = new RatingDialogFragment.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
    private HashMap viewCache;
    /**
     * Preference key read by maybeShow; a missing entry reads as false, meaning not rated.
     */
    private final String alreadyRatedKey = "APPLICATION_ALREADY_RATED";
    /**
     * Set only when getContext is non-null; onViewCreated cannot build the presenter without it.
     */
    private Context context;
    /**
     * Null until onViewCreated, so clicks that arrive earlier are ignored.
     */
    private RatingDialogPresenter clickHandler;
    private FragmentCallbacks callbacks;
    /**
     * Nothing in this class assigns these view fields except the setters, and each getter throws
     * while its field is null.
     */
    public TextView ratingTitle;
    public TextView ratingSubtitle;
    public Button laterButton;
    public ActionButton positiveButton;
    public ActionButton negativeButton;

    /**
     * Does nothing when there is no dialog, window or attribute object; otherwise it changes the
     * window's current LayoutParams object in place.
     */
    private final void applyWindowAnimation() {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null && window.getAttributes() != null) {
                dialog = this.getDialog();
                Window currentWindow;
                if (dialog != null) {
                    window = dialog.getWindow();
                    currentWindow = window;
                } else {
                    currentWindow = null;
                }

                WindowManager.LayoutParams attributes;
                if (currentWindow != null) {
                    attributes = window.getAttributes();
                } else {
                    attributes = null;
                }

                if (attributes != null) {
                    // Sets the style resource whose animations the window uses when entering and
                    // leaving.
                    attributes.windowAnimations = StyleRes.DialogAnimation;
                }
            }

        }
    }

    /**
     * Runs in onStart after super, when DialogFragment has created the dialog and its window.
     */
    private final void configureWindow() {
        Dialog dialog = this.getDialog();
        Window dialogWindow;
        if (dialog != null) {
            dialogWindow = dialog.getWindow();
        } else {
            dialogWindow = null;
        }

        Window window = dialogWindow;
        if (dialogWindow != null) {
            // 80 equals Gravity.BOTTOM, anchoring the dialog to the bottom edge of the screen.
            window.setGravity(80);
        }

        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height sized to the
            // content.
            window.setLayout(-1, -2);
        }

        if (window != null) {
            // A null background removes the default window background, leaving only what the
            // inflated layout draws.
            window.setBackgroundDrawable(null);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        this.configureWindow();
    }

    public void setLaterButton(Button laterButton) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(laterButton, "<set-?>");
        this.laterButton = laterButton;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logs "rating_dialog" as an event, separate from the screen log in onViewCreated.
        this.applyWindowAnimation();
        FragmentCallbacks callbacks = this.getCallbacks();
        if (callbacks != null) {
            callbacks.logEvent("rating_dialog");
        }

    }

    public void setNegativeButton(ActionButton negativeButton) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(negativeButton, "<set-?>");
        this.negativeButton = negativeButton;
    }

    public void setRatingSubtitle(TextView ratingSubtitle) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ratingSubtitle, "<set-?>");
        this.ratingSubtitle = ratingSubtitle;
    }

    public void setRatingTitle(TextView ratingTitle) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ratingTitle, "<set-?>");
        this.ratingTitle = ratingTitle;
    }

    public FragmentCallbacks getCallbacks() {
        return this.callbacks;
    }

    public Button getLaterButton() {
        Button laterButton = this.laterButton;
        if (laterButton == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("laterButton");
        }

        return laterButton;
    }

    public ActionButton getNegativeButton() {
        ActionButton negativeButton = this.negativeButton;
        if (negativeButton == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("negativeButton");
        }

        return negativeButton;
    }

    public ActionButton getPositiveButton() {
        ActionButton positiveButton = this.positiveButton;
        if (positiveButton == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
        }

        return positiveButton;
    }

    public TextView getRatingSubtitle() {
        TextView ratingSubtitle = this.ratingSubtitle;
        if (ratingSubtitle == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ratingSubtitle");
        }

        return ratingSubtitle;
    }

    public TextView getRatingTitle() {
        TextView ratingTitle = this.ratingTitle;
        if (ratingTitle == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ratingTitle");
        }

        return ratingTitle;
    }

    @Override
    public void onClick(View v) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(v, "v");
        RatingDialogPresenter presenter = this.clickHandler;
        if (presenter != null) {
            // Which view was clicked is left for the presenter to decide from v.
            presenter.onClick(v);
        }

    }

    public void setCallbacks(FragmentCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setPositiveButton(ActionButton positiveButton) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(positiveButton, "<set-?>");
        this.positiveButton = positiveButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // A null context leaves the field unchanged, and onViewCreated then throws.
        Context context = this.getContext();
        if (context != null) {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "it");
            this.context = context;
        }

        return inflater.inflate(LayoutIds.layout_rating_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = this.context;
        // Without a stored context, the field name goes to Intrinsics.throwUninitializedPropertyAccessException and then null is thrown,
        // which raises NullPointerException.
        if (context != null) {
            // Weak references mean the presenter alone does not keep the context or this fragment
            // from being garbage collected.
            WeakReference ratingContext = new WeakReference(context);
            WeakReference ratingFragment = new WeakReference(this);
            RatingDialogPresenter presenter = new RatingDialogPresenter(ratingContext, ratingFragment);
            this.clickHandler = presenter;
            presenter = this.clickHandler;
            if (presenter != null) {
                // start runs once per view creation, each time on a newly created presenter.
                presenter.start();
            }

            FragmentCallbacks callbacks = this.getCallbacks();
            if (callbacks != null) {
                callbacks.logScreen("rating_dialog");
            }

        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ratingContext");
            throw null;
        }
    }

    // Shows the dialog only when the feature is on and the app was not rated yet.
    public final void maybeShow(FragmentManager manager) {
        // The default of false makes a first run, with no stored value, count as not yet rated.
        boolean alreadyRated = PreferenceStore.INSTANCE.getPreferences().getBoolean(this.alreadyRatedKey, false);
        // All three must hold: feature enabled, not rated and a manager given; otherwise the call
        // does nothing.
        if (FeatureFlags.Holder.isEnabled() && !alreadyRated && manager != null) {
            // Adds this fragment under the tag "rating_dialog", which triggers the lifecycle
            // methods above.
            this.show(manager, "rating_dialog");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops a recreated view from getting views of the destroyed hierarchy.
        this.clearViews();
    }

    // Looks views up by id once and caches them until clearViews() is called.
    public View findCachedView(int id) {
        // Created lazily, so clearViews must allow for a null map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            // With no view yet or after destruction, this returns null and caches nothing.
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null result is cached too, but reads as a miss, so that id is searched again next
            // time.
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearViews() {
        // Copied to a local so the null check and clear use the same reference.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    public static final class Companion {
        public final RatingDialogFragment newInstance(FragmentCallbacks fragmentCallbacks) {
            // fragmentCallbacks goes through Intrinsics.checkParameterIsNotNull here, although setCallbacks itself
            // accepts null.
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragmentCallbacks, "fragmentCallbacks");
            // The non-null callbacks are stored before the fragment is shown, so both
            // onActivityCreated and onViewCreated can log.
            RatingDialogFragment fragment = new RatingDialogFragment();
            fragment.setCallbacks(fragmentCallbacks);
            return fragment;
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
