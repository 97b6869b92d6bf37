/*
 * Declares no methods; DefaultPushHandler implements it only as a common type.
 */
package app.push3;

public interface PushHandler {
}
