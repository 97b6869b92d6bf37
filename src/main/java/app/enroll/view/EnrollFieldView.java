/*
 * Builds a titled field selector view. The constructor inflates layout_dynamic_field_selector into
 * itself, finds the holder, title and selector children through getCachedView, hides the
 * selector's icon frame, and styles the title and text. The three child views are set once during
 * construction. Their getters throw until then and their setters reject null, so an id missing
 * from the layout makes construction fail.
 */
package app.enroll.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.enroll.contract.ScreenState;
import app.res.LayoutIds;
import app.res.ResourceIds;

import app.style.ViewStyler;

import com.dalrotia.mdp.uikit.fieldselector.FieldSelector;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Field selector with a title, inflated from layout_dynamic_field_selector
 */
public final class EnrollFieldView extends ConstraintLayout implements ScreenState {

	public ConstraintLayout selectorHolder;
	public TextView selectorTitle;
	public FieldSelector fieldSelector;
	private HashMap viewCache;
	private Context context;

	public EnrollFieldView(Context context) {
		super(context);
		this.context = context;

		// Attaching to this view makes the inflated children its own, which is why findViewById on
		// this finds them below.
		LayoutInflater.from(this.context).inflate(LayoutIds.layout_dynamic_field_selector, this, true);
		this.setSelectorHolder((ConstraintLayout)this.getCachedView(ResourceIds.selector_holder));
		this.setSelectorTitle((TextView)this.getCachedView(ResourceIds.selector_title));
		this.setSelectorView((FieldSelector)this.getCachedView(ResourceIds.selector_view));

		this.getSelectorView().getFieldSelectorIconFrame().setVisibility(View.GONE);

		// Must follow the three setters, because it reads the children through getters that throw
		// while the fields are unset.
		this.applyInputHints();
	}

	private void applyInputHints() {
		ViewStyler.applyStyle(this.getSelectorTitle(), "inputTextTitle", this.context);
		ViewStyler.applyStyle(this.getSelectorView().getFieldSelectorText(), "inputText", this.context);
	}

	public ConstraintLayout getSelectorHolder() {
		ConstraintLayout holder = this.selectorHolder;
		if (holder != null) {
			return holder;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("selectorHolder");
			throw null;
		}
	}

	public TextView getSelectorTitle() {
		TextView title = this.selectorTitle;
		if (title != null) {
			return title;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("selectorTitle");
			throw null;
		}
	}

	public FieldSelector getSelectorView() {
		FieldSelector selector = this.fieldSelector;
		if (selector != null) {
			return selector;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("selectorView");
			throw null;
		}
	}

	public void setSelectorHolder(ConstraintLayout holder) {
		Intrinsics.checkParameterIsNotNull(holder, "<set-?>");
		this.selectorHolder = holder;
	}

	public void setSelectorTitle(TextView title) {
		Intrinsics.checkParameterIsNotNull(title, "<set-?>");
		this.selectorTitle = title;
	}

	public void setSelectorView(FieldSelector selector) {
		Intrinsics.checkParameterIsNotNull(selector, "<set-?>");
		this.fieldSelector = selector;
	}

	/**
	 * Creates the map on first use and caches each findViewById result by id. A null lookup is
	 * stored too, but it reads back as null, so the view is searched again on the next call.
	 */
	public View getCachedView(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View)this.viewCache.get(id);
		if (view == null) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}
}
