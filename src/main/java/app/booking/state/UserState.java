package app.booking.state;

import java.util.Objects;

/**
 * The password-reset progress: success while a reset request is out, finished once the reset
 * came back with the loading flag set.
 */
public final class UserState {
    private final boolean success;
    private final boolean finished;

    public UserState(boolean success, boolean finished) {
        this.success = success;
        this.finished = finished;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserState)) return false;
        UserState other = (UserState) o;
        return success == other.success && finished == other.finished;
    }

    @Override
    public int hashCode() {
        return Objects.hash(success, finished);
    }
}
