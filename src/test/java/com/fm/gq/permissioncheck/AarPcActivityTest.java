/*
 * Robolectric tests for the consent screen that PCM.lunchPC starts. Each test calls open, which
 * launches with a page type and a screen type, then builds AarPcActivity from the intent the
 * launch left on the application shadow. The Result callback appends "pass" or "close" to the
 * shared results list, so a test can check which outcome fired and how often. setUp first gives
 * the package manager an application icon, and the icon assertions depend on it. The tests cover
 * the layout each type pair gives, what back and the two buttons do, and the two protocol links
 * that open AarPdActivity.
 */
package com.fm.gq.permissioncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AarPcActivityTest {

    /**
     * Taken once per test instance; JUnit makes a new instance for each test method, so every test
     * starts with an empty results list.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds outcomes in the order the callbacks fire; its toString form, such as "[pass]", is what
     * the tests compare against.
     */
    private final List<String> results = new ArrayList<>();

    /** The launcher's part: the package manager serves the icon that the manifest names. */
    public static void setAppIcon(Application app) {
        // Registers the drawable of the manifest's icon resource as this package's application
        // icon in Robolectric's package manager.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
                app.getDrawable(app.getApplicationInfo().icon));
    }

    @Before
    public void setUp() {
        // Runs before every test; portraitShowsAdaptiveIcon overrides this icon afterwards with
        // its own.
        setAppIcon(app);
    }

    private AarPcActivity open(int pageType, int screenType) {
        // lunchPC is expected to start an activity rather than call back at once; the callbacks
        // fire only when a button on that screen is used.
        PCM.lunchPC(app, pageType, screenType, new PCM.Result() {
            @Override
            public void onPass() {
                results.add("pass");
            }

            @Override
            public void onClose() {
                results.add("close");
            }
        });
        // Robolectric records the start without running it, and getNextStartedActivity takes that
        // recorded intent off the queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AarPcActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives create, start and resume, so the views exist before the test looks them
        // up.
        return Robolectric.buildActivity(AarPcActivity.class, intent).setup().get();
    }

    @Test
    public void portraitOneButtonAgreesWithIcon() {
        AarPcActivity activity = open(1, 1);
        assertNotNull(((ImageView) activity.findViewById(R.id.icon)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.close).getVisibility());
        // In this mode back must not close the screen, so the pass button is the only way out.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.pass).performClick();
        assertEquals("[pass]", results.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void portraitShowsAdaptiveIcon() {
        // Swaps in an adaptive icon with a solid background and the manifest icon as foreground,
        // to check the screen still shows a drawable in that case.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
                new AdaptiveIconDrawable(new ColorDrawable(0xFF3DDC84), app.getDrawable(app.getApplicationInfo().icon)));
        AarPcActivity activity = open(1, 1);
        assertNotNull(((ImageView) activity.findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void landscapeTwoButtonsDisagrees() {
        AarPcActivity activity = open(2, 2);
        // With these types the layout has no icon view at all, so the lookup returns null rather
        // than a hidden view.
        assertNull(activity.findViewById(R.id.icon));
        assertEquals("同意并进入", ((Button) activity.findViewById(R.id.pass)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close).getVisibility());
        // Close must report onClose alone and finish the screen.
        activity.findViewById(R.id.close).performClick();
        assertEquals("[close]", results.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenPolicyAndAgreement() {
        AarPcActivity activity = open(2, 1);
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.protocol)).getText();
        // The test relies on the privacy-policy span coming first in this array and the agreement
        // span second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] names = {"《隐私政策》", "《用户协议》"};
        // The loop index is also the expected "witch" extra: 0 for the privacy policy, 1 for the
        // user agreement.
        for (int witch = 0; witch < 2; witch++) {
            ClickableSpan link = links[witch];
            assertEquals(names[witch], text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            link.onClick(activity.findViewById(R.id.protocol));
            // The link starts the page from the consent activity, so the intent is read from that
            // activity's shadow rather than the application's.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(AarPdActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(witch, intent.getIntExtra("witch", -1));
        }
    }
}
