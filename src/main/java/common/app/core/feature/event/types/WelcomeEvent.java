/*
 * Immutable store action carrying untyped profile data together with a title string and a message
 * string. All three are stored as given without checks and are exposed only through getters.
 */
package common.app.core.feature.event.types;

import redux.api.Action;

public final class WelcomeEvent implements Action {
    private final Object profileData;
    private final String title;
    private final String message;

    public WelcomeEvent(Object profileData, String title, String message) {
        this.profileData = profileData;
        this.title = title;
        this.message = message;
    }

    public Object getProfileData() {
        return profileData;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
