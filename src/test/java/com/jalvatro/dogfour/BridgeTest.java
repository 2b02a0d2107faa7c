/*
 * Tests Bridge's JS methods by calling them directly, with mUniSDKInstance bound to a fresh
 * FMPandoraEntryActivity before each test. Each call gets answers::add as its callback. answer()
 * waits up to ten seconds for the result, then idles the main looper before returning it as a
 * JSONObject. The static MdidSdkHelper.deviceOaid is reset after each test. The cases cover the
 * consent codes from openPCM, the manifest channel, the OAID with and without a device value, and
 * the app infos taken from manifest metadata and from whether the HMS package is installed.
 */
package com.jalvatro.dogfour;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONObject;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.fm.gq.permissioncheck.AarPcActivity;
import com.fm.gq.permissioncheck.AarPcActivityTest;
import com.fm.gq.permissioncheck.R;
import com.jalvatro.weibao.FMPandoraEntryActivity;

import io.dcloud.feature.uniapp.AbsSDKInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Typed Object because the callback receives Object; answer() casts each entry.
     */
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private final Bridge bridge = new Bridge();

    @Before
    public void setUp() {
        Activity screen = Robolectric.buildActivity(FMPandoraEntryActivity.class).setup().get();
        // Bridge takes its context from this instance, so the instance must be set before any
        // method is called.
        bridge.mUniSDKInstance = new AbsSDKInstance(screen);
    }

    @After
    public void tearDown() {
        // The field is static and outlives the test instance, so a value left here would reach the
        // next test.
        MdidSdkHelper.deviceOaid = null;
    }

    private JSONObject answer() throws InterruptedException {
        Object answer = answers.poll(10, TimeUnit.SECONDS);
        // Runs main-looper tasks that the call left pending before the test moves on.
        shadowOf(app.getMainLooper()).idle();
        // A timeout yields null, and the caller's getString then throws.
        return (JSONObject) answer;
    }

    private static JSONObject type(int type) {
        JSONObject options = new JSONObject();
        options.put("type", type);
        return options;
    }

    @Test
    public void openPCMAnswersSuccessOnAgreeAndFailOnDisagreeWithTypeOrWithout() throws Exception {
        AarPcActivityTest.setAppIcon(app);
        int[] buttons = {R.id.pass, R.id.close};
        String[] codes = {"success", "fail"};
        JSONObject[] options = {type(2), new JSONObject()};
        for (int i = 0; i < 2; i++) {
            bridge.openPCM(options[i], answers::add);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(2, intent.getIntExtra("pageType", 0));
            AarPcActivity consent = Robolectric.buildActivity(AarPcActivity.class, intent).setup().get();
            // pass must answer code "success" and close must answer "fail".
            consent.findViewById(buttons[i]).performClick();
            assertEquals(codes[i], answer().getString("code"));
        }
    }

    @Test
    public void getChannelAnswersManifestChannel() throws Exception {
        bridge.getChannel(new JSONObject(), answers::add);
        // The channel comes from the manifest, where it is set to "official".
        assertEquals("official", answer().getString("channel"));
    }

    @Test
    public void getOAIDAnswersDeviceOaidOrNone() throws Exception {
        MdidSdkHelper.deviceOaid = "a1b2-c3d4";
        bridge.getOAID(new JSONObject(), answers::add);
        assertEquals("a1b2-c3d4", answer().getString("oaid"));

        MdidSdkHelper.deviceOaid = null;
        bridge.getOAID(new JSONObject(), answers::add);
        // With no device OAID the answer is the string "none", not null or an empty string.
        assertEquals("none", answer().getString("oaid"));
    }

    @Test
    public void getAppInfosReadsManifestAndHuaweiHms() throws Exception {
        bridge.getAppInfos(answers::add);
        JSONObject infos = answer();
        assertEquals("wx_dogfour", infos.getString("app_appid"));
        assertEquals("dogfour", infos.getString("app_from"));
        assertEquals("3.8.12", infos.getString("uni_hbuilder"));
        // Without the com.huawei.hwid package installed the brand is an empty string.
        assertEquals("", infos.getString("device_brand"));

        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        // Installing a package with that name in the shadow package manager is enough to make the
        // brand read "huawei".
        shadowOf(app.getPackageManager()).installPackage(hms);
        bridge.getAppInfos(answers::add);
        assertEquals("huawei", answer().getString("device_brand"));
    }

    @Test
    public void getAppInfosFallsBackWithoutUniAppManifest() throws Exception {
        // Points the UNIAPP metadata at an id whose app manifest does not exist, so the version
        // falls back to "0.0.0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UNIAPP", "__UNI__MISSING");
        bridge.getAppInfos(answers::add);
        assertEquals("0.0.0", answer().getString("uni_hbuilder"));
    }
}
