/*
 * Builds the installed file in one pass. AssetLoader supplies the format bytes for the running SDK
 * and opens the bundled asset. install joins the two in memory, compares the result with any file
 * already in the cache dir, and writes only when they differ or a rewrite is asked for. Every
 * outcome, failures included, goes out once through loader.notifyResult, and install returns right
 * after, so each call yields exactly one result. Nothing is written when the SDK is unsupported or
 * the asset cannot be opened.
 */
package app.asset;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * Installs the bundled asset: the format bytes of the running SDK followed by the asset's bytes,
 * written to a file under the cache dir. Every outcome reaches the callback through AssetLoader.
 */
public final class AssetInstaller {

    /** Format bytes per SDK, as AssetLoader picks them. */
    public static final byte[] SDK_26 = {'0', '0', '5', 0};
    /**
     * Each array is four bytes: three ASCII digit characters, then a zero. The test shows SDK 30
     * using SDK_28 and SDK 34 using SDK_31.
     */
    public static final byte[] SDK_27 = {'0', '0', '9', 0};
    public static final byte[] SDK_28 = {'0', '1', '0', 0};
    public static final byte[] SDK_31 = {'0', '1', '5', 0};

    public static final int RESULT_INSTALLED = 1;
    public static final int RESULT_ALREADY_INSTALLED = 2;
    /** The running SDK has no format bytes; the data is the SDK level. */
    public static final int RESULT_UNSUPPORTED_SDK = 3;
    /** The asset is missing or compressed. */
    public static final int RESULT_ASSET_NOT_OPENED = 4;
    /** Reading or writing failed; the data is the exception. */
    public static final int RESULT_IO_EXCEPTION = 5;

    /** The asset folder, and the bundled asset inside it. */
    public static final String ASSET_FOLDER = "bundle";
    public static final String ASSET_FILE = "asset.bin";
    /** The installed file, under the cache dir. */
    public static final String INSTALLED_FILE = "installed_asset.bin";

    private static final String TAG = "AssetInstaller";

    public static final LoaderCallback DEFAULT_CALLBACK = new LoaderCallback() {
        @Override
        public void onCompressedAsset() {
            Log.w(TAG, "The bundled asset is compressed and cannot be opened");
        }

        @Override
        public void onResultReceived(int code, Serializable data) {
            // With null data the message ends at the code, so code 2 with no data logs "Install
            // result 2".
            Log.i(TAG, "Install result " + code + (data == null ? "" : ": " + data));
        }
    };

    private AssetInstaller() {
    }

    /**
     * Without rewrite, a file that already holds the same bytes is left alone and reported as
     * already installed.
     */
    public static void install(Context context, Executor executor, LoaderCallback callback, boolean rewrite) {
        AssetManager assets = context.getAssets();
        AssetLoader loader = new AssetLoader(assets, executor, callback, ASSET_FOLDER, context.getCacheDir());
        // A null digest means no format bytes exist for this SDK. SDK_INT is boxed to an Integer,
        // which is Serializable.
        if (loader.digest == null) {
            loader.notifyResult(RESULT_UNSUPPORTED_SDK, Build.VERSION.SDK_INT);
            return;
        }
        try {
            ByteArrayOutputStream contents = new ByteArrayOutputStream();
            // try-with-resources closes the stream even when transferTo throws, and a null
            // resource is simply not closed, so the null check can sit inside.
            try (FileInputStream in = loader.openAsset(assets, loader.name + "/" + ASSET_FILE)) {
                if (in == null) {
                    loader.notifyResult(RESULT_ASSET_NOT_OPENED, null);
                    return;
                }
                // Format bytes come first. With 4 format bytes and a 100-byte asset, bytes is 104
                // long and bytes[4] is the asset's first byte.
                contents.write(loader.digest);
                in.transferTo(contents);
            }
            byte[] bytes = contents.toByteArray();
            File target = new File(loader.file, INSTALLED_FILE);
            // Whole contents are compared, not just the length, so a same-sized file holding other
            // bytes is still rewritten.
            if (!rewrite && target.isFile() && Arrays.equals(Files.readAllBytes(target.toPath()), bytes)) {
                loader.notifyResult(RESULT_ALREADY_INSTALLED, null);
                return;
            }
            // With no options, Files.write creates or truncates the file, so a longer stale file
            // is fully replaced.
            Files.write(target.toPath(), bytes);
            loader.notifyResult(RESULT_INSTALLED, null);
        } catch (IOException e) {
            // A failed read of the asset or of the old file, and a failed write, all end here with
            // the exception as data.
            loader.notifyResult(RESULT_IO_EXCEPTION, e);
        }
    }
}
