/*
 * Exposes native helpers to uni-app JavaScript: each @UniJSMethod takes the host Activity from
 * mUniSDKInstance and answers through its UniJSCallback with a JSONObject. openPCM relays the
 * outcome of PCM.lunchPC, and getOAID hands off to an OAIDTask and replies from that task's
 * listener. getChannel and getAppInfos read application meta-data, and getAppInfos also parses a
 * bundled manifest.json and probes for an installed package.
 */
package com.jalvatro.dogfour;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fm.gq.permissioncheck.PCM;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Bridge extends UniModule {

    private static final String TAG = "Bridge";
    public static UniJSCallback StaticCB;

    @UniJSMethod(uiThread = true)
    public void openPCM(JSONObject options, final UniJSCallback callback) {
        if (callback != null) {
            // A missing "type" option defaults to 2; e.g. {} launches with type 2, {type: 5} with
            // 5.
            final Integer type = options.getInteger("type");
            PCM.lunchPC(((Activity)mUniSDKInstance.getContext()).getApplication(), type == null ? 2 : type, new PCM.Result() {
                @Override
                public void onPass() {
                    JSONObject data = new JSONObject();
                    data.put("code", "success");
                    callback.invoke(data);
                }
                @Override
                public void onClose() {
                    JSONObject data = new JSONObject();
                    data.put("code", "fail");
                    callback.invoke(data);
                }
            });
        }
    }

    @UniJSMethod(uiThread = true)
    public void getChannel(JSONObject options, UniJSCallback callback) throws PackageManager.NameNotFoundException {
        if (callback != null) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data the method returns without invoking the callback, so the script
            // gets no reply.
            if (null == appInfo || null == appInfo.metaData){
                return;
            }
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            callback.invoke(data);
        }
    }


    @UniJSMethod(uiThread = true)
    public void getOAID(JSONObject options, final UniJSCallback callback) {
        // The task is built and run even when callback is null; only the reply is skipped.
        final Activity activity = (Activity) mUniSDKInstance.getContext();
        OAIDTask task = new OAIDTask(activity);
        task.setDataCallback(new OAIDTask.FreedomCallback() {
            public void dataLoaded(String result, String status) {
                // These status strings match the ones OAIDTask.load emits: "ready" carries the
                // identifier, "fail" replaces it with "none".
                if(status.equals("ready")) {
                    if (callback != null) {
                        JSONObject data = new JSONObject();
                        data.put("oaid", result);
                        callback.invoke(data);
                    }
                } else if(status.equals("fail")) {
                    if (callback != null) {
                        JSONObject data = new JSONObject();
                        data.put("oaid", "none");
                        callback.invoke(data);
                    }
                }
            }
        });
        // The answer arrives later through the task's listener, not through its return value.
        task.execute();
    }

    @UniJSMethod(uiThread = true)
    public void getAppInfos(UniJSCallback callback) throws PackageManager.NameNotFoundException {

        if (callback != null) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (null == appInfo || null == appInfo.metaData){
                return;
            }
            String app_appid = appInfo.metaData.getString("WX_APPID");
            String app_from = appInfo.metaData.getString("FROM");
            String uniapp_appid = appInfo.metaData.getString("UNIAPP");

            JSONObject infos = new JSONObject();
            infos.put("app_appid", app_appid);
            infos.put("app_from", app_from);

            try {
                // The UNIAPP meta-data value picks the asset folder, e.g. "__UNI__X1" gives
                // "apps/__UNI__X1/www/manifest.json".
                String uniapp_path = "apps/" + uniapp_appid + "/www/manifest.json";
                InputStream is = activity.getAssets().open(uniapp_path);
                InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                String line;
                BufferedReader br = new BufferedReader(reader);
                String json = "";
                while ((line = br.readLine()) != null) {
                    json += line;
                }
                br.close();
                reader.close();

                JSONObject obj = JSON.parseObject(json);
                JSONObject plus = obj.getJSONObject("plus");
                JSONObject uniapp = plus.getJSONObject("uni-app");
                infos.put("uni_hbuilder", uniapp.getString("compilerVersion"));
            } catch (IOException e) {
                infos.put("uni_hbuilder", "0.0.0");
                e.printStackTrace();
            }

            // device_brand is "huawei" when the probe finds the package, else an empty string.
            if (this.getHuaWeiHMS()) {
                infos.put("device_brand", "huawei");
            }else {
                infos.put("device_brand", "");
            }

            callback.invoke(infos);
        }
    }

    /**
     * Returns whether package com.huawei.hwid is installed: getPackageInfo throws
     * NameNotFoundException when it is not, and any exception counts as absent.
     */
    private boolean getHuaWeiHMS() {
        PackageInfo hmsInfo = null;
        try {
            hmsInfo = ((Activity) mUniSDKInstance.getContext()).getPackageManager().getPackageInfo("com.huawei.hwid", 0);
        } catch (Exception e) {
            hmsInfo = null;
        }
        return (hmsInfo != null);
    }
}
