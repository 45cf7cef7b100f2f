/*
 * Static helpers that bridge the app's own LatLng type and Baidu's coordinate types, each
 * returning null for null input. Further helpers place a popup view above a screen point, snapshot
 * a view into a Baidu BitmapDescriptor, and draw a number onto a drawable resource.
 */
package com.velvara.android.baidumap.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.velvara.android.basemap.entity.LatLng;

public class Util {

    //地理位置转换为百度位置
    public static com.baidu.mapapi.model.LatLng toBaiduMapLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new com.baidu.mapapi.model.LatLng(latLng.latitude, latLng.longitude);
    }

    //百度位置转换为地理位置
    public static LatLng fromBaiduMapLatLng(com.baidu.mapapi.model.LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new LatLng(latLng.latitude, latLng.longitude, 2);
    }

    //百度定位位置转换为地理位置
    public static LatLng fromBaiduMapLocation(MyLocationData location) {
        if (location == null) {
            return null;
        }
        return new LatLng(location.latitude, location.longitude);
    }


    public static void showViewTopOfPoint(View vPopOfView, Point currentPoint, float density) {
        if (vPopOfView == null) {
            return;
        }
        // A measure spec of 0 is UNSPECIFIED with size 0, so the view reports its natural size.
        vPopOfView.measure(0, 0);
        int measuredHeight = vPopOfView.getMeasuredHeight();
        int measuredWidth = vPopOfView.getMeasuredWidth();
        // The cast requires the view's layout params to be RelativeLayout ones; any other type
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutInfo = (RelativeLayout.LayoutParams) vPopOfView.getLayoutParams();
        layoutInfo.leftMargin = currentPoint.x - measuredWidth / 2;
        // The view is centred horizontally on the point with its bottom 30 dp above it. For
        // example, point (200, 400), size 100x50 and density 2 give leftMargin 150 and topMargin
        // 400 - 50 - 60 = 290.
        layoutInfo.topMargin = currentPoint.y - measuredHeight - (int) (30 * density);
        vPopOfView.setLayoutParams(layoutInfo);
        vPopOfView.setVisibility(View.VISIBLE);
    }


    public static BitmapDescriptor getBitmapDescriptor(View vView) {
        if (vView == null) {
            return null;
        }
        //让view测量、布局、启用缓存,以便获取
        vView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Without layout the view has zero size and no drawing cache content to capture.
        vView.layout(0, 0, vView.getMeasuredWidth(), vView.getMeasuredHeight());
        vView.buildDrawingCache();
        Bitmap bitmap = vView.getDrawingCache();
        //创建BitmapDescriptor
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        if (bitmap != null) {
            // The bitmap is recycled only after fromBitmap has received it, and the cache is
            // destroyed afterwards so the next call rebuilds it.
            bitmap.recycle();
        }
        vView.destroyDrawingCache();
        return bitmapDescriptor;
    }

    public static Bitmap getNumberBitmap(Context cContext, int iDrawable, int iColor, int iTextSize, int iNumber) {
        Resources resources = cContext.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, iDrawable);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        if (bitmapConfig == null) {
            // Bitmaps whose config is unknown are copied as ARGB_8888.
            bitmapConfig = Bitmap.Config.ARGB_8888;

        }
        // Decoded resources are immutable, and a Canvas needs a mutable bitmap, so a mutable copy
        // is drawn on instead.
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(cContext.getResources().getColor(iColor));
        // iTextSize is in dp and is scaled to pixels, so 12 at density 2 gives 24.
        paint.setTextSize((int) (iTextSize * scale));
        paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);
        Rect bounds = new Rect();
        String strText = String.valueOf(iNumber);
        paint.getTextBounds(strText, 0, strText.length(), bounds);
        float textWidth = bounds.width();
        float textHeight = bounds.height();
        canvas.drawText(strText, (bitmap.getWidth() - textWidth) / 2, (bitmap
                .getHeight() * 3 / 4.0F + textHeight) / 2, paint);
        return bitmap;
    }


}
