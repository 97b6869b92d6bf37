package com.dalrotia.mdesmdp;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.dalrotia.merci.np.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void launchLayoutInflatesWithThePinnedIds() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_launch, null);
        assertNotNull(root.findViewById(ViewIds.containerLaunch));
    }
}
