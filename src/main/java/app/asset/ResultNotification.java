/*
 * Carries one result from AssetLoader to its callback. The executor decides the thread, and
 * loader.callback is read only when run executes.
 */
package app.asset;

import java.io.Serializable;

/**
 * Hands a result to the loader's callback when its executor runs it.
 */
public final class ResultNotification implements Runnable {
    private final AssetLoader loader;
    private final int code;
    private final Serializable data;

    public ResultNotification(AssetLoader loader, int code, Serializable data) {
        this.loader = loader;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        loader.callback.onResultReceived(code, data);
    }
}
