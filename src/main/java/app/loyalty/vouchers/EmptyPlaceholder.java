/*
 * Implements ClaimListenerMarker without adding any members or state.
 */
package app.loyalty.vouchers;

import app.ui.claim.view.ClaimListenerMarker;

public final class EmptyPlaceholder implements ClaimListenerMarker {
}
