package com.talberel.fplugin.dhplayer_component_plugin.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /**
     * 计算压缩比例
     * @param options 配置
     * @param reqWidth 请求宽
     * @param reqHeight 请求高
     * @return 比例值
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        // Power-of-two factor passed to BitmapFactory; 1 means decode at full size.
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles while both halves still exceed the request, so the decoded image stays at
            // least reqWidth x reqHeight. Example: 4000x3000 to 500x500 gives 1, 2, 4, then stops
            // at 4 because 1500/8 is under 500; the result is 1000x750.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 创建位图
     * @param bitmap 原图
     * @param reqWidth 请求宽
     * @param reqHeight 请求高
     * @param inSampleSize 样本大小
     * @return 位图
     */
    private static Bitmap createScaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight, int inSampleSize) {
        // Always stretches to exactly reqWidth x reqHeight, so the aspect ratio is not kept.
        // inSampleSize is unused here.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
        // createScaledBitmap may return the same instance when the size already matches; recycling
        // it then would hand back a dead bitmap.
        if (bitmap != newBitmap) {
            bitmap.recycle();
            bitmap = newBitmap;
        }
        return bitmap;
    }

    /**
     * 从资源加载缩放后的位图
     * @param res 资源
     * @param resId 资源id
     * @param reqWidth 请求宽
     * @param reqHeight 请求高
     * @return 位图
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth/outHeight, so the sample size is known before any
        // pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be reset, or the second decode also returns no pixels.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        return createScaleBitmap(bitmap, reqWidth, reqHeight, options.inSampleSize);
    }

    /**
     * 从文件加载缩放后的位图
     * @param pathName 文件路径
     * @param reqWidth 请求宽
     * @param reqHeight 请求高
     * @return 位图
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This is a bounds-only pass, the same as in the resource variant.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // If the file cannot be decoded this is null, and createScaleBitmap then fails on it.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        return createScaleBitmap(bitmap, reqWidth, reqHeight, options.inSampleSize);
    }
}
