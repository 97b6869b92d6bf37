/*
 * A redux action without fields, recognised only by its class.
 */
package app.navigation;

import redux.api.Action;

public final class DismissDialogsEvent implements Action {
}
