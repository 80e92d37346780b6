/*
 * Holds the settings for loading a packaged asset: the executor and callback that results go
 * through, a name prefix, a cache directory, and a byte array chosen by the running SDK level.
 * notifyResult wraps this loader, a response code and a payload in a ResultNotification and runs
 * it on the executor. openAsset opens an asset through its file descriptor and returns null when
 * that fails with FileNotFoundException.
 */
package app.asset;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetLoader {

    public final LoaderCallback callback;

    public final Executor executor;

    /**
     * Chosen once in the constructor; null when the SDK level matches none of the switch cases.
     */
    public final byte[] digest;

    public final String name;

    public final File file;

    public AssetEntry[] listeners;

    public boolean loaded = false;

    public byte[] signature;

    public AssetLoader(
            AssetManager assetManager,
            Executor callbackExecutor,
            LoaderCallback loaderCallback,
            String prefix,
            File cacheDir
    ) {
        executor = callbackExecutor;
        callback = loaderCallback;
        name = prefix;
        file = cacheDir;
        int sdk = Build.VERSION.SDK_INT;
        // Picks the format bytes for the running SDK; releases below 26 get none.
        byte[] cached = null;
        // For example, SDK 34 takes SDK_31, SDK 29 falls through to the shared 28 to 30 case and
        // gets SDK_28, and SDK 25 reaches the default.
        if (sdk >= 31) {
            cached = AssetInstaller.SDK_31;
        } else {
            switch (sdk) {
                case 26: {
                    cached = AssetInstaller.SDK_26;
                    break;
                }

                case 27: {
                    cached = AssetInstaller.SDK_27;
                    break;
                }

                case 28:
                case 29:
                case 30: {
                    cached = AssetInstaller.SDK_28;
                    break;
                }

                default: {
                    cached = null;
                    break;
                }
            }
        }
        digest = cached;
    }

    public final void notifyResult(int responseCode, Serializable data) {
        executor.execute(new ResultNotification(this, responseCode, data));
    }

    public final FileInputStream openAsset(
            AssetManager assetManager,
            String target
    ) throws IOException {
        try {
            // Other IOExceptions are not caught and propagate to the caller.
            return assetManager.openFd(target).createInputStream();
        } catch (FileNotFoundException e) {
            // A compressed asset cannot be opened as a descriptor; the callback is told so.
            String message = e.getMessage();
            if (message != null
                    && message.contains("compressed")) {
                callback.onCompressedAsset();
            }
        }
        // Reached after any FileNotFoundException, compressed or not, so callers must handle a
        // null stream.
        return null;
    }
}
