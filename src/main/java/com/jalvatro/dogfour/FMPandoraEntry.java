/*
 * Redirects any launch aimed at io.dcloud.PandoraEntryActivity to
 * com.jalvatro.weibao.FMPandoraEntryActivity in the same package, passing other intents to
 * PandoraEntry.startActivity unchanged.
 */
package com.jalvatro.dogfour;

import android.content.ComponentName;
import android.content.Intent;

import io.dcloud.PandoraEntry;

public class FMPandoraEntry extends PandoraEntry {
    @Override
    public void startActivity(Intent intent) {
        ComponentName componentName =  intent.getComponent();
        String packageName = componentName.getPackageName();
        String className = componentName.getClassName();

        // Only an exact class-name match is rewritten.
        if(className.equals("io.dcloud.PandoraEntryActivity")){
            componentName = new ComponentName(packageName, "com.jalvatro.weibao.FMPandoraEntryActivity");
            intent.setComponent(componentName);
        }
        super.startActivity(intent);
    }
}
