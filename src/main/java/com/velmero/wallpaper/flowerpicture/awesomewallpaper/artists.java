/*
 * Shows a gallery of flower images and lets the user set the selected one as wallpaper, save it as
 * a JPEG in Downloads, or share it. onCreate reads settings from the "redundantaxel" preferences,
 * resolves thumbnail and full-size resource ids, and wires the gallery and three buttons.
 * Selecting an item starts an approval task that decodes the full image off the UI thread into the
 * preview. Wallpaper, save and share all index imageIds with the gallery's selected position.
 * Launches and wallpaper sets bump counters in the same preferences, and view and resume counts
 * decide when pyramid is called.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class artists extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * thumbnailIds fills the gallery and imageIds supplies the full image for the same position,
     * so both must hold the same number of entries in the same order; a name that resolves to no
     * resource is dropped, which would shift every later position.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> imageIds;

    private Gallery gallery;
    private ImageView previewView;
    /**
     * The preview decode in flight, or null; replaced on each selection and cleared once its
     * bitmap is shown.
     */
    private approval loadTask;
    AppCompatActivity activity;
    /**
     * Number of gallery item views built since the last ad call or resume; getView compares it
     * with the ad thresholds.
     */
    int viewCount;

    String resourceType;
    String appName;
    /**
     * JPEG quality from 0 to 100, used both when saving and when sharing.
     */
    int quality;
    /**
     * When true, selection changes do not start a preview decode.
     */
    boolean skipPreview;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String empty;
    Activity activeActivity;
    String appNameNoSpaces;
    String firstPlacement;
    String bannedValue;
    String consumersValue;
    String bridgingValue;
    String secondPlacement;
    String thirdPlacement;
    String defaultQuality;

    //for ads
    long resumeCount, adCounter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        resumeCount = 0;
        adCounter = 0;
        pyramid.loadConfig(activity);
        pyramid.startSession(this);
        pyramid.start(activity,false);
        // Every setting comes from the private "redundantaxel" preferences; a missing string key
        // falls back to the empty string, and "pradosh" falls back to the value under "roger"
        // before it is parsed as the JPEG quality.
        prefs = getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
        editor = prefs.edit();
        empty="";
        //get the preference from prefs
        defaultQuality = prefs.getString("roger", "");
        firstPlacement=prefs.getString("comstock",empty);
        secondPlacement=prefs.getString("synthetic",empty);
        viewCount=0;
        bannedValue=prefs.getString("banning", empty);
        consumersValue=prefs.getString("consumers", empty);
        bridgingValue=prefs.getString("bridging",empty);
        appName=prefs.getString("founding",empty);
        // Spaces are stripped so the app name can serve as a file name prefix in the save action.
        appNameNoSpaces=appName.replace(" ", "");
        thirdPlacement=prefs.getString("emails",empty);
        quality = Integer.parseInt(prefs.getString("pradosh", defaultQuality));
        resourceType = prefs.getString("violence", empty);

        // Copies "consumers" into "squadron" and increments the "supreme" launch counter, e.g. 4
        // becomes 5; apply writes in the background.
        editor = prefs.edit();
        editor.putString("squadron", consumersValue);
        long count = prefs.getLong("supreme", 0);
        count++;
        editor.putLong("supreme", count);
        editor.apply();
        prefs = getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
        String packageName = getApplication().getPackageName();
        Resources resources = getResources();

        // Only an initial capacity; the lists grow to however many names resolve.
        int bufferSize = 24;
        thumbnailIds = new ArrayList<Integer>(bufferSize);
        imageIds = new ArrayList<Integer>(bufferSize);

        setContentView(R.layout.bargaining);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // This has to run before the adapter is set, because getCount reads thumbnailIds. It also
        // relies on resourceType, which is read above.
        loadImageIds(resources, packageName, R.array.paper, R.array.ronak);
        // With callbacks during fling turned off, onItemSelected fires for the item the gallery
        // settles on rather than for every item passed during a fling.
        gallery = findViewById(R.id.broadband);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.ecuador).setOnClickListener(this);
        findViewById(R.id.bachelor).setOnClickListener(this);
        findViewById(R.id.proceeded).setOnClickListener(this);

        // Target of the full image that approval.onPostExecute sets.
        previewView = findViewById(R.id.nichols);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting viewCount restarts the count of item views toward the next ad threshold.
        viewCount=0;
        resumeCount += 1;
        // The first resume comes straight after onCreate, so loadChain runs only when the activity
        // returns to the front, e.g. resumeCount 2 after coming back from another activity. The
        // JSON under "lively" is parsed into iham for the three kris values paired with the
        // placements.
        if (resumeCount > 1) {
            SharedPreferences prefs = getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
            iham rootAds;
            Gson g = new Gson();
            String jsonAds = prefs.getString("lively", "");
            rootAds = g.fromJson(jsonAds, iham.class);
            pyramid.loadChain(activity, firstPlacement, rootAds.kris11, secondPlacement, rootAds.kris12, thirdPlacement, rootAds.kris13, false);

        }

    }

    @Override
    public void onClick(View v) {
        int pos;
        SharedPreferences sharedPref;
        // Each action uses the gallery's selected position to pick the full-size image from
        // imageIds.
        switch (v.getId()) {
          case R.id.bachelor:
                // Before Android N there is no home or lock choice, so Context.setWallpaper takes
                // the raw image stream directly; newer releases show the chooser dialog instead.
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N)
                {
                    pos = gallery.getSelectedItemPosition();
                    try {
                        setWallpaper(getResources().openRawResource(imageIds.get(pos)));
                        setResult(Activity.RESULT_OK);
                    } catch (IOException e) {
                        Log.e("fading", e.getMessage());
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // On failure the counters and the next screen are skipped.
                        break;
                    }
                    // Increments the "gmbh" and "dhruv" counters and copies "prospectus" into
                    // "crazy" before opening platforms; applyWallpaper does the same for each
                    // screen choice.
                    editor=prefs.edit();
                    long countHome=prefs.getLong("gmbh",0);
                    countHome++;
                    editor.putLong("gmbh", countHome);
                    editor.putString("crazy", prefs.getString("prospectus",empty));
                    countHome=prefs.getLong("dhruv",0);
                    countHome++;
                    editor.putLong("dhruv", countHome);
                    editor.apply();
                    prefs = getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                    Intent intentHome = new Intent(this, platforms.class);
                    startActivity(intentHome);
                }
                else
                {
                    chooseScreens();
                }


                break;
            case R.id.proceeded:
                pos = gallery.getSelectedItemPosition();
                sharedPref = prefs;
                String extension = sharedPref.getString("hebrews",empty);
                String separator=sharedPref.getString("catalan",empty);
                // The image is decoded before the permission prompt, so the bitmap is ready when
                // the callback runs.
                int imageResourceId = imageIds.get(pos);
                final Bitmap bitmap = BitmapFactory.decodeStream(activity.getResources().openRawResource(imageResourceId));
                Resources resources = getResources();
                String [] imageName = resources.getStringArray(R.array.paper);
                // The app name has its spaces removed in onCreate. For example, "My App" with
                // separator "_", image name "rose" and extension ".jpg" gives "MyApp_rose.jpg".
                final String fileName=appNameNoSpaces+separator+imageName[pos]+extension;
                // Dexter asks for storage read and write, and the file is saved only when both are
                // granted. A failed save returns before "crazy" is updated or platforms is opened.
                Dexter.withContext(activity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if(multiplePermissionsReport.areAllPermissionsGranted()){
                            if (!saveBitmap(bitmap,fileName,"")) return;
                            SharedPreferences savedPref=activity.getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                            savedPref.edit().
                                    putString("crazy", prefs.getString("fuel",empty)+ fileName).apply();
                            Intent intentHome = new Intent(activity, platforms.class);
                            activity.startActivity(intentHome);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing lets the system prompt appear without an extra explanation
                        // first.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();

                break;
            case R.id.ecuador:
                pos = gallery.getSelectedItemPosition();
                int imageResourceId2 = imageIds.get(pos);
                final Bitmap bitmap2 = BitmapFactory.decodeStream(activity.getResources().openRawResource(imageResourceId2));
                Dexter.withContext(activity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if(multiplePermissionsReport.areAllPermissionsGranted()){
                            // Sharing happens only when both storage permissions are granted;
                            // otherwise the tap has no visible effect.
                            shareBitmap(bitmap2);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
                break;
        }
    }

    private void chooseScreens(){
        //Lets the user pick home, lock or both screens
        final Dialog dialog = new Dialog(this);
        // The dialog has no title and a transparent, content-sized window, so only the layout's
        // own views show; back or a tap outside dismisses it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.cdna);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Button lockScreen = dialog.findViewById(R.id.lock_screen);
        Button homeScreen = dialog.findViewById(R.id.home_screen);
        ImageView close = dialog.findViewById(R.id.close);
        Button both = dialog.findViewById(R.id.home_and_lock_screen);
        // Each screen button applies the wallpaper first and then closes the dialog; the close
        // icon only dismisses.
        close.setOnClickListener(v -> dialog.dismiss());
        lockScreen.setOnClickListener(v -> {
            applyWallpaper("lock");
            dialog.dismiss();
        });
        homeScreen.setOnClickListener(v -> {
            applyWallpaper("home");
            dialog.dismiss();
        });
        both.setOnClickListener(v -> {
            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });
    }
    /**
     * Resolves each name to a resource id of type resourceType in this package; getIdentifier
     * returns 0 for unknown names, which are skipped. Thumbnails come from thumbsId and full
     * images from imagesId, matched index for index.
     */
    private void loadImageIds(Resources resources, String packageName, int imagesId, int thumbsId) {
        String[] names = resources.getStringArray(thumbsId);
        for (String name : names) {
            int resId = resources.getIdentifier(name, resourceType, packageName);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }

        }

        names = resources.getStringArray(imagesId);
        for (String name : names) {
            int resId = resources.getIdentifier(name, resourceType, packageName);
            if (resId != 0) {
                imageIds.add(resId);
            }
        }
    }

    /**
     * The file goes to the public Downloads directory. A null, empty or whitespace-only subFolder
     * means the Downloads root itself. Returns whether the file was written.
     */
    private boolean saveBitmap(Bitmap sourceFile,String newFileName,String subFolder){

        File externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
// append the subfolder only when one is given
        String extFileDirToSave = externalFilesDir.getAbsolutePath();
        if(subFolder!=null&&!subFolder.equals("")&&!subFolder.trim().equals("")){
            extFileDirToSave+="/"+subFolder;
        }
        File customFolder = new File(extFileDirToSave);
        try{
            // If the folder cannot be created, opening the output stream below throws and the
            // method returns false.
            if(!customFolder.exists())
                customFolder.mkdirs();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            File f = new File(customFolder, newFileName);
            // An existing file with the same name is deleted first, so a repeated save overwrites
            // instead of failing. A write error is shown in a toast and returned as false.
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream outFile = new FileOutputStream(f);
            // Writes JPEG at the quality read from preferences into the freshly created file.
            sourceFile.compress(Bitmap.CompressFormat.JPEG,quality,outFile);
            outFile.flush();
            outFile.close();

        }catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Inserts a new media store image row titled "title", writes the bitmap into it as JPEG, then
     * hands its content URI to a share chooser. Each share adds another entry to the media store.
     */
    private void shareBitmap(Bitmap bitmap){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        ContentValues values = new ContentValues();
        values.put(Images.Media.TITLE, "title");
        values.put(Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(
                Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outStream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
            outStream.close();

        } catch (Exception e) {
            // A failed insert or write is shown in a toast, and the share chooser does not open.
            System.err.println(e.toString());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image"));
    }
    @Override
   protected void onDestroy() {
        super.onDestroy();

        // A decode still running when the activity goes away is cancelled, so AsyncTask does not
        // deliver its result to onPostExecute.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Stops the decode for a previous selection so only the latest position reaches the
        // preview; cancelDecode both asks BitmapFactory to abort and cancels the task.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }

        if (!skipPreview) {
            // The position is passed to approval, which uses it to look up imageIds.
            loadTask = (approval) new approval(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Adapter over thumbnailIds; each item and its id are just the position.
     */
    private class ImageAdapter extends BaseAdapter {
        artists activity;
        private LayoutInflater inflater;

        ImageAdapter(artists activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView,
                            ViewGroup parent) {
            // viewCount here is the activity's counter. With no ad call yet the call comes after
            // more than 32 views, later after more than 25: the 33rd view triggers the first, then
            // the 26th view after each reset.
            viewCount++;
            if((adCounter==0&&activity.viewCount>32)||(adCounter!=0&&activity.viewCount>25)) {
                SharedPreferences prefs = getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                Gson g = new Gson();
                String json = prefs.getString("lively", "");
                iham rootAds = g.fromJson(json, iham.class);
                adCounter += 1;
                activity.viewCount = 0;
                pyramid.showOrLoadAd(activity, firstPlacement, rootAds.kris11, secondPlacement, rootAds.kris12, thirdPlacement, rootAds.kris13);
            }
            ImageView imageView;
            int resource = activity.thumbnailIds.get(position);
            // Reuses the recycled item view the gallery passes in, otherwise inflates layout aran
            // without attaching it to the parent.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.aran, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(resource);
            // Dithering is turned on for the thumbnail; a null drawable means the resource gave no
            // image and is logged.
            Drawable imageDrawable = imageView.getDrawable();
            if (imageDrawable != null) {
                imageDrawable.setDither(true);
            } else {
                Log.e("teerth", String.format("kantimoy", resource, position));
            }
            return imageView;
        }

    }


    /**
     * Decodes the full image for one gallery position on a background thread and shows it in the
     * preview on the UI thread. ARGB_8888 keeps full colour, with dithering off for the decode.
     */
    class approval extends AsyncTask<Integer, Void, Bitmap> {
        artists activity;
        BitmapFactory.Options decodeOptions;

        approval(artists activity) {
            this.activity = activity;
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode sets mCancel, which onPostExecute also checks, so a decode that
         * finishes after cancellation is discarded.
         */
        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Running out of memory during the decode returns null, which onPostExecute ignores,
            // leaving the old preview in place.
            if (isCancelled()) return null;

            try {
                return BitmapFactory.decodeResource(activity.getResources(), activity.imageIds.get(params[0]), decodeOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // The previous bitmap is recycled before the new one replaces it in the view; a
            // cancelled result is recycled instead of shown, so its memory is freed.
            if (!isCancelled() && !decodeOptions.mCancel) {
                if (activity.currentBitmap != null) {
                    activity.currentBitmap.recycle();
                }

                ImageView view = activity.previewView;
                view.setImageBitmap(b);
                activity.currentBitmap = b;

                final Drawable drawable = view.getDrawable();
                // Filtering and dithering smooth the preview when it is scaled.
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                view.postInvalidate();

                // Clearing loadTask marks that no decode is pending for the next selection.
                activity.loadTask = null;
            } else {
                b.recycle();
            }
        }
    }

    /**
     * The bitmap currently in previewView, kept so it can be recycled when the next preview
     * arrives.
     */
    private Bitmap currentBitmap;

    /**
     * type is "home", "lock" or "home_and_lock"; any other value sets nothing. An IOException from
     * setBitmap shows a toast and skips the counters and the next screen.
     */
    private void applyWallpaper(String type){
        WallpaperManager manager = WallpaperManager.getInstance(artists.this);
        int pos = gallery.getSelectedItemPosition();
        int imageResourceId2 = imageIds.get(pos);
        final Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(imageResourceId2));
        try{
            switch (type){
                case "home":
                    // A null crop hint uses the whole image, and false keeps this wallpaper out of
                    // backup.
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor=prefs.edit();
                    editor.putString("crazy", prefs.getString("prospectus",empty));
                    long countHome=prefs.getLong("dhruv",0);
                    countHome++;
                    editor.putLong("dhruv", countHome);
                    countHome=prefs.getLong("gmbh",0);
                    countHome++;
                    editor.putLong("gmbh", countHome);
                    editor.apply();
                    prefs = getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                    Intent intentHome = new Intent(this, platforms.class);
                    startActivity(intentHome);
                    break;
                case "lock":
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor=prefs.edit();
                    editor.putString("crazy", prefs.getString("prospectus",empty));
                    long countLock=prefs.getLong("dhruv",0);
                    countLock++;
                    editor.putLong("dhruv", countLock);
                    countLock=prefs.getLong("gmbh",0);
                    countLock++;
                    editor.putLong("gmbh", countLock);
                    editor.apply();
                    prefs = getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                    Intent intentLock = new Intent(this, platforms.class);
                    startActivity(intentLock);
                    break;
                case "home_and_lock":
                    // Both screens take two calls, one per flag, each writing the same bitmap.
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor=prefs.edit();
                    long countBoth=prefs.getLong("gmbh",0);
                    countBoth++;
                    editor.putLong("gmbh", countBoth);
                    editor.putString("crazy", prefs.getString("prospectus",empty));
                    countBoth=prefs.getLong("dhruv",0);
                    countBoth++;
                    editor.putLong("dhruv", countBoth);
                    editor.apply();
                    prefs = getSharedPreferences("redundantaxel", Context.MODE_PRIVATE);
                    Intent intentboth = new Intent(this, platforms.class);
                    startActivity(intentboth);
                    break;
            }
        }
        catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
