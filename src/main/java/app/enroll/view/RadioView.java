/*
 * Builds a titled radio selection row. The constructor inflates the radio layout into this view,
 * stores the holder, title and TabSelector it finds through a lookup cache, and then styles the
 * title. The getters throw an uninitialized-property exception while their field is unset, so
 * applyTitleStyle must run after the title is stored, as the constructor does.
 */
package app.enroll.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.enroll.contract.ScreenResult;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.style.ViewStyler;

import com.dalrotia.mdp.uikit.tabselector.TabSelector;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class RadioView extends ConstraintLayout implements ScreenResult {
    /**
     * Kept as a strong reference and used both for inflation and for styling the title.
     */
    private final Context context;

    @NotNull
    public ConstraintLayout getRadioHolder() {
        ConstraintLayout holder = this.radioHolder;
        if (this.radioHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioHolder");
        }

        return holder;
    }

    public void setRadioHolder(@NotNull ConstraintLayout holder) {
        Intrinsics.checkParameterIsNotNull(holder, "<set-?>");
        this.radioHolder = holder;
    }

    @NotNull
    public TextView getRadioTitle() {
        TextView title = this.radioTitle;
        if (this.radioTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioTitle");
        }

        return title;
    }

    public void setRadioTitle(@NotNull TextView title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.radioTitle = title;
    }

    @NotNull
    public TabSelector getRadioView() {
        TabSelector selector = this.radioView;
        if (this.radioView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("radioView");
        }

        return selector;
    }

    public void setRadioView(@NotNull TabSelector selector) {
        Intrinsics.checkParameterIsNotNull(selector, "<set-?>");
        this.radioView = selector;
    }
    /**
     * These three fields are public and set once by the constructor; they are null until then,
     * which is what the getters check.
     */
    @NotNull
    public ConstraintLayout radioHolder;
    @NotNull
    public TextView radioTitle;
    @NotNull
    public TabSelector radioView;

    /**
     * Reads the title through getRadioTitle, so calling it before the title is set throws.
     */
    private final void applyTitleStyle() {
        ViewStyler.applyStyle(this.getRadioTitle(), "inputTextTitle", this.context);
    }

    private HashMap viewCache;

    // Caches findViewById results by view id.
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // An id not found in the layout is stored as null, which get cannot tell from a missing
        // entry, so that lookup is repeated on each call.
        View cached = (View) this.viewCache.get(id);
        View view = cached;
        if (cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public RadioView(@NotNull Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");

        this.context = context;
        // attachToRoot is true, so the inflated views become children of this view and
        // getCachedView can find them.
        LayoutInflater.from(this.context).inflate(LayoutIds.layout_radio_view, this, true);
        ConstraintLayout holder = (ConstraintLayout) this.getCachedView(ResourceIds.radio_holder);
        Intrinsics.checkExpressionValueIsNotNull(holder, "radio_holder");
        this.setRadioHolder(holder);
        TextView title = (TextView) this.getCachedView(ResourceIds.radio_title);
        Intrinsics.checkExpressionValueIsNotNull(title, "radio_title");
        this.setRadioTitle(title);
        TabSelector selector = (TabSelector) this.getCachedView(ResourceIds.radio_view);
        Intrinsics.checkExpressionValueIsNotNull(selector, "radio_view");
        this.setRadioView(selector);
        this.applyTitleStyle();
    }
}
