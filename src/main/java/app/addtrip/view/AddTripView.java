/*
 * The calls the add-trip dialog exposes to its presenter. Getters return the header, reference
 * selector, two text inputs and done button, and setters let the implementer store each view once
 * it finds it.
 */
package app.addtrip.view;

import android.widget.LinearLayout;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import com.dalrotia.mdp.uikit.tabselector.TabSelector;

public interface AddTripView {
    PageHeader getAddTripHeader();
    TabSelector getAddTripRefSelector();
    TextInput getAddTripRefInput();
    TextInput getAddTripLastNameInput();
    ActionButton getAddTripDoneButton();
    /**
     * The form view and container are write-only here: the interface declares setters for them but
     * no getters.
     */
    void setAddTripFormView(LinearLayout value);

    void setAddTripContainer(LinearLayout value);

    void setAddTripHeader(PageHeader value);

    void setAddTripDoneButton(ActionButton value);

    void setAddTripLastNameInput(TextInput value);

    void setAddTripRefInput(TextInput value);

    void setAddTripRefSelector(TabSelector value);
}
