package androidx.activity;

import app.asset.AssetLoader;

import java.io.Serializable;

/**
 * Hands a result to the loader's callback when its executor runs it. The last argument of the
 * constructor names this task's kind at the call site; only the result kind exists.
 */
public final class k_2 implements Runnable {
    private final AssetLoader loader;
    private final int code;
    private final Serializable data;

    public k_2(AssetLoader loader, int code, Serializable data, int kind) {
        this.loader = loader;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        loader.callback.onResultReceived(code, data);
    }
}
