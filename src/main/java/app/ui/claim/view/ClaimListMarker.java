package app.ui.claim.view;

/**
 * Empty interface; implementing it adds no methods to a class.
 */
public interface ClaimListMarker {
}
