/*
 * Checks StartupTask's locale mode when it is run directly on a plain Application, without the
 * app's own startup. Each test begins with "fr-FR,de" in the LocaleStore file, no locales held by
 * LocaleManager, the holder component in its default state, and Delegate's statics reset. The
 * three tests cover the cases that decide whether the stored list reaches the system. In every
 * case the task must finish with the holder enabled and Delegate.localesSynced set.
 */
package app.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.LocaleList;

import compat.Delegate;
import compat.DelegateImpl;
import storage.LocaleStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * StartupTask's locale mode on SDK 35, without the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleSyncTest {

    private Context context;
    private LocaleManager localeManager;
    private ComponentName holder;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        localeManager = context.getSystemService(LocaleManager.class);
        // The tests read the enabled state of this component as the marker that the sync has
        // already run.
        holder = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
        // These statics live for the whole process, so without the reset one test's delegates or
        // sync flag would carry into the next.
        Delegate.activeDelegates.clear();
        Delegate.localesSynced = false;
        Files.write(new File(context.getFilesDir(), LocaleStore.FILE_NAME).toPath(), "fr-FR,de".getBytes());
    }

    /**
     * The two marks of a finished sync, required whichever locales end up applied.
     */
    private void assertSynced() {
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                context.getPackageManager().getComponentEnabledSetting(holder));
        assertTrue(Delegate.localesSynced);
    }

    @Test
    public void storedLocalesAreHandedToTheSystem() {
        // The system starts with no app locales, so the stored list is applied unchanged.
        new StartupTask(context, 2).run();
        assertEquals(LocaleList.forLanguageTags("fr-FR,de"), localeManager.getApplicationLocales());
        assertSynced();
    }

    @Test
    public void localesTheSystemAlreadyHasStay() {
        // A locale the system already holds outranks the stored "fr-FR,de" and must survive the
        // run.
        localeManager.setApplicationLocales(LocaleList.forLanguageTags("es"));
        DelegateImpl delegate = new DelegateImpl(context);
        new StartupTask(context, 2).run();
        assertEquals(LocaleList.forLanguageTags("es"), localeManager.getApplicationLocales());
        assertSynced();
        assertNotNull(delegate.context);
    }

    @Test
    public void anEnabledHolderMeansTheSyncHasRun() {
        // With the holder already enabled, the task must skip the stored list and leave the system
        // list empty, yet still set the flag.
        context.getPackageManager().setComponentEnabledSetting(holder,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        new StartupTask(context, 2).run();
        assertTrue(localeManager.getApplicationLocales().isEmpty());
        assertSynced();
    }
}
