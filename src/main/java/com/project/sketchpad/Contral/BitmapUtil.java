/*
 * Loads, scales and saves bitmaps for the sketchpad, fitting every image to the width of the
 * screen. The constructor reads the display size once. duplicateBitmap, convertToBitmap and
 * convertAssetBitmap each scale to screenWidth and keep the source aspect ratio. The file and
 * asset loaders first read only the image bounds to pick a subsampling factor, then do the full
 * decode. bitampToByteArray encodes to JPEG, and saveBitmapToSDCard writes those bytes to a path
 * and hands them back.
 */
package com.project.sketchpad.Contral;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.project.sketchpad.view.SketchpadView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class BitmapUtil {
    public Context mContext;
    private SketchpadView canvasView ;
    /**
     * Filled from display metrics in the constructor; only screenWidth is read by the methods
     * here.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;

    public BitmapUtil(Context ctx){
        this.mContext=ctx;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Returns a bitmap scaled so its width equals screenWidth and its height keeps the aspect
     * ratio; e.g. on a 1080-wide screen a 540x960 source gives nh = 1080*960/540 = 1920, a uniform
     * 2.0 scale with filtering on.
     */
    public Bitmap duplicateBitmap(Bitmap source) {
        if (source == null)
            return null;

        final int w = source.getWidth();
        final int h = source.getHeight();
        final int nw = screenWidth;
        final int nh = screenWidth * h / w;

        Matrix mtx = new Matrix();
        mtx.postScale(((float) nw) / w, ((float) nh) / h);

        return Bitmap.createBitmap(source, 0, 0, w, h, mtx, true);
    }

    public Bitmap byteArrayToBitmap(byte[] data) {
        if(data == null)
            return null;
        return BitmapFactory.decodeByteArray(data, 0, data.length);

    }

    /**
     * Encodes as JPEG at quality 100, so any alpha channel is lost; returns null when bitmap is
     * null or when closing the stream throws.
     */
    public static byte[] bitampToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = null;
        byte[] content = null;
        if (bitmap != null) {
            try {
                out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                content = out.toByteArray();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }
    /**
     * Returns the written JPEG bytes on success, and null for a null bitmap, a null or empty name,
     * or a caught I/O failure; the sketchpad's save paths treat null as nothing saved.
     */
    public byte[] saveBitmapToSDCard(Bitmap bm, String fileName) {
        if ((bm == null)||(fileName == null)||(fileName.equalsIgnoreCase("")))
        {
            return null;
        }
        try {
            File file = new File(fileName);
            FileUtils.createFilePath(null,fileName);
            FileOutputStream fos = new FileOutputStream(file);
            byte[] data = bitampToByteArray(bm);
            fos.write(data);
            fos.close();
            return data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes the file twice: first with inJustDecodeBounds to read only its size, then for real
     * with a subsampling factor, and finally scales the result exactly to screenWidth by the
     * source aspect ratio.
     */
    public Bitmap  convertToBitmap(String path) {


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight ;
        int width = options.outWidth ;
        int rectW = screenWidth;
        int rectH = screenWidth * height / width;

        // Example: a 4000x3000 file on a 1080 screen gives rectH = 1080*3000/4000 = 810,
        // widthRatio = ceil(3.70) = 4 and heightRatio = ceil(3000/810) = 4, so the decode samples
        // by 4 (about 1000x750) before the final scale to 1080x810.
        int widthRatio = (int)Math.ceil(((float)width)/rectW);
        int heightRatio = (int)Math.ceil(((float)height)/rectH);
        int sampleSize = 1;
        // The test holds for any pair of ratios, so sampleSize always ends up as the larger of the
        // two.
        if (widthRatio >= heightRatio || widthRatio < heightRatio )
                sampleSize = Math.max(widthRatio, heightRatio);

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap b = BitmapFactory.decodeFile(path, options);

        WeakReference<Bitmap> ref = new WeakReference<Bitmap>(b);

        return Bitmap.createScaledBitmap(ref.get(), rectW, rectH, true);
    }

    /**
     * Same two-pass sizing as convertToBitmap, reading from the app's assets; an open or read
     * failure is printed and null is returned.
     */
    public Bitmap  convertAssetBitmap(String path) {
        AssetManager am = mContext.getResources().getAssets();
        Bitmap image = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream is = am.open(path);
            BitmapFactory.decodeStream(is, null, options);
            int height = options.outHeight ;
            int width = options.outWidth ;
            int rectW = screenWidth;
            int rectH = screenWidth * height / width;

            int widthRatio = (int)Math.ceil(((float)width)/rectW);
            int heightRatio = (int)Math.ceil(((float)height)/rectH);
            int sampleSize = 1;
            if (widthRatio >= heightRatio || widthRatio < heightRatio )
                sampleSize = Math.max(widthRatio, heightRatio);

            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // the bounds pass consumed the stream, so open the asset again
            is.close();
            is = am.open(path);
            Bitmap b = BitmapFactory.decodeStream(is, null ,options);
            is.close();

            WeakReference<Bitmap> ref = new WeakReference<Bitmap>(b);
            image = Bitmap.createScaledBitmap(ref.get(), rectW, rectH, true);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * A value of -1 for either limit means no limit. lowerBound is the smallest factor that keeps
     * w*h/factor² within maxNumOfPixels, and upperBound is the largest that keeps both sides at
     * least minSideLength. E.g. 4000x3000 with maxNumOfPixels 1000000 and no side limit gives
     * lowerBound ceil(sqrt(12)) = 4 and returns 4.
     */
    private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
    /**
     * Rounds the initial factor up to a power of two while it is at most 8, and to a multiple of 8
     * beyond that: 3 becomes 4, 5 becomes 8, and 10 becomes (10+7)/8*8 = 16.
     */
    public int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;

    }
}
