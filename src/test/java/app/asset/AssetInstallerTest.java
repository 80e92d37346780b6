/*
 * Robolectric tests of the install path: AssetInstaller.install with a capturing executor,
 * AssetLoader.openAsset, the per-SDK format bytes, StartupTask's threads and SwitchingExecutor.
 * The install helper queues each result in pending, so a test can check that nothing reached the
 * callback before the executor ran. Tests that change SDK_INT or ShadowLog.stream rely on restore
 * to put them back after each test.
 */
package app.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Build;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetInstallerTest {

    private Context context;
    /**
     * Runnables the installer handed to the executor, run by the test in order.
     */
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * codes and data form parallel lists: entry i of each comes from the same onResultReceived
     * call.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<Serializable> data = new ArrayList<>();
    private int compressedCalls;

    private final LoaderCallback callback = new LoaderCallback() {
        @Override
        public void onCompressedAsset() {
            compressedCalls++;
        }

        @Override
        public void onResultReceived(int code, Serializable value) {
            codes.add(code);
            data.add(value);
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void restore() {
        // SDK_INT is a static field, so a value lowered by one test would leak into the next; it
        // is restored to 35.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        // A null stream stops ShadowLog from echoing logs to the stream the StartupTask test
        // installs.
        ShadowLog.stream = null;
    }

    /** Installs with an executor that holds each result until the test runs it. */
    private int install(Context target, boolean rewrite) {
        AssetInstaller.install(target, pending::add, callback, rewrite);
        // Checks that delivery goes through the executor: no result may arrive during install
        // itself.
        assertTrue(codes.isEmpty());
        // One runnable is expected per install. Running it fills codes, whose first entry is
        // removed and returned, so the next call starts empty.
        pending.remove(0).run();
        return codes.remove(0);
    }

    private byte[] bundled() throws Exception {
        // The same path the installer reads, so comparisons use the real bundled bytes.
        try (InputStream in = context.getAssets().open("bundle/asset.bin")) {
            return in.readAllBytes();
        }
    }

    @Test
    public void installWritesTheFormatBytesThenTheAssetAndReportsThroughTheExecutor() throws Exception {
        assertEquals(AssetInstaller.RESULT_INSTALLED, install(context, false));
        File installed = new File(context.getCacheDir(), AssetInstaller.INSTALLED_FILE);
        byte[] bytes = Files.readAllBytes(installed.toPath());
        byte[] asset = bundled();
        // Expected layout: the four SDK_31 bytes for the test's SDK, then the asset. A 100-byte
        // asset gives 104 bytes.
        assertEquals(AssetInstaller.SDK_31.length + asset.length, bytes.length);
        assertArrayEquals(AssetInstaller.SDK_31, Arrays.copyOf(bytes, 4));
        assertArrayEquals(asset, Arrays.copyOfRange(bytes, 4, bytes.length));

        // A second plain install finds equal bytes, and rewrite forces a write. A one-byte file
        // differs, so a plain install writes again and restores the full length.
        assertEquals(AssetInstaller.RESULT_ALREADY_INSTALLED, install(context, false));
        assertEquals(AssetInstaller.RESULT_INSTALLED, install(context, true));
        Files.write(installed.toPath(), new byte[]{1});
        assertEquals(AssetInstaller.RESULT_INSTALLED, install(context, false));
        assertEquals(bytes.length, installed.length());
    }

    @Test
    public void openAssetTellsACompressedAssetFromAMissingOne() throws Exception {
        AssetLoader loader = new AssetLoader(context.getAssets(), Runnable::run, callback, "bundle", context.getCacheDir());
        // A missing file gives null without the compressed callback; a compressed one gives null
        // and one onCompressedAsset call.
        assertNull(loader.openAsset(context.getAssets(), "missing.bin"));
        assertEquals(0, compressedCalls);
        assertNull(loader.openAsset(context.getAssets(), "compressed.txt"));
        assertEquals(1, compressedCalls);

        // A fresh AssetManager holds no assets, so the wrapped context cannot open the bundled
        // asset.
        AssetManager empty = new AssetManager();
        Context noAsset = new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return empty;
            }
        };
        assertEquals(AssetInstaller.RESULT_ASSET_NOT_OPENED, install(noAsset, true));
        // The failed open must leave the cache dir empty, since nothing is written before the
        // asset opens.
        assertEquals(0, context.getCacheDir().list().length);
    }

    @Test
    public void formatBytesArePickedPerSdkAndNoneBelow26() {
        // SDK 25 expects null; 30 falls back to SDK_28 and 34 to SDK_31, so each constant covers
        // its level up to the next one.
        int[] sdks = {25, 26, 27, 28, 30, 31, 34};
        byte[][] expected = {null, AssetInstaller.SDK_26, AssetInstaller.SDK_27, AssetInstaller.SDK_28,
                AssetInstaller.SDK_28, AssetInstaller.SDK_31, AssetInstaller.SDK_31};
        for (int i = 0; i < sdks.length; i++) {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdks[i]);
            // The digest is checked on a loader built after SDK_INT was changed.
            AssetLoader loader = new AssetLoader(context.getAssets(), Runnable::run, callback, "bundle", context.getCacheDir());
            assertArrayEquals("SDK " + sdks[i], expected[i], loader.digest);
        }

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        assertEquals(AssetInstaller.RESULT_UNSUPPORTED_SDK, install(context, true));
        // The data is the boxed SDK level, so it equals Integer 25.
        assertEquals(25, data.get(0));
        assertEquals(0, context.getCacheDir().list().length);
    }

    @Test
    public void startupTaskInstallsOnItsOwnWorkerInMode0AndOnTheCallerInMode1() throws Exception {
        BlockingQueue<Thread> writers = new LinkedBlockingQueue<>();
        // Every byte written to the log stream records the thread that wrote it, showing where
        // DEFAULT_CALLBACK logged.
        ShadowLog.stream = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                writers.offer(Thread.currentThread());
            }
        });
        // Mode 1 runs here, so exactly one log entry exists when run returns, and it was written
        // on this thread.
        new StartupTask(context, 1).run();
        assertEquals(1, ShadowLog.getLogsForTag("AssetInstaller").size());
        assertEquals(Thread.currentThread(), writers.peek());

        writers.clear();
        // Mode 0 may return before its work is done; the first log byte must come from another
        // thread within 10 seconds.
        new StartupTask(context, 0).run();
        assertNotEquals(Thread.currentThread(), writers.poll(10, TimeUnit.SECONDS));
        // Polls until the worker's log appears. It reports already installed because the mode 1
        // run wrote the same bytes.
        while (ShadowLog.getLogsForTag("AssetInstaller").size() < 2) {
            Thread.sleep(10);
        }
        assertEquals("Install result " + AssetInstaller.RESULT_ALREADY_INSTALLED,
                ShadowLog.getLogsForTag("AssetInstaller").get(1).msg);
    }

    @Test
    public void switchingExecutorRunsMode0HereAndOtherModesOnTheSharedExecutor() throws Exception {
        BlockingQueue<Thread> ran = new LinkedBlockingQueue<>();
        // Mode 0 runs the task inline, so its thread is queued before execute returns.
        new SwitchingExecutor(0).execute(() -> ran.add(Thread.currentThread()));
        assertEquals(Thread.currentThread(), ran.poll());
        new SwitchingExecutor(1).execute(() -> ran.add(Thread.currentThread()));
        // Mode 1 hands off to another thread, so the test waits up to 10 seconds for it.
        Thread shared = ran.poll(10, TimeUnit.SECONDS);
        assertNotEquals(Thread.currentThread(), shared);
        // The thread name prefix identifies the architecture components' shared disk I/O executor.
        assertTrue(shared.getName(), shared.getName().startsWith("arch_disk_io_"));
    }
}
