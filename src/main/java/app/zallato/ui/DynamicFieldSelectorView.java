/*
 * Builds a titled field-selector row in code. The constructor inflates a layout into this
 * ConstraintLayout, looks up the holder, title and selector views by id, and stores them through
 * the ClaimListMarker setters. It then hides the selector's icon frame and styles both texts. The
 * getters throw while a field is still null, so the views are usable only after construction has
 * assigned them.
 */
package app.zallato.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.style.ViewStyler;
import app.ui.claim.view.ClaimListMarker;
import app.res.LayoutIds;
import app.res.ResourceIds;

import com.dalrotia.mdp.uikit.fieldselector.FieldSelector;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DynamicFieldSelectorView extends ConstraintLayout implements ClaimListMarker {
    /*
     * Fields ----------------------------------------------------------------------------------------------------------------------------------------------
     */
    public ConstraintLayout selectorHolder;
    public TextView selectorTitle;

    public FieldSelector selectorView;

    /**
     * The constructor's context, used when styling the texts.
     */
    private Context context;
    /**
     * Created on first lookup and never cleared; this view's own children do not change after
     * inflation.
     */
    private HashMap viewCache;

    /**
     * Must run after the setters, because the getters throw on an unset field. The title gets the
     * heading style and the selector text gets the content style.
     */
    private final void applyTextStyles() {
        ViewStyler.applyTextStyle(getSelectorTitle(), "searchHeading2", this.context);
        ViewStyler.applyTextStyle(getSelectorView().getFieldSelectorText(), "searchContent2", this.context);
    }

    @Override // app.ui.claim.view.ClaimListMarker
    public ConstraintLayout getSelectorHolder() {
        ConstraintLayout constraintLayout = this.selectorHolder;
        if (constraintLayout != null) {
            return constraintLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectorHolder");
        throw null;
    }

    @Override // app.ui.claim.view.ClaimListMarker
    public TextView getSelectorTitle() {
        TextView textView = this.selectorTitle;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectorTitle");
        throw null;
    }

    @Override // app.ui.claim.view.ClaimListMarker
    public FieldSelector getSelectorView() {
        FieldSelector fieldSelector = this.selectorView;
        if (fieldSelector != null) {
            return fieldSelector;
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectorView");
        throw null;
    }

    @Override // app.ui.claim.view.ClaimListMarker
    public void setSelectorHolder(ConstraintLayout constraintLayout) {
        // Rejects null with an exception, so a setter cannot clear a field.
        Intrinsics.checkParameterIsNotNull(constraintLayout, "<set-?>");
        this.selectorHolder = constraintLayout;
    }

    @Override // app.ui.claim.view.ClaimListMarker
    public void setSelectorTitle(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.selectorTitle = textView;
    }

    @Override // app.ui.claim.view.ClaimListMarker
    public void setSelectorView(FieldSelector fieldSelector) {
        Intrinsics.checkParameterIsNotNull(fieldSelector, "<set-?>");
        this.selectorView = fieldSelector;
    }

    /**
     * Searches this view's own subtree and needs no root check. A lookup that finds nothing stores
     * null, so it counts as a miss and is searched again next time.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View foundView = findViewById(i);
            this.viewCache.put(i, foundView);
            view = foundView;
        }
        return view;
    }

    public DynamicFieldSelectorView(Context context2) {
        super(context2);
        Intrinsics.checkParameterIsNotNull(context2, "context");
        this.context = context2;
        // attachToRoot is true, so the layout's children become children of this view, and the id
        // lookups below find them.
        LayoutInflater.from(this.context).inflate(LayoutIds.layout_dynamic_field_selector, this, true);
        ConstraintLayout holder = (ConstraintLayout) findCachedView(ResourceIds.selector_holder);
        // Throws if the layout has no view with this id.
        Intrinsics.checkExpressionValueIsNotNull(holder, "selector_holder");
        setSelectorHolder(holder);
        TextView title = (TextView) findCachedView(ResourceIds.selector_title);
        Intrinsics.checkExpressionValueIsNotNull(title, "selector_title");
        setSelectorTitle(title);
        FieldSelector selector = (FieldSelector) findCachedView(ResourceIds.selector_view);
        Intrinsics.checkExpressionValueIsNotNull(selector, "selector_view");
        setSelectorView(selector);
        // GONE, so the icon frame is hidden and takes no space.
        getSelectorView().getFieldSelectorIconFrame().setVisibility(View.GONE);
        // Runs last because it reads the title and selector assigned above.
        applyTextStyles();
    }
}
