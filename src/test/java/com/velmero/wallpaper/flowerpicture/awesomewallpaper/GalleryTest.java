/*
 * Tests the gallery screen, artists: what a selection shows in the preview, setting a wallpaper
 * through the screen-choice dialog, and saving behind a storage permission request made through
 * Dexter. It also covers sharing through MediaStore. Native graphics mode makes decoded bitmaps
 * hold real pixels, so a wallpaper is identified by the top-left pixel of its resource. It is
 * compared with what the preview or WallpaperManager holds. A set or a granted save opens the
 * prompt screen, which nextScreen reads off the list of started activities.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Every JPEG file opens with these two bytes, so a match shows JPEG data was written.
     */
    private static final byte[] JPEG_START = {(byte) 0xFF, (byte) 0xD8};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wallpapers are the resource names in R.array.paper, in gallery order.
     */
    private static String wallpaperName(int position) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.paper)[position];
    }

    /**
     * The resource type passed to getIdentifier comes from the "violence" pref; pixel (0, 0) of
     * the decoded bitmap serves as the wallpaper's fingerprint.
     */
    private static int wallpaperColour(int position) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int id = resources.getIdentifier(wallpaperName(position), App.pref("violence"), RuntimeEnvironment.getApplication().getPackageName());
        return BitmapFactory.decodeResource(resources, id).getPixel(0, 0);
    }

    /**
     * The bachelor button opens the dialog that offers home, lock, both or close.
     */
    private static Dialog chooseScreens(artists gallery) {
        gallery.findViewById(R.id.bachelor).performClick();
        return ShadowDialog.getLatestDialog();
    }

    // The app's screen that was opened last, if any: the system's permission prompt has none.
    private String nextScreen() {
        Intent next = App.opened();
        // An implicit intent has no component, and no intent at all means nothing was opened.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void selectingAnotherItemShowsThatWallpaperInThePreview() {
        artists gallery = App.launch();
        ImageView preview = gallery.findViewById(R.id.nichols);

        // App.select settles, so the decoded preview is in place before it is read.
        App.select(gallery, 2);

        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(wallpaperColour(2), shown.getPixel(0, 0));
    }

    @Test
    public void setAsWallpaperOnTheHomeTheLockOrBothScreens() {
        artists gallery = App.launch();
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(gallery));

        Dialog dialog = chooseScreens(gallery);
        dialog.findViewById(R.id.home_screen).performClick();
        assertFalse(dialog.isShowing());
        // Setting the home screen fills only FLAG_SYSTEM and leaves the lock bitmap unset.
        assertEquals(wallpaperColour(0), wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
        // "gmbh" and "dhruv" both count sets: they are 1 after one set and 3 after three sets, so
        // a home-and-lock set adds one, not two.
        assertEquals(1, App.prefs().getLong("gmbh", 0));
        assertEquals(1, App.prefs().getLong("dhruv", 0));
        // After a set, "crazy" holds the same text as "prospectus".
        assertEquals(App.pref("prospectus"), App.pref("crazy"));
        assertEquals(platforms.class.getName(), nextScreen());

        App.select(gallery, 1);
        chooseScreens(gallery).findViewById(R.id.lock_screen).performClick();
        assertEquals(wallpaperColour(1), wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getPixel(0, 0));
        // A lock-only set leaves the home bitmap from the first set in place.
        assertEquals(wallpaperColour(0), wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(platforms.class.getName(), nextScreen());

        App.select(gallery, 2);
        chooseScreens(gallery).findViewById(R.id.home_and_lock_screen).performClick();
        assertEquals(wallpaperColour(2), wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getPixel(0, 0));
        assertEquals(wallpaperColour(2), wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(3, App.prefs().getLong("gmbh", 0));
        assertEquals(3, App.prefs().getLong("dhruv", 0));
        assertEquals(platforms.class.getName(), nextScreen());

        dialog = chooseScreens(gallery);
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog opens no screen.
        assertNull(nextScreen());
    }

    /**
     * The shadow application is granted the permissions before the result is delivered, so any
     * later permission check by the app agrees with the result it got; it returns the Downloads
     * folder to inspect.
     */
    private File saveWithPermissions(int result) {
        artists gallery = App.launch();
        gallery.findViewById(R.id.proceeded).performClick();
        DexterActivity dexter = App.follow(DexterActivity.class).get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Save asks for both storage permissions in one request, in any order.
        assertEquals(Set.of(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), Set.of(request.requestedPermissions));
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void saveWritesTheJpegToDownloadsOnceStorageIsGranted() throws Exception {
        File downloads = saveWithPermissions(PackageManager.PERMISSION_GRANTED);

        // The expected name is "founding" with its spaces removed, then "catalan", the first
        // wallpaper's name and "hebrews".
        String fileName = App.pref("founding").replace(" ", "") + App.pref("catalan") + wallpaperName(0) + App.pref("hebrews");
        byte[] saved = Files.readAllBytes(new File(downloads, fileName).toPath());
        assertArrayEquals(JPEG_START, Arrays.copyOf(saved, 2));
        // After a save, "crazy" holds the "fuel" text followed by the file name.
        assertEquals(App.pref("fuel") + fileName, App.pref("crazy"));
        assertEquals(platforms.class.getName(), nextScreen());
    }

    @Test
    public void saveWritesNothingWhenStorageIsRefused() {
        File downloads = saveWithPermissions(PackageManager.PERMISSION_DENIED);

        String[] files = downloads.list();
        // File.list gives null when the folder does not exist, which counts as empty here.
        assertEquals(0, files == null ? 0 : files.length);
        assertNull(nextScreen());
    }

    @Test
    public void shareWritesTheJpegThroughMediaStoreAndOpensTheChooser() {
        artists gallery = App.launch();
        // The permissions are granted up front, so no Dexter screen comes between the click and
        // the chooser.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        ContentResolver resolver = gallery.getContentResolver();
        // the first row that this activity's resolver inserts
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Bytes the app writes to that row are captured in memory rather than stored.
        shadowOf(resolver).registerOutputStream(uri, written);

        gallery.findViewById(R.id.ecuador).performClick();

        Intent chooser = App.opened();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent, whose stream is the MediaStore row that was
        // written.
        assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(JPEG_START, Arrays.copyOf(written.toByteArray(), 2));
    }
}
