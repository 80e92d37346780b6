/*
 * Runs one of three startup jobs chosen by mode. Mode 0 creates a one-thread pool and queues a
 * mode 1 task on it, so the asset install runs off the calling thread. Mode 1 calls
 * AssetInstaller.install with a SwitchingExecutor in mode 0, so its callbacks run inline on that
 * worker thread. Any other mode syncs the app locales on API 33 and above, reading live delegates
 * from Delegate.activeDelegates and stored tags from LocaleStore, then sets the shared
 * Delegate.localesSynced flag.
 */
package app.asset;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import collection.CompactSetIterator;
import compat.Delegate;
import compat.DelegateImpl;
import compat.LocaleListHelper;
import compat.LocaleManagerHelper;
import locale.AppLocales;
import locale.LocaleListWrapper;
import storage.LocaleStore;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final int mode;
    public final Context context;

    public StartupTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // With core size 0, maximum 1 and an unbounded queue, tasks run one at a time on a
                // single thread, and with a keep-alive of 0 that thread ends once the queue is
                // empty.
                ThreadPoolExecutor executor =
                        new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                executor.execute(
                        new StartupTask(context, 1));
                break;
            case 1:
                // SwitchingExecutor(0) runs each command on the calling thread, so installer
                // callbacks stay on this pool thread.
                AssetInstaller.install(context, new SwitchingExecutor(0), AssetInstaller.DEFAULT_CALLBACK, false);
                break;
            default:
                // On API 33+ the stored app locales are handed to the system once,
                // then the metadata holder service is enabled so this is not repeated.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager packageManager = context.getPackageManager();
                    // Any state other than enabled, including the default, means the sync has not
                    // run yet.
                    if (packageManager.getComponentEnabledSetting(componentName)
                            != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        AppLocales localeList = null;
                        if (sdkInt >= 33) {
                            // Delegates are held weakly; a collected delegate or one without a
                            // context is skipped, and the loop moves on to the next.
                            CompactSetIterator<WeakReference<Delegate>> iterator =
                                    new CompactSetIterator<>(Delegate.activeDelegates);
                            while (iterator.hasNext()) {
                                Delegate delegate = iterator.next().get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((DelegateImpl) delegate).context;
                                if (delegateContext == null) {
                                    continue;
                                }
                                // Only the first live delegate with a context is asked.
                                Object localeManager = delegateContext.getSystemService("locale");
                                // The loop stops after this delegate whether or not the service
                                // exists, so a missing service leaves localeList null and it
                                // becomes EMPTY below.
                                if (localeManager != null) {
                                    LocaleList list = LocaleManagerHelper.getApplicationLocales(localeManager);
                                    localeList = new AppLocales(new LocaleListWrapper(list));
                                }
                                break;
                            }
                            if (localeList == null) {
                                localeList = AppLocales.EMPTY;
                            }
                        } else {
                            localeList = Delegate.requestedLocales;
                            if (localeList == null) {
                                localeList = AppLocales.EMPTY;
                            }
                        }
                        // Stored tags are pushed only when the system reports no app locales, so a
                        // locale list the system already holds is not overwritten.
                        if (localeList.wrapper.localeList.isEmpty()) {
                            // The stored value is a language-tag string, turned into a LocaleList
                            // by forLanguageTags before it is set.
                            String locales = LocaleStore.readLocales(context);
                            Object localeManager = context.getSystemService("locale");
                            if (localeManager != null) {
                                LocaleManagerHelper.setApplicationLocales(localeManager, LocaleListHelper.forLanguageTags(locales));
                            }
                        }
                        // DONT_KILL_APP: enabling the component does not stop the process.
                        packageManager.setComponentEnabledSetting(componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every path of this mode, including below API 33 and when the component
                // was already enabled.
                Delegate.localesSynced = true;
                break;
        }
    }
}
