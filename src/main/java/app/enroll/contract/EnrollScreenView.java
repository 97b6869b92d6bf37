/*
 * Exposes the enrollment screen's parts to the code that drives it: the presenter, content and
 * footer layouts, page header, title, pagination selector, two action buttons, the fields model,
 * and a ProgressDialogWrapper from getNavigation.
 */
package app.enroll.contract;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.ProgressDialogWrapper;
import app.enroll.presenter.EnrollPresenter;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import com.dalrotia.mdp.uikit.pagination.PaginationSelector;

import app.search.callbacks.FragmentCallbacks;

public interface EnrollScreenView {

	EnrollPresenter getPresenter();

	LinearLayout getContentLayout();

	PageHeader getPageHeader();

	LinearLayout getFooterLayout();

	TextView getTitleView();

	PaginationSelector getPaginationSelector();

	ActionButton getPrimaryButton();

	ActionButton getSecondaryButton();

	FragmentCallbacks getFieldsModel();

	ProgressDialogWrapper getNavigation();

	/** The layout the date picker sits in, under the name the enrolment page uses. */
	default LinearLayout getDatePickerContainer() {
		// The default returns the content layout, so the date picker shares it unless an
		// implementation overrides this.
		return getContentLayout();
	}

}
