/*
 * Static bitmap helpers for decoding image files and content URIs at reduced sample sizes,
 * cropping, scaling and trimming bitmaps, re-encoding JPEGs toward a size budget, and capturing
 * windows or views as image files. Most decoders use two passes: a bounds-only decode fills
 * outWidth and outHeight, a sample size is derived from them, and a second decode produces the
 * pixels. saveCompressedThumbnail builds on loadBitmapOrThumbnail and calculateInSampleSize.
 * saveViewImage writes a view capture, reloads it, trims it with trimTransparentEdges and rewrites
 * it through saveBitmapToFile. No state is shared between calls.
 */
package app.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.belmeno.entity.PhotosBean;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    /**
     * 裁切图片
     * @param source  图片源
     * @param w       需要裁剪目标宽度
     * @param h       需要裁剪目标高度
     * @param recycle 是否回收资源
     */
    public static Bitmap cropCenter(Bitmap source, int w, int h, boolean recycle) {
        if (source == null) {
            return null;
        }
        // Start from the full source size and shrink one axis so the crop matches the w:h aspect.
        // w and h must be nonzero, or the integer divisions below throw.
        int old_w, old_h;
        old_w = source.getWidth();
        old_h = source.getHeight();
        int new_w = old_w;
        int new_h = old_h;
        int x = 0;
        int y = 0;
        //如果宽度大于高度
        if (old_w > old_h) {
            // Landscape source: the height that matches the full width at the target aspect. For
            // example, a 400x300 source with w=h=100 gives new_h=400, which does not fit in 300,
            // so the else branch keeps height 300 and sets new_w=300 and x=50.
            new_h = old_w * h / w;
            //并且原始高度大于目标高度
            if (old_h > new_h) {
                //设定高度的中间值为裁切的高度中间值
                y = (old_h - new_h) / 2;
            } else {
                //否则原始高度不足时保留原始高度
                new_h = old_h;
                new_w = old_h * w / h;
                //则重新计算宽度
                x = (old_w - new_w) / 2;
            }
        } else {
            // Portrait or square source: scaled_w is the width that matches the full height. For
            // example, 300x400 with w=h=100 gives scaled_w=400; old_w 300 <= 400, so new_h=300 and
            // y=50, and the full width is kept.
            int scaled_w = old_h * w / h;
            if (old_w <= scaled_w) {
                new_h = old_w * h / w;
                y = (old_h - new_h) / 2;
            } else {
                new_w = scaled_w;
                x = (old_w - new_w) / 2;
            }
        }
        // createBitmap can hand back the source object itself when the region covers the whole
        // image, which is why the recycle check below compares the two first.
        Bitmap newBitmap = Bitmap.createBitmap(source, x, y, new_w, new_h, null, false);
        if (recycle && !source.equals(newBitmap) && !source.isRecycled()) {
            source.recycle();
        }
        return newBitmap;
    }

    /**
     * Needs outWidth and outHeight from an earlier inJustDecodeBounds decode. Returns 1 when both
     * sides already fit, otherwise the smaller of the two rounded ratios. For example, 4000x3000
     * against 720x1280 gives widthRatio round(5.56)=6 and heightRatio round(2.34)=2, so the result
     * is 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 压缩文件并保存到特定的路径
     * @param filePath 源文件路径
     * @param thumPath 源文件不存在时使用的缩略图路径
     * @param destPath 最后生成的文件路径
     * @param qualityPer 压缩质量数值 100 为不压缩 ,值越小压缩率越大
     */
    public static String saveCompressedThumbnail(Context context, String filePath, String thumPath, String destPath, int qualityPer) throws IOException {
        try {
            // The source arrives already sampled toward 720x1280 and may come from thumPath when
            // filePath is missing.
            Bitmap bitmap=loadBitmapOrThumbnail(filePath,thumPath);
            if(bitmap!=null){
                File dest =new File(destPath);//声明目标目录文件对象
                //目标文件的父目录
                File dir=dest.getParentFile();
                if(!dir.exists()){
                    dir.mkdirs();
                }
                if(!dest.exists()){
                    dest.createNewFile();
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //先压缩一次
                bitmap.compress(Bitmap.CompressFormat.JPEG, qualityPer, baos);
                // Each pass drops quality by 6 and re-encodes the whole bitmap until the result is
                // at most 500 KB. Because the division is integer, up to 1023 bytes over 500 KB
                // still passes.
                while(baos.toByteArray().length/1024 > 500){//判断，如果仍然大于500kb就继续压缩
                    baos.reset();//重置baos即清空baos
                    //再压缩
                    qualityPer = qualityPer - 6;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, qualityPer, baos);
                }
                // Overwrites dest with the final buffer; the file was only created empty above.
                FileOutputStream fos = new FileOutputStream(dest);
                fos.write(baos.toByteArray());
                fos.close();
                //释放内存
                if(!bitmap.isRecycled()){
                    bitmap.recycle();
                    System.gc();
                }
                return dest.getPath();
            }else{
                // Both a null decode and any exception return the original filePath, so callers
                // see the input path whenever no file was written.
                return filePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return filePath;
        }
    }

    /**
     * 原始文件压缩 然后保存
     * @param qualityPer 压缩质量数值 100 为不压缩 ,值越小压缩率越大
     * @param maxKB 压缩后最后的文件大小
     */
    public static String compressFileInPlace(String filePath, int qualityPer,int maxKB) throws IOException {
        try {
            // Decodes at full resolution, with no sample size, and later overwrites the same path
            // it read from.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap != null) {
                File dest = new File(filePath);//声明目标目录文件对象
                //目标文件的父目录
                File dir = dest.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!dest.exists()) {
                    dest.createNewFile();
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //先压缩一次
                bitmap.compress(Bitmap.CompressFormat.JPEG, qualityPer, baos);
                // Same loop as saveCompressedThumbnail, but with a caller budget and a step of 10.
                // For example, quality 90 producing 800 KB against maxKB 300 retries at 80, 70 and
                // so on.
                while (baos.toByteArray().length / 1024 > maxKB) {//判断，如果仍然大于maxKB就继续压缩
                    baos.reset();//重置baos即清空baos
                    //再压缩
                    qualityPer = qualityPer - 10;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, qualityPer, baos);
                }
                FileOutputStream fos = new FileOutputStream(dest);
                fos.write(baos.toByteArray());
                fos.close();
                //释放内存
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
                return dest.getPath();
            } else {
                return filePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return filePath;
        }
    }

    /**
     * Finds a box around content by scanning every second column outward from the middle, sampling
     * every second row. A column counts as empty once the sampled rows run out without a hit, and
     * the first empty column on each side becomes the right or left limit. Only pixels exactly
     * equal to 0 count as blank, so a transparent pixel with colour bits set counts as content.
     */
    private static Bitmap trimTransparentEdges(Bitmap bitmap) {
        int top = 0;
        boolean topSet = false;
        int bottom = 0;
        int left = 0;
        int right = bitmap.getWidth() - 1;
        // 从中间向右扫描，找出右边界
        for (int x = bitmap.getWidth() / 2; x < bitmap.getWidth(); x+=2) {
            int y = 0;
            for (; y < bitmap.getHeight(); y+=2) {
                if (bitmap.getPixel(x, y) != 0x00000000) {
                    // topSet marks whether top has been seeded. The first hit seeds it so that
                    // Math.min can then lower it.
                    if (!topSet) {
                        top = y;
                        topSet = true;
                    }
                    top = Math.min(top, y);
                    break;
                }
            }
            if (y >= bitmap.getHeight() - 1) {
                right = x;
                break;
            }
        }
        // 从中间向左扫描，找出左边界
        for (int x = bitmap.getWidth() / 2 - 1; x >= 0; x-=2) {
            int y = 0;
            for (; y < bitmap.getHeight(); y+=2) {
                if (bitmap.getPixel(x, y) != 0x00000000) {
                    if (!topSet) {
                        top = y;
                        topSet = true;
                    }
                    top = Math.min(top, y);
                    break;
                }
            }
            if (y >= bitmap.getHeight() - 1) {
                left = x;
                break;
            }
        }
        // 从下向上扫描，找出下边界
        for (int x = left; x <= right; x++) {
            // Walks up each column between the side limits, stopping at top, and keeps the lowest
            // opaque row found.
            for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                if (bitmap.getPixel(x, y) != 0x00000000) {
                    bottom = Math.max(bottom, y);
                    break;
                }
            }
        }
        // 弃除透明区域
        int deltaX = left;
        int deltaY = top;
        // The min keeps the region inside the bitmap. The checks below reset an axis to its full
        // extent if it would still overflow.
        int cropWidth = Math.min(right - left, bitmap.getWidth() - deltaX);
        int cropHeight = Math.min(bottom - top, bitmap.getHeight() - deltaY);
        if (deltaX + cropWidth > bitmap.getWidth()) {
            deltaX = 0;
            cropWidth = bitmap.getWidth();
        }
        if (deltaY + cropHeight > bitmap.getHeight()) {
            deltaY = 0;
            cropHeight = bitmap.getHeight();
        }
        return Bitmap.createBitmap(bitmap, deltaX, deltaY, cropWidth, cropHeight);
    }

    public static Bitmap decodeFileScaled(String path) throws IOException {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first stream is consumed by the bounds pass, so the file is opened again for the
        // real decode.
        FileInputStream is = new FileInputStream(file);
        BitmapFactory.decodeStream(is, null, options);
        is.close();

        // 计算合适的缩放比例
        int targetSize = 600; // 目标尺寸
        int scale = 1;
        if (options.outHeight > targetSize || options.outWidth > targetSize) {
            // The exponent is round(log2(maxSide/600)), so the scale is a power of two. For
            // example, a 3000 px side gives log2(5)=2.32, which rounds to 2, so the scale is 4
            // (about 750 px). A 1000 px side gives 0.74, which rounds to 1, so the scale is 2 (500
            // px).
            scale = (int) Math.pow(2, (int) Math.round(Math.log(targetSize / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
        }

        // 使用缩放比例解码图片
        BitmapFactory.Options newOptions = new BitmapFactory.Options();
        newOptions.inSampleSize = scale;
        is = new FileInputStream(file);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, newOptions);
        is.close();
        return bitmap;
    }


    public static void deleteFile(String filePath){
        File photo=new File(filePath);
        if(photo.exists()){
            photo.delete();
        }
    }

    /**
     * 从uri中解析特定宽高的图片
     */
    public static Bitmap decodeUriScaled(Context context,Uri uri,int reqWidth,int reqHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A content stream cannot be rewound, so each pass opens its own stream from the resolver.
        try (InputStream is=context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 计算合适的缩放比例
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 使用缩放比例解码图片
        options.inJustDecodeBounds = false;
        // Returns null on an IOException; decodeStream also yields null for data it cannot decode.
        try (InputStream is=context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 将图片文件转换为 content: Uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up an existing MediaStore row whose DATA column equals the absolute path.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // A row was found, so the URI is built by appending its _ID to the external images
            // base.
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // No row was found: an existing file is registered through a new insert, whose URI is
            // returned; a missing file yields null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 从图片路径中读取宽度，高度信息
     */
    public static PhotosBean readImageSize(String url) {
        PhotosBean vo = new PhotosBean();
        // 加载图片,但不获取图片数据
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this mode the decoder returns null and fills only outWidth and outHeight, so the
        // release branch below normally does not run.
        options.inJustDecodeBounds = true; // true时加载器不会申请内存空间给返回的图像
        Bitmap bitmap = BitmapFactory.decodeFile(url, options);
        // 获取图片宽度
        int imageWidth = options.outWidth;
        // 获取图片高度
        int imageHeight = options.outHeight;
        // The dimensions are stored as decimal strings.
        vo.setWidth(""+imageWidth);
        vo.setHeight(""+imageHeight);
		/* 释放内存 */
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
        return vo;
    }

    /**
     * savePath 不存在的情况下可以设置替代路径 thumPath ，加载原始路径失败的情况下可以加载替代路径的图片信息
     */
    public static Bitmap loadBitmapOrThumbnail(String savePath, String thumPath){
        Bitmap bit = null;
        BitmapFactory.Options optCompress = new BitmapFactory.Options();
        optCompress.inJustDecodeBounds = true;
        optCompress.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Bounds come from savePath; a thumbnail fallback below gets its own bounds pass.
        BitmapFactory.decodeFile(savePath, optCompress);
        optCompress.inTempStorage =  new byte[100 * 1024];
        optCompress.inPurgeable = true;
        optCompress.inInputShareable = true;
        optCompress.inDither = false;
        // The target is 720x1280. For a 4000x3000 file this gives a sample size of 2, per
        // calculateInSampleSize.
        optCompress.inSampleSize = calculateInSampleSize(optCompress,720,1280);// 缩小比例
        optCompress.inJustDecodeBounds = false;
        File saveFile = new File(savePath);
        // The fallback applies only when savePath is missing and thumPath is non-empty. If
        // savePath is missing and there is no thumPath, the result is null.
        if(!saveFile.exists() && StringUtils.isStringNotEmpty(thumPath)){
            saveFile = new File(thumPath);
            optCompress.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(thumPath, optCompress);
            optCompress.inSampleSize = calculateInSampleSize(optCompress,720,1280);
            optCompress.inJustDecodeBounds = false;
        }else if(!saveFile.exists()){
            return bit;
        }
        try {
            FileInputStream fis = new FileInputStream(saveFile);
            // Decodes through the stream's file descriptor, using whichever file was chosen above.
            bit = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, optCompress);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bit;
    }


    /***
     * 屏幕截图
     * @param ctx 上下文
     */
    public static String saveScreenshot(Activity ctx,String screenFull)  {
        // 启用DrawingCache并创建位图
        View dView = ctx.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        // The cache is copied into a new bitmap here because destroyDrawingCache below releases
        // the cache bitmap.
        Bitmap bmp = Bitmap.createBitmap(dView.getDrawingCache(), 0, 0,dView.getMeasuredWidth(), dView.getMeasuredHeight());
        dView.setDrawingCacheEnabled(false);
        dView.destroyDrawingCache();
        // 保存截图
        if(bmp == null)
            return null;
        FileOutputStream fos = null;
        try {
            File file = new File(screenFull);
            fos = new FileOutputStream(file);
            // The file is written as PNG, so the quality value 100 has no effect on size.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            return screenFull;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally{
            if(fos!=null){
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 截取控件为图片 保存至本地
     */
    public static String saveViewImage(View view, String path) {
        if (view == null) {
            // An empty string signals failure, both here and when writing fails.
            return "";
        }
        String fileName = "";
        view.setDrawingCacheEnabled(true);
        try {
            File file = new File(path);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            Bitmap b = view.getDrawingCache();
            // The first write is a PNG of the drawing cache, read while the cache is still
            // enabled; the finally block turns it off.
            b.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            fileName = path;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }finally {
            view.setDrawingCacheEnabled(false);
        }
        // The capture is reloaded from disk, trimmed and rewritten to the same path as JPEG, which
        // drops alpha. If external storage is not mounted, saveBitmapToFile skips the write and
        // the untrimmed PNG stays.
        Bitmap originalBitmap=BitmapFactory.decodeFile(path);
        // 修剪位图
        Bitmap trimmedBitmap = trimTransparentEdges(originalBitmap);
        saveBitmapToFile(trimmedBitmap,path);
        return fileName;
    }


    public static Bitmap decodeBitmapToSize(String imgPath, float pixelW, float pixelH) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int sampleSize;
        // The sample is the truncated ratio of the longer side. For example, 4000x3000 with pixelW
        // 1080 gives 3. A square image falls through to 1 at any size.
        if (w > h && w > pixelW) {

            sampleSize = (int) (w / pixelW);
        } else if (w < h && h > pixelH) {

            sampleSize = (int) (h / pixelH);
        } else {
            sampleSize = 1;
        }
        // This guard keeps inSampleSize at 1 or more when a ratio truncates to 0.
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        bitmap = BitmapFactory.decodeFile(imgPath, options);
        return bitmap;
    }




    public static  Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight){
        if(bitmap == null)
            return null;
        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Scales each axis independently to exactly newWidth x newHeight, so aspect ratio is not
        // kept; true enables filtering.
        matrix.postScale(scaleWidth, scaleHeight);

        //得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);
    }

    /**
     * 解译图片
     *
     * @param pathName      文件路径
     * @param destWidth     目标宽度
     * @param destHeight    目标高度
     */
    public static Bitmap decodeBitmapByRatio(String pathName, int destWidth, int destHeight) {
        Bitmap bitmap = null;
        // 调整图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        // 减小内存
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;
        //计算压缩值
        if (srcWidth != 0 && srcHeight != 0 && destWidth != 0 && destHeight != 0) {
            int sampleSize = ((srcWidth / destWidth) + (srcHeight / destHeight)) / 2;
            options.inSampleSize = sampleSize;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;
    }

    /**
     * 保存bitmap到指定文件，如果其所在文件夹不存在,则先要创建
     * @param fileName               文件路径
     */

    public static void saveBitmapToFile(Bitmap bm, String fileName) {
        String state = Environment.getExternalStorageState();
        // The write happens only when external storage reports mounted, whatever directory
        // fileName points to. Failures are only logged.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            //检查sdcard是否挂载
            File file = null;
            try {
                file = new File(fileName);
                if (!file.exists()) {
                    // Parents are created only when the file does not exist yet, since
                    // createNewFile fails without them.
                    file.getParentFile().mkdirs();//如果父目录不存在，则先创建父目录，不然会创建文件失败
                    file.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                Log.e("tag", "saveBitmap: " + e.getMessage());
                return;
            }
            Log.i("tag", "saveBitmap success: " + file.getAbsolutePath());
        } else {
            Log.e("tag", "saveBitmap failure : sdcard not mounted");
        }
    }

    /**
     * 获取帧布局所有包含的控件的bitmap
     * @param fileName 中转的图片路径
     */
    public static Bitmap saveCroppedScreenshot(Activity activity, View viewFrame,String fileName){
        //得到window里面的View
        View rootView = activity.getWindow().getDecorView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        //获取根视图的截图
        Bitmap rootViewBitmap = rootView.getDrawingCache();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        viewFrame.getLocationOnScreen(location);
        try{
            // Screen coordinates of viewFrame are used as pixel offsets into the decor view's
            // bitmap, cropping the region the view occupies.
            rootViewBitmap = Bitmap.createBitmap(rootViewBitmap,location[0], location[1], viewFrame.getWidth(), viewFrame.getHeight());
            rootView.setDrawingCacheEnabled(false);
            FileOutputStream out = new FileOutputStream(fileName);
            LogUtil.logDebug("croptime",System.currentTimeMillis()+"===压缩前");
            rootViewBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            LogUtil.logDebug("croptime",System.currentTimeMillis()+"===压缩后");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.logError("","生成预览图片失败：");
        }catch (IllegalArgumentException e){
            LogUtil.logError("","width is <= 0, or height is <= 0");
            // When the region is out of bounds or empty, the whole root capture is copied. The
            // copy survives destroyDrawingCache in finally, which releases the cache bitmap.
            rootViewBitmap = rootViewBitmap.copy(rootViewBitmap.getConfig(), false);
        } finally{
            rootView.destroyDrawingCache();
        }
        // After a FileNotFoundException the cropped bitmap is still returned, but no file is
        // written.
        return rootViewBitmap;
    }



}
