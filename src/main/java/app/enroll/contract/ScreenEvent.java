/*
 * Declares no members; it only gives types a shared marker type.
 */
package app.enroll.contract;

public interface ScreenEvent {

}
