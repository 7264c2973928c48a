package app.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {




    /**
     * Looks up the MediaStore row by its DATA path; if there is none and the file exists, inserts
     * a row and returns its URI. Returns null otherwise.
     */
    public static Uri getMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // Same base as EXTERNAL_CONTENT_URI, with the row id appended.
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Decodes a downsampled bitmap, writes it as JPEG to saveFilePath and returns that path; a
     * failed decode or any exception returns originImagePath.
     */
    public static String compressImage(Context ctx, String originImagePath, String uri, String saveFilePath, int quality)  throws IOException{
        try {
            Bitmap bitmap = decodeSampledBitmap(originImagePath, uri);
            if (null != bitmap) {
                File file = new File(saveFilePath);
                File parent = file.getParentFile();
                if (!parent.exists())
                    parent.mkdirs();
                if (!file.exists())
                    file.createNewFile();
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                // Quality drops by 6 per pass, e.g. 90, 84, 78. Integer division lets anything
                // under 501*1024 bytes pass. Below 0, compress throws and the catch returns the
                // original path.
                int maxKb = 500;// 图片最大500kb
                while (os.toByteArray().length / 1024 > maxKb) {
                    os.reset();
                    quality = quality - 6;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                }
                FileOutputStream out = new FileOutputStream(file);
                out.write(os.toByteArray());
                out.close();
                // Recycled only after the bytes are written; the bitmap is unusable afterwards.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                    System.gc();
                }
                return file.getPath();
            } else {
                return originImagePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return originImagePath;
        }

    }

    /**
     * Overwrites filePath in place without downsampling; quality drops by 10 per pass until the
     * size in whole KB is at most maxKb.
     */
    public static String compressImageFile(String filePath, int quality, int maxKb)  throws IOException{
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (null != bitmap) {
                File file = new File(filePath);
                File parent = file.getParentFile();
                if (!parent.exists())
                    parent.mkdirs();
                if (!file.exists())
                    file.createNewFile();
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                while (os.toByteArray().length / 1024 > maxKb) {
                    os.reset();
                    quality = quality - 10;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                }
                FileOutputStream out = new FileOutputStream(file);
                out.write(os.toByteArray());
                out.close();
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                    System.gc();
                }
                return file.getPath();
            } else {
                return filePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return filePath;
        }

    }

    /**
     * 计算图片压缩比例
     * @return 压缩比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Takes the smaller rounded ratio, so neither side falls far below the target:
            // 3000x4000 against 720x1280 gives round(4.17)=4 and round(3.125)=3, so 3. A result of
            // 0 is treated as 1 by the decoder.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * First pass reads only the bounds to pick the sample size; second pass decodes. Returns null
     * if neither path nor uri names an existing file, or if decoding fails.
     */
    public static Bitmap decodeSampledBitmap(String path, String uri) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(path, opt);

        opt.inTempStorage = new byte[100 * 1024];

        // These two flags are ignored from API 21 on.
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        opt.inDither = false;
        // Target box is 720 wide by 1280 high.
        opt.inSampleSize = calculateInSampleSize(opt, 720, 1280);

        opt.inJustDecodeBounds = false;

        File file = new File(path);
        // uri is read as a file path. The bounds pass above ran on path, which failed, so a file
        // found only this way gets its own bounds pass and sample size.
        if (!file.exists() && CommonUtils.isNotBlank(uri)) {
            file = new File(uri);
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, opt);
            opt.inSampleSize = calculateInSampleSize(opt, 720, 1280);
            opt.inJustDecodeBounds = false;
        } else if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            FileInputStream input = new FileInputStream(file);
            bitmap = BitmapFactory.decodeFileDescriptor(input.getFD(), null, opt);
            input.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String path){
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * 截图
     */
    public static Bitmap captureViewToFile(Activity activity, View previewView, String saveImagePath){
        //获取Activity的DecorView窗口
        View dView = activity.getWindow().getDecorView();
        // The cache holds the whole window; the view's area is cut out of it by its on-screen
        // position.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        Rect frame = new Rect();

        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        //获取控件对应的视图的区域
        previewView.getLocationOnScreen(location);

        FileOutputStream out;
        try {
            //将对应视图的区域截取图片
            bmp = Bitmap.createBitmap(bmp, location[0],location[1],previewView.getWidth(),previewView.getHeight());
            //去除画图缓存
            dView.setDrawingCacheEnabled(false);
            // If the file cannot be opened, the cropped bitmap is still returned, unsaved.
            out = new FileOutputStream(saveImagePath);
            LogUtil.logInfo("croptime", System.currentTimeMillis()+"===压缩前");
            bmp.compress(Bitmap.CompressFormat.JPEG,90,out);
            LogUtil.logInfo("croptime", System.currentTimeMillis()+"===压缩后");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.logError("", "生成预览图片失败：");
        }catch (IllegalArgumentException e) {
            // Thrown by createBitmap for a zero-size view or an area outside the window; bmp then
            // becomes a copy of the uncropped window capture.
            LogUtil.logError("", "width is <= 0, or height is <= 0");
            bmp = bmp.copy(bmp.getConfig(), false);
        } finally {
            // Clears the window cache on every path, including failures.
            dView.destroyDrawingCache();
        }
        return bmp;
    }

}
