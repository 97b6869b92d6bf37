/*
 * Declares no methods and only serves as a type for listeners such as ActivityTracker.
 */
package app.analytics2;

public interface AnalyticsListener {}
