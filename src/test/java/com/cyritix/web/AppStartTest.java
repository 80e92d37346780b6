/*
 * Boots the real App from the manifest under Robolectric and checks what its startup left behind.
 * The bundled asset is installed into the cache directory and the locale sync has run. The install
 * happens on a worker rather than the test thread, so the test polls ShadowLog until the
 * "AssetInstaller" tag has an entry. It then compares the logged result, the file's bytes and the
 * locale markers.
 */
package com.cyritix.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import app.asset.AssetInstaller;
import compat.Delegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The app as Robolectric boots it from the manifest: the start has installed the bundled asset
 * on its worker and synced the locales.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startInstallsTheAssetOnTheWorkerAndSyncsLocales() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof App);

        File installed = new File(context.getCacheDir(), AssetInstaller.INSTALLED_FILE);
        // Polls every 20 ms for up to 10 seconds; if nothing is logged by then, get(0) below
        // throws and the test fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!hasResult() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Only the first entry under the tag is checked, and its message must report
        // RESULT_INSTALLED.
        ShadowLog.LogItem result = ShadowLog.getLogsForTag("AssetInstaller").get(0);
        assertEquals("Install result " + AssetInstaller.RESULT_INSTALLED, result.msg);
        byte[] asset;
        try (InputStream in = context.getAssets().open("bundle/asset.bin")) {
            asset = in.readAllBytes();
        }
        byte[] bytes = Files.readAllBytes(installed.toPath());
        // The installed file must be exactly the SDK_31 bytes followed by the raw asset, so its
        // length is the sum of the two lengths.
        byte[] expected = new byte[AssetInstaller.SDK_31.length + asset.length];
        System.arraycopy(AssetInstaller.SDK_31, 0, expected, 0, AssetInstaller.SDK_31.length);
        System.arraycopy(asset, 0, expected, AssetInstaller.SDK_31.length, asset.length);
        assertArrayEquals(expected, bytes);

        ComponentName holder = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                context.getPackageManager().getComponentEnabledSetting(holder));
        assertTrue(Delegate.localesSynced);
        System.out.println("Start: asset installed (" + bytes.length + " bytes in " + installed
                + "), locales synced, holder component enabled");
    }

    /**
     * True as soon as the installer has logged anything, whether or not that entry reports
     * success.
     */
    private static boolean hasResult() {
        return !ShadowLog.getLogsForTag("AssetInstaller").isEmpty();
    }
}
