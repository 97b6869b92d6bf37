/*
 * Shows the add-trip form as a full dialog and hands it to an AddTripPresenter. onCreate picks the
 * theme, and onCreateView keeps the context and inflates the layout. onViewCreated then finds each
 * view through a per-view cache, stores it through the AddTripView setters, pre-fills the last
 * name from preferences, styles the header, and last builds and starts the presenter.
 * onActivityCreated sets the window animation, the system bar flag and the status bar colour. When
 * the fragment is destroyed it posts an AddTripEvent on the event bus, and onDestroyView empties
 * the view cache.
 */
package app.addtrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.addtrip.presenter.AddTripPresenter;
import app.addtrip.view.AddTripView;
import app.bus.EventBus;
import app.core.mobile.account.store.action.AddTripEvent;
import app.prefs.PreferenceStore;
import app.res.AttrIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StyleIds;
import app.style.ViewStyler;
import app.util.AndroidUtils;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import com.dalrotia.mdp.uikit.tabselector.TabSelector;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class AddTripDialog extends DialogFragment implements AddTripView {
    /**
     * Each view field is set once in onViewCreated. Its getter throws Kotlin's
     * UninitializedPropertyAccessException if it is read before that.
     */
    public LinearLayout addTripContainer;
    public LinearLayout addTripFormView;
    public PageHeader addTripHeader;

    public TextInput addTripLastNameInput;

    public TabSelector addTripRefSelector;

    public TextInput addTripRefInput;

    public ActionButton addTripDoneButton;
    /**
     * Set in onCreateView only when getContext returns a context. If it is still unset,
     * onViewCreated throws instead of building the presenter.
     */
    private Context safeContext;
    /**
     * Raw map from a view id (boxed to Integer) to the view found for it. findCachedViewById fills
     * it lazily and onDestroyView empties it.
     */
    private HashMap viewCache;
    /**
     * Callback taking three strings, set from outside. It has no default, so getRequestParams
     * throws until one of the setters has run.
     */
    public Function3<? super String, ? super String, ? super String, Unit> requestParams;

    public final Function3<String, String, String, Unit> getRequestParams() {
        Function3<? super String, ? super String, ? super String, Unit> params = this.requestParams;
        if (params == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestParams");
        }

        return (Function3<String, String, String, Unit>) params;
    }

    public final void setRequestParams(Function3<? super String, ? super String, ? super String, Unit> requestParams) {
        // A null argument throws here, so once the callback is set it cannot be cleared through
        // this setter.
        Intrinsics.checkParameterIsNotNull(requestParams, "<set-?>");
        this.requestParams = requestParams;
    }

    /**
     * Every view setter below rejects null the same way, which keeps the matching getter from ever
     * returning null once it has been set.
     */
    @Override
    public void setAddTripDoneButton( final ActionButton value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.addTripDoneButton = value;
    }

    @Override
    public void setAddTripLastNameInput( final TextInput value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.addTripLastNameInput = value;
    }

    @Override
    public void setAddTripRefInput( final TextInput value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.addTripRefInput = value;
    }

    @Override
    public void setAddTripRefSelector( final TabSelector value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.addTripRefSelector = value;
    }

    @Override
    public void setAddTripContainer( final LinearLayout value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.addTripContainer = value;
    }

    @Override
    public void setAddTripFormView( final LinearLayout value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.addTripFormView = value;
    }

    @Override
    public void setAddTripHeader( final PageHeader value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.addTripHeader = value;
    }

    /**
     * The getters all share the same pattern: read the field, and throw with the property name if
     * onViewCreated has not stored it yet.
     */
    @Override
    public TextInput getAddTripLastNameInput() {
        TextInput input = this.addTripLastNameInput;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addTripLastNameInput");
        }

        return input;
    }

    @Override
    public TextInput getAddTripRefInput() {
        TextInput input = this.addTripRefInput;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addTripRefInput");
        }

        return input;
    }



    @Override
    public TabSelector getAddTripRefSelector() {
        TabSelector selector = this.addTripRefSelector;
        if (selector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addTripRefSelector");
        }

        return selector;
    }

    @Override
    public PageHeader getAddTripHeader() {
        PageHeader header = this.addTripHeader;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addTripHeader");
        }

        return header;
    }

    @Override
    public ActionButton getAddTripDoneButton() {
        ActionButton button = this.addTripDoneButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addTripDoneButton");
        }

        return button;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes and the dialog keeps
        // its title handling.
        this.setStyle(0, StyleIds.DialogTheme);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The context is captured here because onViewCreated passes it to the presenter. If
        // getContext is null, the field stays unset.
        Context current = this.getContext();
        Context it;
        if (current != null) {
            it = current;
            this.safeContext = it;
        }

        // attachToRoot is false because DialogFragment attaches the returned view to the dialog
        // itself.
        return inflater.inflate(LayoutIds.dialog_add_trip, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window dialogWindow;
        // This labelled block gives the dialog's window, or null when either the dialog or its
        // window is missing. In that case the animation and flag steps are skipped.
        findWindow: {
            Dialog dialog = this.getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    dialogWindow = window;
                    break findWindow;
                }
            }

            dialogWindow = null;
        }

        Window it;
        if ((it = dialogWindow) != null) {
            it.getAttributes().windowAnimations = StyleIds.DialogAnimation;
            if (Build.VERSION.SDK_INT >= 21) {
                // lets the window draw the system bar backgrounds
                it.addFlags(Integer.MIN_VALUE);
            }
        }

        Context current = this.getContext();
        if (current != null) {
            Context context = current;
            // The status bar takes the theme's colorPrimaryDark attribute, but only while a
            // context is available.
            AndroidUtils.setStatusBarColor(context, this.getDialog(), AttrIds.colorPrimaryDark);
        }

        // super runs after the window setup, so the animation and flags are already on the window
        // when the base class continues.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each lookup goes through the cache and is stored through its setter. The not-null check
        // throws, naming the id, if the inflated layout lacks that view.
        LinearLayout containerView = (LinearLayout)this.findCachedViewById(ResourceIds.addTripContainerView);
        Intrinsics.checkExpressionValueIsNotNull(containerView, "addTripContainerView");
        this.setAddTripContainer(containerView);
        LinearLayout formView = (LinearLayout)this.findCachedViewById(ResourceIds.addTripFormView);
        Intrinsics.checkExpressionValueIsNotNull(formView, "addTripFormView");
        this.setAddTripFormView(formView);

        PageHeader headerView = (PageHeader)this.findCachedViewById(ResourceIds.addTripHeaderView);
        Intrinsics.checkExpressionValueIsNotNull(headerView, "addTripHeaderView");
        this.setAddTripHeader(headerView);

        TabSelector refSelectorView = (TabSelector)this.findCachedViewById(ResourceIds.addTripRefSelectorView);
        Intrinsics.checkExpressionValueIsNotNull(refSelectorView, "addTripRefSelectorView");
        this.setAddTripRefSelector(refSelectorView);
        TextInput refInputView = (TextInput)this.findCachedViewById(ResourceIds.addTripRefInputView);
        Intrinsics.checkExpressionValueIsNotNull(refInputView, "addTripRefInputView");
        this.setAddTripRefInput(refInputView);

        TextInput lastNameInputView = (TextInput)this.findCachedViewById(ResourceIds.addTripLastNameInputView);
        Intrinsics.checkExpressionValueIsNotNull(lastNameInputView, "addTripLastNameInputView");
        this.setAddTripLastNameInput(lastNameInputView);
        // Pre-fills the last name from the ADD_TRIP_LAST_NAME preference. An empty string is used
        // when none was saved.
        this.getAddTripLastNameInput().getTextInputEditText().setText(PreferenceStore.Companion.getPreferences().getString("ADD_TRIP_LAST_NAME", ""));



        ActionButton doneButton = (ActionButton)this.findCachedViewById(ResourceIds.addTripDoneBtn);
        Intrinsics.checkExpressionValueIsNotNull(doneButton, "addTripDoneBtn");
        this.setAddTripDoneButton(doneButton);
        // This must come after setAddTripHeader, because applyHeaderText reads the header through
        // its throwing getter.
        this.applyHeaderText();

        Context context = this.safeContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
        }

        // The presenter is built only after every view is stored, so any AddTripView getter it
        // calls returns a view instead of throwing. The dialog is passed in two roles.
        this.presenter = new AddTripPresenter(context, this, this);
        AddTripPresenter current = this.presenter;
        if (current != null) {
            current.start();
        }


    }

    /**
     * Null until onViewCreated runs, and replaced by a new presenter each time the view is created
     * again.
     */
    private AddTripPresenter presenter;


    /**
     * Applies the "headerText" style to the header's text view, using the current context, which
     * may be null here.
     */
    private final void applyHeaderText() {
        PageHeader header = this.getAddTripHeader();
        Context context = this.getContext();
        ViewStyler.applyStyle(header.getPageHeaderText(), "headerText", context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a new AddTripEvent every time this fragment is destroyed, whether or not a trip
        // was added.
        EventBus.getInstance().post(new AddTripEvent());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops the cache from handing back views of the destroyed view tree if the
        // view is created again.
        this.clearViewCache();
    }

    // looks views up by id once and keeps them until the view is destroyed
    public View findCachedViewById(int i) {
        // The map is created on first use, so a lookup before any other call still works.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view  = (View) viewCache.get(i);
        if (view == null) {
            View localView = this.getView();
            // With no view (before onCreateView or after destruction) this returns null and caches
            // nothing.
            if (localView == null) {
                return null;
            } else {
                // If the id is not in the tree, null is stored. The next call treats that null as
                // a miss and searches again.
                view = localView.findViewById(i);
                viewCache.put(i, view);
                return view;
            }
        } else {
            return view;
        }
    }

    /**
     * Only empties the map. The view fields set in onViewCreated keep their old references.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /** The search callback under the name the trips page sets it by (see setRequestParams). */
    public final void setOnDismissListener(Function3 requestParams) {
        setRequestParams(requestParams);
    }
}
