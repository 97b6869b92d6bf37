/*
 * Decorates calendar cells by making a date unselectable and unclickable when either of two tests
 * matches. A date before minDate is disabled only while the route-sale flag is on, and that flag
 * is read once, when the decorator is built. When disabledDates is non-null and non-empty, it acts
 * as the set of allowed dates, and any date not in it is disabled. A null or empty set lets every
 * date pass this second test.
 */
package app.calendar.dialog;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dalrotia.mdp.calendarkit.calendar.CalendarCellDecorator;
import com.dalrotia.mdp.calendarkit.calendar.CalendarCellView;

import app.config.remote.ResourceStore;
import app.util.FeatureFlags;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.Set;

/**
 * Greys out and disables calendar cells for dates that cannot be selected.
 */
public final class DisabledDateDecorator implements CalendarCellDecorator {

    private final Set<Date> disabledDates;

    private final Date minDate;

    private final boolean routeSaleEnabled;

    public DisabledDateDecorator(Set<Date> disabledDates, Date minDate) {
        Intrinsics.checkParameterIsNotNull(minDate, "minDate");
        this.disabledDates = disabledDates;
        this.minDate = minDate;
        routeSaleEnabled = FeatureFlags.isEnabled(ResourceStore.Companion.getFlagValue("flightRouteSaleEnabled"));
    }

    /**
     * @inheritDoc
     */
    @Override
    public void decorate(CalendarCellView cellView, Date date) {
        Intrinsics.checkParameterIsNotNull(cellView, "cellView");
        Intrinsics.checkParameterIsNotNull(date, "date");
        String dateText = String.valueOf(date.getTime());
        SpannableString spannableText = new SpannableString(dateText);
        if (date.before(minDate) && routeSaleEnabled) {
            applyDisabledStyle(cellView, dateText, spannableText);
        }
        Set ref = this.disabledDates;
        // The lookup uses Date equality, which compares milliseconds, so a set entry at another
        // time of the same day does not match.
        if (!(ref == null || ref.isEmpty()) && !this.disabledDates.contains(date)) {
            applyDisabledStyle(cellView, dateText, spannableText);
        }
        // Asks the cell to redraw for its new selectable and clickable states.
        cellView.refreshDrawableState();
    }

    // Default-argument constructor: set bits in mask select the default value of the matching parameter.
    public DisabledDateDecorator(Set disabledDates, Date minDate, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces the set with null, and bit 2 replaces minDate with the current time.
        this((mask & 1) != 0 ? null : disabledDates, (mask & 2) != 0 ? new Date() : minDate);
    }

    private final void applyDisabledStyle(CalendarCellView cellView, String dateText, SpannableString spannableText) {
        cellView.setSelectable(false);
        cellView.setSelected(false);
        cellView.setClickable(false);
        spannableText.setSpan(new ForegroundColorSpan(-7829368), 0, dateText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
