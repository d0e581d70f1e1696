// PRE-MERGE STAND-IN, to be deleted at the merge with the branch that brings the real
// src/main/java/com/welbemex/tordelor/core/application/TordelorApplication.java into the build
// (delete this folder stubs/premerge and its <fileset> line in pom.xml). It has only what the
// newer generation adds to the real class: appContext, and in onCreate the link creator and the
// registration of ActivityLifecycleMonitor.
package com.welbemex.tordelor.core.application;

import android.app.Application;
import android.content.Context;

import di.AppComponentProvider;
import links.KgoUrlCreator;

public class TordelorApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        KgoUrlCreator.init(this);
        registerActivityLifecycleCallbacks(AppComponentProvider.get(this).getActivityLifecycleMonitor());
    }
}
