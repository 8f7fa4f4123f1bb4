package com.lorvebex.hotcoffeemugframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashHidesAfterSevenSecondsAndGridShows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_splashScreen).getVisibility());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_splashScreen).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridlayout).getVisibility());
        assertEquals(9, activity.grid.getAdapter().getCount());
    }
}
