/*
 * Immutable value for the detail screens, replaced rather than modified. The plain constructor
 * stores every argument, the masked constructor substitutes defaults for flagged slots, and
 * copy$default builds a new state that keeps flagged fields of an old one. Two getters read the
 * same itemFilter slot and cast it, and equals and hashCode span all eight fields.
 */
package app.booking.state;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The loyalty detail screens: selected and complete flags, the profiles, the claim title (a
 * FlightSearchRequest), the miles item filter, the selection message and the QR bitmaps.
 */
public final class DetailViewState {
    private final boolean success;
    private final boolean complete;
    private final List profiles;
    private final Object title;
    /**
     * Held as Object; getItemFilter and getDetails cast it, so a value of another class makes
     * those calls throw ClassCastException.
     */
    private final Object itemFilter;
    private final String message;
    private final Bitmap avatar;
    private final Bitmap banner;

    public DetailViewState(boolean success, boolean complete, List profiles, Object title, Object itemFilter, String message, Bitmap avatar, Bitmap banner) {
        this.success = success;
        this.complete = complete;
        this.profiles = profiles;
        this.title = title;
        this.itemFilter = itemFilter;
        this.message = message;
        this.avatar = avatar;
        this.banner = banner;
    }

    /** A set bit i in mask gives field i+1 its default (an empty miles filter, an empty message). */
    public DetailViewState(boolean success, boolean complete, List profiles, Object title, Object itemFilter, String message, Bitmap avatar, Bitmap banner, int mask, DefaultConstructorMarker marker) {
        // Each defaulted profiles list and item filter is a fresh object, so two states made with
        // mask 4 or 16 never share a mutable list or filter; mask 48 replaces both itemFilter and
        // message.
        this((mask & 1) != 0 ? false : success, (mask & 2) != 0 ? false : complete, (mask & 4) != 0 ? new ArrayList() : profiles, (mask & 8) != 0 ? null : title, (mask & 16) != 0 ? new app.voucher.ItemFilter() : itemFilter, (mask & 32) != 0 ? "" : message, (mask & 64) != 0 ? null : avatar, (mask & 128) != 0 ? null : banner);
    }

    /** A set bit i in mask keeps field i+1 of state. */
    public static DetailViewState copy$default(DetailViewState state, boolean success, boolean complete, List profiles, Object title, Object itemFilter, String message, Bitmap avatar, Bitmap banner, int mask, Object marker) {
        // Example: mask 191 (every bit but 6) copies seven fields from state and takes only avatar
        // from the argument.
        return new DetailViewState((mask & 1) != 0 ? state.success : success, (mask & 2) != 0 ? state.complete : complete, (mask & 4) != 0 ? state.profiles : profiles, (mask & 8) != 0 ? state.title : title, (mask & 16) != 0 ? state.itemFilter : itemFilter, (mask & 32) != 0 ? state.message : message, (mask & 64) != 0 ? state.avatar : avatar, (mask & 128) != 0 ? state.banner : banner);
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * Returns the stored raw list under a typed signature; elements are not checked here, so a
     * foreign element fails only where it is read as ProfileData.
     */
    public List<app.voucher.ProfileData> getProfiles() {
        return profiles;
    }

    public Object getTitle() {
        return title;
    }

    public app.voucher.ItemFilter getItemFilter() {
        return (app.voucher.ItemFilter) itemFilter;
    }

    /**
     * Reads the same slot as getItemFilter; both return the identical object.
     */
    public app.voucher.ItemFilter getDetails() {
        return (app.voucher.ItemFilter) itemFilter;
    }

    public String getMessage() {
        return message;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public Bitmap getBanner() {
        return banner;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DetailViewState)) return false;
        DetailViewState other = (DetailViewState) o;
        return success == other.success && complete == other.complete && Objects.equals(profiles, other.profiles) && Objects.equals(title, other.title) && Objects.equals(itemFilter, other.itemFilter) && Objects.equals(message, other.message) && Objects.equals(avatar, other.avatar) && Objects.equals(banner, other.banner);
    }

    @Override
    public int hashCode() {
        // Covers the same eight fields as equals, in the same order, so equal states hash alike.
        return Objects.hash(success, complete, profiles, title, itemFilter, message, avatar, banner);
    }
}
