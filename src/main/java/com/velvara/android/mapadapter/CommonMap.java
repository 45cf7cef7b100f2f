/*
 * Provides a layout-declared map view whose map engine is chosen by the map_type XML attribute,
 * which holds a fully qualified class name. The constructor inflates the common layout into this
 * view and records the provider kind in MapLBSConfig. It then builds the engine reflectively with
 * the same Context and AttributeSet and adds it as a child. That one engine object is held under
 * three interface types, so map, location and offline calls all reach the same instance. Every
 * method forwards through a null check and falls back to a fixed default when the engine could not
 * be built.
 */
package com.velvara.android.mapadapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvara.android.basemap.ILocation;
import com.velvara.android.basemap.IMap;
import com.velvara.android.basemap.IOfflineMap;
import com.velvara.android.basemap.IPolyline;
import com.velvara.android.basemap.entity.GeoCodeOption;
import com.velvara.android.basemap.entity.LatLng;
import com.velvara.android.basemap.entity.LocationData;
import com.velvara.android.basemap.entity.LocationOption;
import com.velvara.android.basemap.entity.MarkerOptions;
import com.velvara.android.basemap.entity.OfflineMapCity;
import com.velvara.android.basemap.entity.OfflineMapLocalData;
import com.velvara.android.basemap.entity.PolylineOptions;
import com.velvara.android.basemap.entity.ReverseGeoCodeOption;
import com.velvara.android.basemap.entity.SuggestionSearchOption;
import com.velvara.android.basemap.entity.impl.IMarker;

import java.lang.reflect.Constructor;
import java.util.List;

@SuppressWarnings("unused")
public class CommonMap extends RelativeLayout implements IMap, ILocation, IOfflineMap {

    /**
     * Once the constructor succeeds, all three fields reference the same object as mObjectMap;
     * each is filled by its own cast in that constructor.
     */
    private IMap mMap;
    private ILocation mLocation;
    private IOfflineMap mOfflineMap;
    private Object mObjectMap;

