/*
 * Declares no members; EnrollFieldView implements it as a marker type.
 */
package app.enroll.contract;

public interface ScreenState {

}
