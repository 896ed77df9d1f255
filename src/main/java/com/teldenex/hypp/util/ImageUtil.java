/*
 * Helpers for picking, capturing, cropping and shrinking photos. Picking goes through Matisse,
 * with Glide4Engine loading the thumbnails. Capture and crop first make a timestamped JPEG path
 * under Pictures/tmp through createCacheImageFile. They wrap that path in a FileProvider URI for
 * the app's fileprovider authority, start an activity for result, and return the File so the
 * caller can read the image once the result arrives. compressImage downsamples by a power of two
 * chosen in calculateSampleSize and writes a JPEG; ImageCompressTask runs it in the background for
 * several files, bounded by the screen size.
 */
package com.teldenex.hypp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.os.EnvironmentCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.hyphenate.util.PathUtil;
import com.teldenex.hypp.R;
import com.teldenex.hypp.http.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {

    private static final String TMP = "tmp";

    /**
     * Picks a single image and offers a camera tile. Captures go through the same fileprovider
     * authority as capture and cropImage, and the result comes back to the activity under reqCode.
     */
    public static void gotoPickOnePhoto(Activity activity, int reqCode) {
        Matisse.from(activity)
               .choose(MimeType.ofImage())
               .countable(false)
               .capture(true)
               .captureStrategy(new CaptureStrategy(true, "com.teldenex.hypp.fileprovider"))
               .maxSelectable(1)
               .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.dp120))
               .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
               .thumbnailScale(0.85f)
               .imageEngine(new Glide4Engine())
               .forResult(reqCode);
    }

    /**
     * Numbered multi-selection of up to max images with no camera tile; the grid, orientation and
     * thumbnail settings match gotoPickOnePhoto.
     */
    public static void gotoPickPhotosNoCamera(Activity act, int max, int reqCode) {
        Matisse.from(act)
               .choose(MimeType.ofImage())
               .countable(true)
               .capture(false)
               .maxSelectable(max)
               .gridExpectedSize(act.getResources().getDimensionPixelSize(R.dimen.dp120))
               .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
               .thumbnailScale(0.85f)
               .imageEngine(new Glide4Engine())
               .forResult(reqCode);
    }

    /**
     * Only the directories are created, not the file itself, which the camera, crop activity or
     * compressImage writes later. Returns null unless the storage state of the path is mounted,
     * and each caller in this class checks for that null before using the result.
     */
    public static File createCacheImageFile(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) dir.mkdirs();
        File tmp = new File(dir, "tmp");
        if (!tmp.exists()) tmp.mkdirs();
        String imgName = "JPEG_" + System.currentTimeMillis() + ".jpg";
        File img = new File(tmp, imgName);
        String status = EnvironmentCompat.getStorageState(img);
        return Environment.MEDIA_MOUNTED.equals(status) ? img : null;
    }

    /**
     * Returns the file the camera will write through the content URI, so the caller must keep it
     * to find the photo in onActivityResult. When no file can be made it returns null and starts
     * nothing.
     */
    public static File capture(Activity activity, int reqCode) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        File img = createCacheImageFile(activity);
        if (img == null) return null;
        Uri uri = FileProvider.getUriForFile(activity, "com.teldenex.hypp.fileprovider", img);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, reqCode);
        return img;
    }

    /**
     * Keeps only the part after the last slash and prefixes it with th. For example, /x/photo.jpg
     * becomes PathUtil's image directory plus /thphoto.jpg; with no slash, lastIndexOf gives -1
     * and the whole path is used as the name.
     */
    public static String getThumbnailImagePath(String imgPath) {
        String thumbName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
        return PathUtil.getInstance().getImagePath() + "/" + "th" + thumbName;
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, fills only outWidth and
     * outHeight, which calculateSampleSize turns into inSampleSize, and the second decodes the
     * reduced bitmap. Returns false for an empty path, an undecodable file or a write error, and
     * true once the JPEG is written.
     */
    public static boolean compressImage(String srcPath, File destFile, int maxW, int maxH) {
        if (TextUtils.isEmpty(srcPath)) return false;
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, op);
        op.inSampleSize = calculateSampleSize(op, maxW, maxH);
        // Without this reset, the second decode would again read only the bounds and return no
        // bitmap.
        op.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, op);
        if (bitmap != null) {
            try {
                FileOutputStream fos = new FileOutputStream(destFile);
                // Quality 100 keeps the encoder at its highest setting, so any size saving comes
                // only from the reduced pixel count.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Compresses each input into a fresh cache file off the main thread, then hands the list to
     * the listener on the main thread. Files that fail are dropped, so the result can be shorter
     * than the input and its indexes need not match.
     */
    public static class ImageCompressTask extends AsyncTask<File, Integer, List<File>> {
        private Context context;
        private int maxW;
        private int maxH;
        private OnResultListener onResultListener;

        /**
         * The screen's pixel width and height become the bounds. For example, on a 1080x1920
         * screen a 4000x3000 photo decodes at sample 2.
         */
        public ImageCompressTask(Context context) {
            this.context = context;
            DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
            maxH = dm.heightPixels;
            maxW = dm.widthPixels;
        }

        public ImageCompressTask setOnResultListener(OnResultListener onResultListener) {
            this.onResultListener = onResultListener;
            return this;
        }

        @Override
        protected List<File> doInBackground(File... files) {
            // With no files the task returns null, not an empty list, so the listener must handle
            // null.
            if (files != null && files.length >= 1) {
                List<File> resultFiles = new ArrayList<>(files.length);
                for (File file : files) {
                    File resFile = createCacheImageFile(context);
                    if(resFile != null && compressImage(file.getAbsolutePath(), resFile, maxW, maxH)) {
                        resultFiles.add(resFile);
                    }
                }
                return resultFiles;
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<File> compressFiles) {
            // The listener is optional and is set through the fluent setter before execute.
            if (onResultListener != null) onResultListener.onResult(compressFiles);
        }

        public interface OnResultListener {
            void onResult(List<File> compressFiles);
        }
    }

    /**
     * Doubles the sample size while both the scaled width and the scaled height still exceed their
     * bounds, so it stops as soon as either side fits. For example, 4000x3000 against 1080x1920
     * becomes 2000x1500 after one doubling; 1500 no longer exceeds 1920, so the result is 2. When
     * the bounds pass could not read the file, outWidth is -1 and the result is 1.
     */
    private static int calculateSampleSize(BitmapFactory.Options o, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int w = o.outWidth;
        int h = o.outHeight;
        while (w > reqWidth && h > reqHeight) {
            inSampleSize *= 2;
            w = o.outWidth / inSampleSize;
            h = o.outHeight / inSampleSize;
        }
        return inSampleSize;
    }

    /**
     * Crops with no fixed aspect ratio.
     */
    public static File cropImage(Uri imgUri, int reqCode, AppCompatActivity activity) {
        return cropImage(imgUri, reqCode, activity, false);
    }

    /**
     * Sends the image to the activity that handles the crop action, which writes its output
     * through a FileProvider URI into a new cache file that is returned. A null return means no
     * file could be made and nothing was started; aspectXY fixes a 1:1 ratio.
     */
    public static File cropImage(Uri imgUri, int reqCode, AppCompatActivity activity, boolean aspectXY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        if (aspectXY) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // The crop result is read from the output file, not from a bitmap in the result intent.
        intent.putExtra("return-data", false);

        File img = createCacheImageFile(activity);
        if (img == null) return null;
        Uri out = FileProvider.getUriForFile(activity, "com.teldenex.hypp.fileprovider", img);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        // The flags cover the intent's data and output, and the loop grants the output URI to
        // every package that can handle the intent, so whichever crop app is chosen can read and
        // write it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            activity.grantUriPermission(resolveInfo.activityInfo.packageName, out, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        activity.startActivityForResult(intent, reqCode);
        return img;
    }

    /**
     * Unlike capture, the caller supplies the target file. Nothing starts when no camera app
     * resolves or image is null.
     */
    public static void dispatchCaptureIntent(Activity activity, File image, int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            if (image != null) {
                Uri uri = FileProvider.getUriForFile(activity, "com.teldenex.hypp.fileprovider", image);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Before Lollipop the grant flags do not reach the EXTRA_OUTPUT URI, so each
                // package that can handle the capture is granted access explicitly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        activity.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                activity.startActivityForResult(takePictureIntent, requestCode);
            }
        }
    }

}
