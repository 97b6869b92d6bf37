package com.dalrotia.mdesmdp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.dalrotia.mdesmdp.activities.LaunchActivity;
import com.dalrotia.mdesmdp.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import server.AirlineServer;

/**
 * The phone app's start command (README): the airline stand-in server starts, LaunchActivity starts
 * as the launcher starts it, the launch page and the cookie screen are confirmed as a user would,
 * and the main shell's first tab is printed and saved as target/phone-screen.png.
 * Run alone: mvn -B -o -q test -Dtest=PhoneStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

    @Before
    public void startServer() throws Exception {
        AirlineServer.start(AirlineServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        AirlineServer.stop();
    }

    @Test
    public void start() throws Exception {
        LaunchActivity launch = PhoneScreen.launch();
        PhoneScreen.passLaunchPages(launch);
        MainActivity activity = PhoneScreen.openMain();

        View screen = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screen.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        for (String text : PhoneScreen.texts(screen)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/phone-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
