package app.asset;

import java.io.Serializable;

/**
 * Told what an install did. AssetLoader delivers each result through its executor.
 */
public interface LoaderCallback {

    /** The bundled asset was deflated in the apk, so it cannot be opened as a descriptor. */
    void onCompressedAsset();

    /** One of AssetInstaller's RESULT_ codes, with the data that goes with it or null. */
    void onResultReceived(int code, Serializable data);
}
