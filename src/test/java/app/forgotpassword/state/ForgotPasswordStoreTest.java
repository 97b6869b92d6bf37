package app.forgotpassword.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bus.EventBus;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordStoreTest {
    @Test
    public void loadingFlagFinishesTheResetOnceAndRepeatsAreSkipped() {
        ForgotPasswordPresenter presenter = new ForgotPasswordPresenter(new Fragment(), RuntimeEnvironment.getApplication());
        int[] finished = {0};
        presenter.setSuccessCallback(() -> {
            finished[0]++;
            return Unit.INSTANCE;
        });
        presenter.dismissDialogs();
        presenter.subscribe();
        assertEquals(0, finished[0]);

        presenter.setLoading(true);
        assertTrue(EventBus.getInstance().b().getUserState().isFinished());
        assertEquals(1, finished[0]);

        presenter.setLoading(true);
        assertEquals(1, finished[0]);
        presenter.unsubscribe();
    }
}
