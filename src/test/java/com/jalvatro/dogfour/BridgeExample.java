/*
 * Follows FMPandoraEntry's launch intent to the main screen. It reads the first plugin entry of
 * the assets file dcloud_uniplugins.json to get the module class and its JS name, creates that
 * module reflectively and attaches an AbsSDKInstance built on the screen. Four methods are then
 * called the way JS would call them, and openPCM's consent screen is agreed to by clicking pass.
 * Every callback writes a line into a blocking queue, which is drained with four timed polls. An
 * answer that never comes prints as null after ten seconds.
 */
package com.jalvatro.dogfour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fm.gq.permissioncheck.AarPcActivity;
import com.fm.gq.permissioncheck.AarPcActivityTest;
import com.fm.gq.permissioncheck.R;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The start: does the uni-app runtime's part under Robolectric (launch, register the module, call it as JS
 * would) and prints each answer. It asserts nothing; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {

    /**
     * A blocking queue lets the final loop wait for answers that might arrive after the call
     * returns.
     */
    private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
    /**
     * Set before any call; every answer line is prefixed with it.
     */
    private String name;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The main screen's class is read from the intent FMPandoraEntry starts, so the example
        // does not name it.
        Intent main = shadowOf(Robolectric.buildActivity(FMPandoraEntry.class).setup().get()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
        AarPcActivityTest.setAppIcon(app);

        JSONObject plugin;
        try (InputStream in = app.getAssets().open("dcloud_uniplugins.json")) {
            // Only the first plugin of the first nativePlugins entry is used; a missing key or an
            // empty array throws here.
            plugin = JSON.<JSONObject>parseObject(in, JSONObject.class).getJSONArray("nativePlugins")
                    .getJSONObject(0).getJSONArray("plugins").getJSONObject(0);
        }
        // newInstance needs a public no-argument constructor on the module class.
        UniModule module = (UniModule) Class.forName(plugin.getString("class")).newInstance();
        module.mUniSDKInstance = new AbsSDKInstance(screen);
        name = plugin.getString("name");

        // getAppInfos takes only the callback, while the other three take an options object first.
        call(module, "getAppInfos");
        call(module, "getChannel", new JSONObject());
        call(module, "getOAID", new JSONObject());
        JSONObject options = new JSONObject();
        options.put("type", 2);
        call(module, "openPCM", options);
        // openPCM answers only once its consent screen is acted on, so the screen is built from
        // the application's next started intent and agreed to.
        AarPcActivity consent = Robolectric.buildActivity(AarPcActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        consent.findViewById(R.id.pass).performClick();

        // Four polls for four calls; lines print in the order the answers arrive, not the order of
        // the calls.
        for (int i = 0; i < 4; i++) {
            System.out.println(answers.poll(10, TimeUnit.SECONDS));
        }
    }

    /** Calls a @UniJSMethod by name, its JS arguments first and its callback last. */
    private void call(UniModule module, final String method, Object... args) throws Exception {
        // getMethods includes inherited public methods, and every method that matches both the
        // name and the annotation is invoked.
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(UniJSMethod.class)) {
                // copyOf pads the arguments with one empty slot at the end, which the callback
                // fills.
                Object[] all = Arrays.copyOf(args, args.length + 1);
                // Formats each answer as "name.method -> json".
                all[args.length] = (UniJSCallback) data -> answers.add(name + "." + method + " -> " + JSON.toJSONString(data));
                m.invoke(module, all);
            }
        }
    }
}
