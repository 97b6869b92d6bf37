/*
 * Binds the add-trip dialog's views once start() is called, and later turns a tap on Done into a
 * lookup request. start() sets the texts, makes the header icon close the dialog, and builds two
 * tabs whose index picks the search key held in the key field. submit() reads that key together
 * with the two text fields. Until a tab is tapped, the key stays the booking-reference one, which
 * matches tab 0 being preselected.
 */
package app.addtrip.presenter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

import app.addtrip.dialog.AddTripDialog;
import app.addtrip.view.AddTripView;
import app.booking.BookingConstants;
import app.config.remote.ResourceStore;
import app.prefs.PreferenceStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Fills the add-trip form (title, kind of reference: booking reference or e-ticket number,
 * reference and last name) and, on Done, checks both fields, remembers the last name
 * (ADD_TRIP_LAST_NAME) and hands key, reference and last name to the dialog's callback.
 */
public final class AddTripPresenter {
    /** The search key of a lookup by booking reference; BookingConstants names the e-ticket one. */
    static final String BOOKING_REF_KEY = "PNR";

    private final Context context;
    private final AddTripDialog dialog;
    private final AddTripView view;
    /**
     * Only the tab callback in start() changes this, so submit() sends whichever key belongs to
     * the tab tapped last.
     */
    private String key = BOOKING_REF_KEY;

    public AddTripPresenter(Context context, AddTripDialog dialog, AddTripView view) {
        this.context = context;
        this.dialog = dialog;
        this.view = view;
    }

    public final void start() {
        view.getAddTripHeader().getPageHeaderText().setText(ResourceStore.Companion.getString("tx_merciapps_add_trip"));
        view.getAddTripHeader().getPageHeaderIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // keys and labels are parallel lists: index 0 is the booking reference and index 1 the
        // e-ticket. The tab callback looks its index up in keys, so a new tab needs an entry at
        // the same position in both lists.
        final ArrayList<String> keys = new ArrayList<>();
        keys.add(BOOKING_REF_KEY);
        keys.add(BookingConstants.getTicketNumberKey());
        ArrayList<String> labels = new ArrayList<>();
        labels.add(ResourceStore.Companion.getString("tx_merciapps_title_str_pnr"));
        labels.add(ResourceStore.Companion.getString("tx_merci_text_eticket"));
        view.getAddTripRefSelector().setupStringTabs(labels, 0, new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String label, Integer index) {
                // For example, tapping the second tab gives index 1, which selects the ticket key
                // ("TICKET" in BookingConstants).
                key = keys.get(index);
                return Unit.INSTANCE;
            }
        });
        // The label is set once to the booking-reference text; the tab callback changes only the
        // key, not this label.
        view.getAddTripRefInput().getTextInputLabel().setText(ResourceStore.Companion.getString("tx_merciapps_title_str_pnr"));
        view.getAddTripLastNameInput().getTextInputLabel().setText(ResourceStore.Companion.getString("tx_merci_text_home_lastname"));
        view.getAddTripDoneButton().setText(ResourceStore.Companion.getString("tx_merciapps_done"));
        view.getAddTripDoneButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** Both fields are required; the reference is sent in capitals, the last name as typed. */
    final void submit() {
        // Locale.ROOT keeps the upper-casing independent of the device language. For example, "
        // ab12cd " becomes "AB12CD".
        String recLoc = view.getAddTripRefInput().getTextInputEditText().getText().toString().trim().toUpperCase(Locale.ROOT);
        String lastName = view.getAddTripLastNameInput().getTextInputEditText().getText().toString().trim();
        // Both checks run before the return, so two empty fields both show an error at the same
        // time.
        boolean valid = true;
        if (recLoc.isEmpty()) {
            view.getAddTripRefInput().setError(ResourceStore.Companion.getString("tx_merciapps_title_str_pnr"));
            valid = false;
        }
        if (lastName.isEmpty()) {
            view.getAddTripLastNameInput().setError(ResourceStore.Companion.getString("tx_merci_text_home_lastname"));
            valid = false;
        }
        if (!valid) return;
        // The last name is stored only after validation passes; apply() writes in the background
        // without blocking the click.
        PreferenceStore.Companion.getPreferences().edit().putString("ADD_TRIP_LAST_NAME", lastName).apply();
        // The callback gets key, reference and last name in that order, and it runs before the
        // dialog is dismissed.
        dialog.getRequestParams().invoke(key, recLoc, lastName);
        dialog.dismiss();
    }
}
