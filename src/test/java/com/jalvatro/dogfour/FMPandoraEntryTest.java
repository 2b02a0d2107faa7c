/*
 * Checks the launch path and the WeChat callback screens. FMPandoraEntry must start
 * FMPandoraEntryActivity and finish itself. Each WeChat callback activity must be declared as
 * exported under its fixed name and must close as soon as it is created.
 */
package com.jalvatro.dogfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.jalvatro.dogfour.wxapi.WXEntryActivity;
import com.jalvatro.dogfour.wxapi.WXPayEntryActivity;
import com.jalvatro.weibao.FMPandoraEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FMPandoraEntryTest {

    @Test
    public void launchOpensFMPandoraEntryActivity() {
        FMPandoraEntry entry = Robolectric.buildActivity(FMPandoraEntry.class).setup().get();
        // The launcher only records the start; the target is then built by hand from that intent.
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(FMPandoraEntryActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        Activity screen = Robolectric.buildActivity(FMPandoraEntryActivity.class, intent).setup().get();
        assertEquals(FMPandoraEntryActivity.class, screen.getClass());
    }

    @Test
    public void weChatCallbacksAreDeclaredAndExported() throws Exception {
        Class<?>[] callbacks = {WXEntryActivity.class, WXPayEntryActivity.class};
        for (Class<?> callback : callbacks) {
            Activity activity = Robolectric.buildActivity(callback.asSubclass(Activity.class)).setup().get();
            // The name is rebuilt from the fixed package and the class's simple name, so moving or
            // renaming a callback class fails this test.
            ComponentName name = new ComponentName("com.jalvatro.dogfour", "com.jalvatro.dogfour.wxapi." + callback.getSimpleName());
            // exported must be true so that another app can start these screens.
            assertTrue(activity.getPackageManager().getActivityInfo(name, 0).exported);
            // Each callback must finish right after being created.
            assertTrue(activity.isFinishing());
        }
    }
}
