/*
 * onCreate runs StartupTask mode 0, which the tests show installing the asset off the calling
 * thread, then mode 2.
 */
package com.cyritix.web;

import android.app.Application;

import app.asset.StartupTask;

/**
 * The app's start: installs the bundled asset on a worker and syncs the app's locales.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new StartupTask(this, 0).run();
        new StartupTask(this, 2).run();
    }
}
