/*
 * Marker interface with no methods, implemented by RatingDialogFragment.
 */
package app.rating;

public interface RatingCallbacks {
}
