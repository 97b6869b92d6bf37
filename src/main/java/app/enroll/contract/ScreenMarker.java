package app.enroll.contract;

/**
 * Declares no members; AutoCompleteView implements it as a marker type.
 */
public interface ScreenMarker {

}
