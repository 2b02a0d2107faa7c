/*
 * Fetches the device OAID through MdidSdkHelper and reports it once to a FreedomCallback.
 * execute() runs doInBackground, which first installs a certificate read from the asset named
 * after the package plus ".cert.pem", then starts the SDK with this object as listener. The SDK
 * answers through OnSupport, which forwards to load and on to the callback; onPostExecute does
 * nothing, so the result never travels through the AsyncTask return value.
 */
package com.jalvatro.dogfour;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OAIDTask extends AsyncTask<String, Void, String> implements IIdentifierListener {
    private FreedomCallback dataCallback;
    private String url = "";
    private Activity activity;

    /**
     * Set by the first OnSupport call so the callback fires at most once per task.
     */
    private boolean isReturn = false;
    private boolean isCertInit = false;

    public OAIDTask(Activity activity) {
        super();
        this.activity = activity;
    }

    public interface FreedomCallback {
        void dataLoaded(String result, String status);
    }

    public void setDataCallback(FreedomCallback mCallback) {
        dataCallback = mCallback;
    }

    /**
     * Any status other than "ready" is reported as result "none" with status "fail".
     */
    private void load(String result, String status) {
        if(status.equals("ready")) {
            if (dataCallback != null)
                dataCallback.dataLoaded(result, "ready");
        } else {
            if (dataCallback != null)
                dataCallback.dataLoaded("none", "fail");
        }
    }

    public static String loadPemFromAssetFile(Context context, String assetsFileName)
    {
        try {
            InputStream is = context.getAssets().open(assetsFileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            // Each line is re-terminated with "\n"; an unreadable or absent asset yields an empty
            // string.
            for (String line = null; (line = reader.readLine()) != null; ) {
                sb.append(line).append("\n");
            }

            return sb.toString();

        }catch (IOException e) {
            return "";
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // isCertInit belongs to this instance, so each new task calls InitCert again.
        if (!isCertInit) {
            isCertInit = MdidSdkHelper.InitCert(activity, loadPemFromAssetFile(activity, activity.getPackageName() + ".cert.pem"));
        }
        MdidSdkHelper.InitSdk(activity, true, this);
        return "";
    }

    @Override
    protected void onPostExecute(String oaid) {
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (isReturn) {
            return;
        }
        isReturn = true;
        if (isSupport && _supplier != null) {
            load(_supplier.getOAID(), "ready");
        } else {
            load("none", "fail");
        }
    }
}
