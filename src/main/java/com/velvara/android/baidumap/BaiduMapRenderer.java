/*
 * Customizes how the cluster manager draws Baidu map markers. A single item gets its own bitmap or
 * a default icon resource, and a cluster gets a generated bitmap showing its item count.
 * Clustering stays off until setClusterEnabled turns it on and supplies the icon, text color and
 * text size used for cluster bitmaps. Until then, every cluster is drawn as separate items.
 */
package com.velvara.android.baidumap;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.velvara.android.baidumap.clusterutil.clustering.Cluster;
import com.velvara.android.baidumap.clusterutil.clustering.ClusterManager;
import com.velvara.android.baidumap.clusterutil.clustering.view.DefaultClusterRenderer;
import com.velvara.android.baidumap.entity.BaiduMapItem;
import com.velvara.android.baidumap.helper.Util;
import com.velvara.android.basemap.entity.ClusterOptions;

public class BaiduMapRenderer extends DefaultClusterRenderer<BaiduMapItem> {
    /**
     * Defaults to false, so shouldRenderAsCluster rejects every cluster until
     * setClusterEnabled(true, options) is called.
     */
    private boolean mRendererEnabled = false;
    private int mClusterIconId;
    private int mClusterTextColorId;
    private int mClusterTextSize;

    private Context mContext;

    public BaiduMapRenderer(Context context, BaiduMap baiduMap, ClusterManager<BaiduMapItem> clusterManager) {
        super(context, baiduMap, clusterManager);
        mContext = context;
    }

    /**
     *
     * @param enabled 是否开启聚合
     * @param options 聚合图标样式
     */
    public void setClusterEnabled(boolean enabled, ClusterOptions options) {
        // The options are read even when disabling, so a non-null ClusterOptions is required in
        // both cases.
        mRendererEnabled = enabled;
        mClusterIconId = options.getClusterIconId();
        mClusterTextColorId = options.getClusterTextColorId();
        mClusterTextSize = options.getClusterTextSize();
    }

    @Override
    protected void onBeforeClusterItemRendered(BaiduMapItem item, MarkerOptions markerOptions) {
        // An item without a BitmapDescriptor falls back to its default icon resource id.
        if (item.getBitmapDescriptor() == null){
            markerOptions.icon(BitmapDescriptorFactory.fromResource(item.getDefaultIconResource()));
        } else {
            markerOptions.icon(item.getBitmapDescriptor());
        }
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<BaiduMapItem> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
        // This icon replaces any icon the superclass set just before. The cluster size, for
        // example 5 for five items, is passed with the configured icon, text color and text size
        // to build the bitmap.
        markerOptions.icon(
                BitmapDescriptorFactory
                .fromBitmap(Util.getNumberBitmap(mContext,
                        mClusterIconId, mClusterTextColorId, mClusterTextSize, cluster.getSize())));
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<BaiduMapItem> cluster) {
        if (mRendererEnabled){
            // A single-item cluster is still drawn as a plain marker: a size of 1 fails the test,
            // and a size of 2 passes.
            return cluster.getSize() > 1;
        } else {
            return false;
        }
    }
}
