/*
 * Robolectric tests for AarPdActivity, the page that shows a policy document. open builds the
 * launching intent directly with a "witch" extra, and the tests check that 0 and 1 pick the title
 * and the loaded URL. They also check that back finishes the screen and how the page handles a
 * load error. The WebViewClient callbacks are driven by hand through the WebView's shadow: an
 * error followed by a finished load shows load_error, tapping it reloads, and a clean finished
 * load hides it again.
 */
package com.fm.gq.permissioncheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class AarPdActivityTest {

    private AarPdActivity open(int witch) {
        // Launches the page directly, without going through the consent screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AarPdActivity.class).putExtra("witch", witch);
        return Robolectric.buildActivity(AarPdActivity.class, intent).setup().get();
    }

    private static WebView webView(AarPdActivity activity) {
        LinearLayout root = activity.findViewById(R.id.root);
        // The WebView is taken as the last child of root, so it must stay the last view added to
        // that layout.
        return (WebView) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void titleAndPageFollowWitch() {
        // Rows are indexed by witch: the expected title first, then the expected URL.
        String[][] pages = {
                {"隐私政策", "https://h5.beta-site.example/app/privacy_dog.html"},
                {"用户协议", "https://h5.beta-site.example/app/user.html"}};
        for (int witch = 0; witch < 2; witch++) {
            AarPdActivity activity = open(witch);
            assertEquals(pages[witch][0], ((TextView) activity.findViewById(R.id.title)).getText().toString());
            // The shadow records the URL passed to loadUrl; nothing is fetched.
            assertEquals(pages[witch][1], shadowOf(webView(activity)).getLastLoadedUrl());
        }
    }

    @Test
    public void backCloses() {
        AarPdActivity activity = open(0);
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorShowsErrorViewAndTapReloads() {
        AarPdActivity activity = open(0);
        WebView webView = webView(activity);
        ShadowWebView shadow = shadowOf(webView);
        View loadError = activity.findViewById(R.id.load_error);
        assertEquals(View.GONE, loadError.getVisibility());
        // The request is built as a dynamic proxy of the interface, and every method called on it
        // returns false.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // The error itself is passed as null, so the client must decide from the callback alone
        // and not read the error.
        shadow.getWebViewClient().onReceivedError(webView, request, null);
        // The error and then the finish are delivered in that order before the error view is
        // checked.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, loadError.getVisibility());

        loadError.performClick();
        // One tap on the error view must cause exactly one reload.
        assertEquals(1, shadow.getReloadInvocations());
        // A finish with no new error must hide the view again, so the error state is cleared
        // between loads.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, loadError.getVisibility());
    }
}
