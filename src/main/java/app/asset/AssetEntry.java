package app.asset;

/**
 * The element type of AssetLoader.listeners.
 */
public final class AssetEntry {
}
