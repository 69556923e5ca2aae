package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its methods, and SDK 35's
 * jar lacks it, so WallpaperManager fails to load without it. Nothing on SDK 35 uses it.
 */
public final class WallpaperDescription {
}