    /**
     * attrs has to carry map_type. Its value is used both as the class to load and, compared with
     * the map_type_baidu string resource, to pick the LBS type.
     */
    public CommonMap(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as root attaches the layout to it and returns the root itself,
        // so relativeLayout is this CommonMap, into which the engine view is added below.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_common_map, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.map);
        String mapType = typedArray.getString(R.styleable.map_map_type);
        // Stores 2 when the attribute equals the map_type_baidu string, else 1. This runs before
        // the engine is loaded, so the value is set even when loading later fails.
        MapLBSConfig.getInstance().setMapLBSType(mapType.equals(context.getString(R.string.map_type_baidu)) ?
                2 : 1);
        // The TypedArray is recycled as soon as the string has been read, returning it to the
        // framework after obtainStyledAttributes.
        typedArray.recycle();

        try {
            // The map implementation is loaded by the class name from the layout attribute
            Class<?> clazz = Class.forName(mapType);
            // The engine class needs a public (Context, AttributeSet) constructor, the standard
            // view inflation signature, and it receives the same attributes given to this view.
            Constructor<?> constructor = clazz.getConstructor(Context.class, AttributeSet.class);
            mObjectMap = constructor.newInstance(context, attrs);
            // The casts run in order. If the engine lacks one of the interfaces or is not a
            // RelativeLayout, the ClassCastException is caught below. The failing field and every
            // later one stay null, while earlier fields keep the engine.
            mMap = (IMap) mObjectMap;
            mLocation = (ILocation) mObjectMap;
            mOfflineMap = (IOfflineMap) mObjectMap;
            RelativeLayout childView = (RelativeLayout) mObjectMap;
            if (childView != null) {
                // Adding the engine as a child places its view inside this layout, next to the
                // inflated common layout.
                relativeLayout.addView(childView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes loadMode 4 and a null first address. The next two overloads fill in the same defaults
     * for whichever value they omit.
     */
    @Override
    public void initMap(Context context, OnMapReadyCallback callback) {
        initMap(context, callback, 4, null);
    }

    @Override
    public void initMap(Context context, OnMapReadyCallback callback, String firstLoadAddress) {
        initMap(context, callback, 4, firstLoadAddress);
    }

    @Override
    public void initMap(Context context, OnMapReadyCallback callback, int loadMode) {
        initMap(context, callback, loadMode, null);
    }

    /**
     * All overloads end here. The load mode is stored in MapLBSConfig as the GPS type before the
     * engine starts. Without an engine, the callback is invoked at once with false, so the caller
     * still hears back.
     */
    @Override
    public void initMap(Context context, OnMapReadyCallback callback, int loadMode, String firstLoadAddress) {
        if (mMap != null) {
            MapLBSConfig.getInstance().setGPSType(loadMode);
            mMap.initMap(context, callback, loadMode, firstLoadAddress);
        } else {
            callback.onMapReady(false);
        }
    }

    @Override
    public void setArcMapAddress(String baseUrl, int spatialReferenceWKID) {
        if (mMap != null) mMap.setArcMapAddress(baseUrl, spatialReferenceWKID);
    }

    @Override
    public void setMapType(int mapType) {
        if (mMap != null) mMap.setMapType(mapType);
    }

    /**
     * Returns 0 when there is no engine.
     */
    @Override
    public int getMapType() {
        if (null != mMap) {
            return mMap.getMapType();
        }
        return 0;
    }

    /**
     * Returns null without an engine, so callers have to check the marker before using or removing
     * it.
     */
    @Override
    public IMarker addMarker(MarkerOptions options) {

        if (null == mMap) {
            return null;
        }
        return mMap.addMarker(options);

    }

    @Override
    public void removeMarker(IMarker marker) {
        if (null != mMap) {
            mMap.removeMarker(marker);
        }
    }

    @Override
    public void clear() {
        if (null != mMap) {
            mMap.clear();
        }
    }

    @Override
    public void setMaxAndMinZoomLevel(float maxLevel, float minLevel) {
        if (mMap != null) mMap.setMaxAndMinZoomLevel(maxLevel, minLevel);
    }

    @Override
    public float getMaxZoomLevel() {
        if (mMap != null) return mMap.getMaxZoomLevel();
        return 0;
    }

    @Override
    public float getMinZoomLevel() {
        if (mMap != null) return mMap.getMinZoomLevel();
        return 0;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        if (mMap != null) mMap.setMyLocationEnabled(enabled);
    }

    /**
     * Location calls go through mLocation. After a successful constructor, that is the same engine
     * object that mMap holds.
     */
    @Override
    public void initLocation() {
        if (mLocation != null) mLocation.initLocation();
    }

    @Override
    public void setLocationInfo(LocationOption locationData) {
        if (mLocation != null) mLocation.setLocationInfo(locationData);
    }

    @Override
    public void suggestionSearch(SuggestionSearchOption option) {
        if (mLocation != null) mLocation.suggestionSearch(option);
    }

    @Override
    public void setOnGetSuggestionResultListener(OnSuggestionSearchListener listener) {
        if (mLocation != null) mLocation.setOnGetSuggestionResultListener(listener);
    }

    @Override
    public void startLocation() {
        if (mLocation != null) mLocation.startLocation();
    }

    /**
     * Unlike getLocationData, this reads from mMap. Without an engine it returns a new LatLng
     * rather than null.
     */
    @Override
    public LatLng getMyLocationData() {
        if (null != mMap) {
            return mMap.getMyLocationData();
        }
        return new LatLng();
    }

    @Override
    public void setMyLocationData(LocationData locationData) {
        if (mMap != null) mMap.setMyLocationData(locationData);
    }

    @Override
    public void zoomIn() {
        if (mMap != null) mMap.zoomIn();
    }

    @Override
    public void zoomOut() {
        if (mMap != null) mMap.zoomOut();
    }

    @Override
    public void moveCenter(LatLng latLng, float zoomLevel) {
        if (mMap != null) mMap.moveCenter(latLng, zoomLevel);
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        if (mMap != null) mMap.setTrafficEnabled(enabled);
    }

    /**
     * Without an engine, both screen conversions return fresh objects rather than null: a new
     * LatLng here and a Point at (0, 0) in toScreenLocation.
     */
    @Override
    public LatLng fromScreenLocation(Point point) {
        if (null != mMap) {
            return mMap.fromScreenLocation(point);
        }
        return new LatLng();
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        if (null != mMap) {
            return mMap.toScreenLocation(latLng);
        }
        return new Point();
    }

    @Override
    public void addMarkerInfoWindow(View view) {
        if (mMap != null) mMap.addMarkerInfoWindow(view);
    }

    @Override
    public void removeMarkerInfoWindow() {
        if (mMap != null) mMap.removeMarkerInfoWindow();
    }

    @Override
    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        if (mLocation != null) mLocation.setOnGetGeoCodeResultListener(listener);
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        if (mMap != null) mMap.setOnMapClickListener(listener);
    }

    @Override
    public void setOnMapDoubleClickListener(OnMapDoubleClickListener onMapDoubleClickListener) {
        if (mMap != null) mMap.setOnMapDoubleClickListener(onMapDoubleClickListener);
    }

    @Override
    public void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) {
        if (mMap != null) mMap.setOnMapLongClickListener(onMapLongClickListener);
    }

    @Override
    public void setOnMapTouchListener(OnMapTouchListener onMapTouchListener) {
        if (mMap != null) mMap.setOnMapTouchListener(onMapTouchListener);
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        if (mMap != null) mMap.setOnMarkerClickListener(onMarkerClickListener);
    }

    @Override
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener onMapStatusChangeListener) {
        if (mMap != null) mMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
    }

    @Override
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (mMap != null) mMap.setOnMapLoadedCallback(callback);
    }

