package app.ui.claim.view;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrotia.mdp.uikit.fieldselector.FieldSelector;

/**
 * A form row with a title and a field selector (DynamicFieldSelectorView); each child view can be replaced.
 */
public interface ClaimListMarker {
    ConstraintLayout getSelectorHolder();

    TextView getSelectorTitle();

    FieldSelector getSelectorView();

    void setSelectorHolder(ConstraintLayout selectorHolder);

    void setSelectorTitle(TextView selectorTitle);

    void setSelectorView(FieldSelector selectorView);
}
