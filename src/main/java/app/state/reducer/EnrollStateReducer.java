/*
 * Rebuilds the enrolment form's slice for each action by copying the previous slice with one or
 * two fields replaced. A clear bit in a copy's mask marks a replaced field, counting from bit 0
 * for the first field. Arguments whose bits are set are ignored, whatever value they carry.
 */
package app.state.reducer;

import app.booking.state.EnrollState;
import app.data.store.action.CityListEvent;
import app.data.store.action.ConfigDataEvent;
import app.data.store.action.EnrollDataEvent;
import app.data.store.action.IndexEvent;
import app.data.store.action.OpenScreenEvent;
import app.data.store.action.ResetEvent;
import app.data.store.action.StateListEvent;
import redux.api.Action;

public final class EnrollStateReducer {
    /**
     * The enrolment form. A set bit in each mask keeps that field; ResetEvent starts over; other
     * actions return the incoming state.
     */
    public static EnrollState reduceEnrollState(Action action, EnrollState state) {
        // With no prior state, mask 255 has all eight bits set, so every field takes its declared
        // default and the listed arguments are ignored.
        EnrollState intermediate = state != null ? state : new EnrollState(false, false, 0, null, null, null, null, null, 255, null);

        if (action instanceof OpenScreenEvent) {
            // 254 clears only bit 0, so just the first flag becomes true; the false and zero after
            // it are ignored.
            intermediate = EnrollState.copy$default(intermediate, true, false, 0, null, null, null, null, null, 254, null);
        } else if (action instanceof ResetEvent) {
            // Gives the same all-default slice as a missing state, dropping the lists, the index
            // and the field data.
            intermediate = new EnrollState(false, false, 0, null, null, null, null, null, 255, null);
        } else if (action instanceof EnrollDataEvent) {
            // 247 clears only bit 3, so only the field data changes and the true passed second is
            // ignored. The new user is paired with the previous selection, or with null when there
            // was none.
            intermediate = EnrollState.copy$default(intermediate, false, true, 0, new app.enroll.model.FieldData((app.enroll.model.EnrollUserObject) ((EnrollDataEvent) action).getEnrollUserObject(), intermediate.getFieldData() != null ? intermediate.getFieldData().getSelection() : null), null, null, null, null, 247, null);
        } else if (action instanceof app.data.store.action.BooleanEvent) {
            // The pages are built (true) or to be built again (false); the form's data starts empty.
            intermediate = EnrollState.copy$default(intermediate, false, ((app.data.store.action.BooleanEvent) action).getValue(), 0, intermediate.getFieldData() != null ? intermediate.getFieldData() : new app.enroll.model.FieldData(null, null), null, null, null, null, 245, null);
        } else if (action instanceof app.shared.core.data.state.action.SelectionEvent) {
            // The title chosen on the action sheet, kept with the user entered so far.
            intermediate = EnrollState.copy$default(intermediate, false, false, 0, new app.enroll.model.FieldData(intermediate.getFieldData() != null ? intermediate.getFieldData().getUser() : null, ((app.shared.core.data.state.action.SelectionEvent) action).getPassengerId()), null, null, null, null, 247, null);
        } else if (action instanceof IndexEvent) {
            // 251 clears bit 2, so only the index is replaced.
            intermediate = EnrollState.copy$default(intermediate, false, false, ((IndexEvent) action).getIndex(), null, null, null, null, null, 251, null);
        } else if (action instanceof StateListEvent) {
            // 239 clears bit 4, so only the state list is replaced.
            intermediate = EnrollState.copy$default(intermediate, false, false, 0, null, ((StateListEvent) action).getStateList(), null, null, null, 239, null);
        } else if (action instanceof CityListEvent) {
            // 223 clears bit 5, so only the city list is replaced.
            intermediate = EnrollState.copy$default(intermediate, false, false, 0, null, null, ((CityListEvent) action).getCityList(), null, null, 223, null);
        } else if (action instanceof ConfigDataEvent) {
            // 191 clears bit 6, so only the config data is replaced.
            intermediate = EnrollState.copy$default(intermediate, false, false, 0, null, null, null, ((ConfigDataEvent) action).getConfigData(), null, 191, null);
        }
        return intermediate;
    }
}
