/*
 * Wraps a location provider chosen at run time by its fully qualified class name. The constructor
 * builds it reflectively through its (Context) constructor and records the provider kind in the
 * shared MapLBSConfig singleton. Every ILocation call is then forwarded unchanged to that instance
 * after a null check. If construction failed, all calls do nothing and getLocationData returns
 * null.
 */
package com.velvara.android.mapadapter;

import android.content.Context;

import com.velvara.android.basemap.ILocation;
import com.velvara.android.basemap.entity.GeoCodeOption;
import com.velvara.android.basemap.entity.LatLng;
import com.velvara.android.basemap.entity.LocationOption;
import com.velvara.android.basemap.entity.ReverseGeoCodeOption;
import com.velvara.android.basemap.entity.SuggestionSearchOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;

public class CommonLocation implements ILocation {

    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationType {
    }

    /**
     * Class names accepted by the constructor. The named class must implement ILocation and have a
     * public constructor taking a Context.
     */
    public static final String LOCATION_GOOGLE = "com.velvara.android.googlemap.GoogleLocation";
    public static final String LOCATION_BAIDU = "com.velvara.android.baidumap.BaiduLocation";
    private int locationType;
    private ILocation mLocation;
    private static CommonLocation instance;

    /**
     * locationName is a class name such as LOCATION_GOOGLE or LOCATION_BAIDU. When one of the
     * caught reflection exceptions is thrown, the stack trace is printed, mLocation stays null and
     * MapLBSConfig is left unchanged.
     */
    public CommonLocation(Context context, final String locationName) {
        try {
            // The location provider is loaded by its class name
            mLocation = (ILocation) Class.forName(locationName).getConstructor(Context.class).newInstance(context);
            // Runs only after the instance is built. A name equal to LOCATION_BAIDU stores 2, and
            // any other name, LOCATION_GOOGLE included, stores 1.
            MapLBSConfig.getInstance().setMapLBSType(locationName.equals(LOCATION_BAIDU) ? 2 : 1);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initLocation() {
        if (mLocation != null) {
            mLocation.initLocation();
        }
    }

    @Override
    public void setLocationInfo(LocationOption locationData) {
        if (mLocation != null) {
            mLocation.setLocationInfo(locationData);
        }
    }

    @Override
    public void startLocation() {
        if (mLocation != null) {
            mLocation.startLocation();
        }
    }

    @Override
    public void setOnLocationListener(OnLocationListener listener) {
        if (mLocation != null) {
            mLocation.setOnLocationListener(listener);
        }
    }

    /**
     * Returns the provider's position, or null when no provider was loaded, so callers have to
     * check for null.
     */
    @Override
    public LatLng getLocationData() {
        if (mLocation != null) {
            return mLocation.getLocationData();
        }
        return null;
    }

    @Override
    public void suggestionSearch(SuggestionSearchOption option) {
        if (mLocation != null) {
            mLocation.suggestionSearch(option);
        }
    }

    @Override
    public void setOnGetSuggestionResultListener(OnSuggestionSearchListener listener) {
        if (mLocation != null) {
            mLocation.setOnGetSuggestionResultListener(listener);
        }
    }

    @Override
    public void geoCode(GeoCodeOption option) {
        if (mLocation != null) {
            mLocation.geoCode(option);
        }
    }

    @Override
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        if (mLocation != null) {
            mLocation.reverseGeoCode(option);
        }
    }

    @Override
    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        if (mLocation != null) {
            mLocation.setOnGetGeoCodeResultListener(listener);
        }
    }
}
