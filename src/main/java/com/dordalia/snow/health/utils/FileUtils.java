package com.dordalia.snow.health.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dordalia.snow.health.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Taking a photo, picking one from the album and cropping it. Results come back to the
 * activity's onActivityResult with the request codes below; the camera writes into
 * getTempFile() and the crop into getCropPath(). The files live in the app's cache folder
 * "photo", shared with the camera and crop apps through the FileProvider
 * "&lt;package&gt;.fileprovider".
 */
public class FileUtils {

    public static final int CAMERA_REQUEST_CODE = 1004;
    public static final int ALBUM_REQUEST_CODE = 1005;
    public static final int CROP_REQUEST_CODE = 1008;

    private static FileUtils instance;

    private FileUtils() {
    }

    public static synchronized FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    public void toCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, getTempFile()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    public void toAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * A file path for the picked image. A content Uri is copied into the photo folder, so the
     * path is one the app can read; null if the image cannot be read.
     */
    public String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getPhotoDir(), "album.jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file the camera writes its photo into.
     */
    public File getTempFile() {
        return new File(getPhotoDir(), "temp.jpg");
    }

    /**
     * The file the crop writes its square image into.
     */
    public String getCropPath() {
        return new File(getPhotoDir(), "crop.jpg").getPath();
    }

    public void startPhotoZoom(Activity activity, File file) {
        Uri outUri = getUri(activity, new File(getCropPath()));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUri(activity, file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // The grant flags cover the data and the clip, so the output Uri goes into the clip too.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    public File getPhotoDir() {
        File dir = new File(MyApplication.getInstance().getCacheDir(), "photo");
        dir.mkdirs();
        return dir;
    }

    private Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