    @Override
    public void setOnMapRenderCallback(OnMapRenderCallback callback) {
        if (mMap != null) mMap.setOnMapRenderCallback(callback);
    }

    @Override
    public void setOnLocationListener(OnLocationListener listener) {
        if (mLocation != null) mLocation.setOnLocationListener(listener);
    }

    /**
     * Returns null without an engine, unlike getMyLocationData, which returns an empty LatLng.
     */
    @Override
    public LatLng getLocationData() {
        if (mLocation != null) {
            return mLocation.getLocationData();
        }
        return null;
    }

    /**
     * Lifecycle calls go only to mMap. The offline destroy method further down is a separate call
     * routed through mOfflineMap, even though both reach the same engine.
     */
    @Override
    public void onPause() {
        if (mMap != null) mMap.onPause();
    }

    @Override
    public void onResume() {
        if (mMap != null) mMap.onResume();
    }

    @Override
    public void onDestroy() {
        if (mMap != null) mMap.onDestroy();
    }

    @Override
    public void showScaleControl(boolean show) {
        if (mMap != null) mMap.showScaleControl(show);
    }

    @Override
    public void showZoomControl(boolean show) {
        if (mMap != null) mMap.showZoomControl(show);
    }

    @Override
    public void showLocationButton(boolean show) {
        if (mMap != null) mMap.showLocationButton(show);
    }

    @Override
    public void setAllGesturesEnabled(boolean gesturesEnabled) {
        if (mMap != null) mMap.setAllGesturesEnabled(gesturesEnabled);
    }

    @Override
    public void setCompassEnabled(boolean enable) {
        if (mMap != null) mMap.setCompassEnabled(enable);
    }

    @Override
    public void setOverlookingGesturesEnable(boolean enable) {
        if (mMap != null) mMap.setOverlookingGesturesEnable(enable);
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        if (mMap != null) mMap.setRotateGesturesEnabled(enabled);
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        if (mMap != null) mMap.setScrollGesturesEnabled(enabled);
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        if (mMap != null) mMap.setZoomGesturesEnabled(enabled);
    }

    /**
     * Returns null without an engine, so the polyline has to be checked before use.
     */
    @Override
    public IPolyline addPolyline(PolylineOptions options) {
        if (mMap != null) return mMap.addPolyline(options);
        return null;
    }

    /**
     * Reports false when no engine was built, the same answer as a disabled service.
     */
    @Override
    public boolean isMapServiceEnable() {
        if (mMap != null) {
            return mMap.isMapServiceEnable();
        }
        return false;
    }

    /**
     * Returns zoom level 4, not 0, when there is no engine.
     */
    @Override
    public float getMapZoom() {
        if (mMap != null) {
            return mMap.getMapZoom();
        }
        return 4;
    }

    @Override
    public void geoCode(GeoCodeOption option) {
        if (mLocation != null) mLocation.geoCode(option);
    }

    @Override
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        if (mLocation != null) mLocation.reverseGeoCode(option);
    }

    /**
     * Offline calls go through mOfflineMap. Without it, list and info queries return null and the
     * boolean actions return false, so false does not tell a refused request apart from a missing
     * engine.
     */
    @Override
    public List<OfflineMapCity> getOfflineCities() {
        if (mOfflineMap != null) return mOfflineMap.getOfflineCities();
        return null;
    }

    @Override
    public List<OfflineMapLocalData> getLocalOfflineCities() {
        if (mOfflineMap != null) return mOfflineMap.getLocalOfflineCities();
        return null;
    }

    @Override
    public boolean startDownloadOfflineMap(int cityID) {
        if (mOfflineMap != null) return mOfflineMap.startDownloadOfflineMap(cityID);
        return false;
    }

    @Override
    public boolean pauseDownloadOfflineMap(int cityID) {
        if (mOfflineMap != null) return mOfflineMap.pauseDownloadOfflineMap(cityID);
        return false;
    }

    @Override
    public OfflineMapLocalData getUpdateInfo(int cityID) {
        if (mOfflineMap != null) return mOfflineMap.getUpdateInfo(cityID);
        return null;
    }

    @Override
    public void setOnOfflineMapListener(OfflineMapListener listener) {
        if (mOfflineMap != null) mOfflineMap.setOnOfflineMapListener(listener);
    }

    /**
     * Forwards the offline release only. It leaves mOfflineMap set, so later offline calls still
     * reach the same engine.
     */
    @Override
    public void destroy() {
        if (mOfflineMap != null) mOfflineMap.destroy();
    }

    @Override
    public boolean remove(int cityID) {
        if (mOfflineMap != null) return mOfflineMap.remove(cityID);
        return false;
    }

    @Override
    public boolean update(int cityID) {
        if (mOfflineMap != null) return mOfflineMap.update(cityID);
        return false;
    }
}
