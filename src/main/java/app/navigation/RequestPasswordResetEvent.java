/*
 * Holds nothing; store listeners react to its type alone.
 */
package app.navigation;

import redux.api.Action;

public final class RequestPasswordResetEvent implements Action {
}
