/*
 * Stores one caller's Result callback in a static field and opens the consent screen in a new
 * task. The consent screen's buttons call doPass or doClose, which invoke the stored callback and
 * then clear it.
 */
package com.fm.gq.permissioncheck;

import android.app.Application;
import android.content.Intent;

public class PCM{
    /**
     * Defaults to the two-button page in portrait.
     */
    public static void lunchPC(Application application,Result result) {
        lunchPC(application,2,1,result);
    }
    /**
     * type becomes pageType, and the screen defaults to portrait.
     */
    public static void lunchPC(Application application,int type,Result result) {
        lunchPC(application,type,1,result);
    }
    private static Result resultholder;
    // pageType 2:有不同意和同意并进入按钮， 1：只有同意并继续按钮
    public static void lunchPC(Application application,int pageType,int screenType,Result result) {
        resultholder = result;
        Intent intent = new Intent(application, AarPcActivity.class);
        intent.putExtra("pageType",pageType);
        intent.putExtra("screenType",screenType);
        // This flag is needed because the activity is started from an Application context, not
        // from an Activity.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public static void doPass(){
        resultholder.onPass();
        resultholder = null;
    }
    public static void doClose(){
        resultholder.onClose();
        resultholder   = null;
    }
    public interface Result{
        void onPass();
        void onClose();
    }
}
