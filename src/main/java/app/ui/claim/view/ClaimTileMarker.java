/*
 * An empty interface; implementing it brings no methods with it.
 */
package app.ui.claim.view;

public interface ClaimTileMarker {
}
