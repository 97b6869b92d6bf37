/*
 * Has no members, so implementing it adds no obligations to a class.
 */
package app.ui.claim.view;

public interface ClaimViewMarker {
}
