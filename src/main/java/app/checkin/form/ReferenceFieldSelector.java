/*
 * Switches the identification input to match the option chosen at an index. Each call first hides
 * all identification fields, then checks the chosen option against the booking reference, frequent
 * flyer and e-ticket options. For the matching option it reveals that option's views, sets the
 * input hint, attaches a text watcher and asks the presenter for that option's form. An option
 * matching none of the three leaves every field hidden and requests nothing.
 */
package app.checkin.form;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.config.remote.ResourceStore;
import app.res.ResourceIds;

import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;
import java.util.Map;

final class ReferenceFieldSelector extends Lambda implements Function2 {
  final CheckinFragment fragment;
  /**
   * Remembers which EditText already has a watcher, so each field gets exactly one
   * InputTextWatcher even when the same option is chosen again; without this, watchers would stack
   * on every selection.
   */
  private final Map<EditText, TextWatcher> watchers = new HashMap<>();

  private void attachWatcher(EditText t) {
    if (watchers.containsKey(t)) {
      return;
    }
    // The watcher is an inner-class instance of the fragment, so it reaches the fragment's state
    // directly.
    TextWatcher w = fragment.new InputTextWatcher(t);
    t.addTextChangedListener(w);
    watchers.put(t, w);
  }

  @Override public Object invoke(Object s, Object o) {
    // The string argument is only checked for null; the choice is made solely from the index.
    onFieldSelected((String) s, ((Number) o).intValue());
    return Unit.INSTANCE;
  }

  // Shows only the input that belongs to the chosen identification type.
  public final void onFieldSelected(String str, int i) {
    Intrinsics.checkParameterIsNotNull(str, "<anonymous parameter 0>");
    // Hiding everything first guarantees that at most one option's fields are visible after the
    // call.
    CheckinFragment.hideIdentificationFields(fragment);
    String selection = (String) fragment.getIdentificationOptions().get(i);
    // areEqual tolerates a null on either side, so a null option simply matches nothing.
    if (Intrinsics.areEqual(selection, fragment.getBookingReferenceOption())) {
      View textInput = fragment.findCachedView(ResourceIds.bookingReference);
      textInput.setVisibility(View.VISIBLE);
      EditText t = ((TextInput) fragment.findCachedView(ResourceIds.bookingReference)).getTextInputEditText();
      t.setHint(ResourceStore.INSTANCE.getString("tx_merci_checkin_reclocph"));
      attachWatcher(t);
      CheckinFragment.getPresenter(fragment).requestIdentificationForm(fragment.getBookingReferenceForm());
    } else if (Intrinsics.areEqual(selection, fragment.getFrequentFlyerOption())) {
      fragment.findCachedView(ResourceIds.frequentFlyerNumber).setVisibility(View.VISIBLE);
      // The frequent flyer option is the only one that also shows the airline spinner and its
      // label alongside the number field.
      fragment.findCachedView(ResourceIds.airlineSpinner).setVisibility(View.VISIBLE);
      fragment.findCachedView(ResourceIds.airlineLabel).setVisibility(View.VISIBLE);
      EditText t = ((TextInput) fragment.findCachedView(ResourceIds.frequentFlyerNumber)).getTextInputEditText();
      t.setHint(ResourceStore.INSTANCE.getString("tx_merci_checkin_FFLocPH"));
      attachWatcher(t);
      CheckinFragment.getPresenter(fragment).requestIdentificationForm(fragment.getFrequentFlyerForm());
    } else if (Intrinsics.areEqual(selection, fragment.getEticketOption())) {
      fragment.findCachedView(ResourceIds.eticketNumber).setVisibility(View.VISIBLE);
      EditText t = ((TextInput) fragment.findCachedView(ResourceIds.eticketNumber)).getTextInputEditText();
      t.setHint(ResourceStore.INSTANCE.getString("tx_merci_checkin_ETicketLocPH"));
      attachWatcher(t);
      // Each branch requests the form for its own option, so the presenter receives exactly one
      // form request per matching selection.
      CheckinFragment.getPresenter(fragment).requestIdentificationForm(fragment.getEticketForm());
    }
  }

  ReferenceFieldSelector(CheckinFragment checkinFragment) {
    super(2);
    this.fragment = checkinFragment;
  }
}
