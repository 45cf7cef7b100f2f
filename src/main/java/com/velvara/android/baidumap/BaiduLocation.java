/*
 * Adapts the Baidu location and search SDK to the ILocation interface. It starts a LocationClient
 * configured from a LocationOption, and turns Baidu's location, suggestion and geocoding callbacks
 * into the interface's own entity types. Options from setLocationInfo are read only when the
 * client is created, so they must be set before the first initLocation or startLocation. geoCode
 * and reverseGeoCode use a GeoCoder that only setOnGetGeoCodeResultListener creates, so that
 * listener must be set first. The SuggestionSearch is created on first use by either suggestion
 * method, and the latest fix is cached for getLocationData.
 */
package com.velvara.android.baidumap;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.velvara.android.baidumap.helper.Util;
import com.velvara.android.basemap.ILocation;
import com.velvara.android.basemap.entity.GeoCodeOption;
import com.velvara.android.basemap.entity.LatLng;
import com.velvara.android.basemap.entity.LocationData;
import com.velvara.android.basemap.entity.LocationOption;
import com.velvara.android.basemap.entity.ReverseGeoCodeOption;
import com.velvara.android.basemap.entity.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

public class BaiduLocation implements ILocation {
    private Context mContext;
    private LocationClient mLocationClient;
    private OnLocationListener mOnLocationListener;
    /**
     * Set only in the location callback, and only while a location listener is registered; null
     * before the first such fix.
     */
    private LatLng mCurrentPosition;
    /**
     * Starts with default options; setLocationInfo may replace it, and a null set there is
     * replaced with defaults in initLocation.
     */
    private LocationOption mLocationOption = new LocationOption();
    /**
     * Created only by setOnGetGeoCodeResultListener; geoCode and reverseGeoCode call it without a
     * null check.
     */
    private GeoCoder mGroCoder;
    private SuggestionSearch mSuggestionSearch;

    /**
     * The SDK is initialized with the application context rather than the context passed in.
     */
    public BaiduLocation(Context context){
        mContext = context;
        SDKInitializer.initialize(context.getApplicationContext());
    }

    /**
     * A null or empty key falls back to the keyless SDK initialization; otherwise the key is
     * passed to it.
     */
    BaiduLocation(Context context, String key){
        mContext = context;
        if (TextUtils.isEmpty(key)){
            SDKInitializer.initialize(context.getApplicationContext());
        } else {
            SDKInitializer.initialize(key, context.getApplicationContext());
        }

    }

    @Override
    public void initLocation() {
        // Each call builds a fresh client and registers a fresh listener, then starts it and
        // requests a location.
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        if (mLocationOption == null){
            mLocationOption = new LocationOption();
        }
        initLocationInfo(mLocationOption);
        mLocationClient.registerLocationListener(new BaiduLocationListener());
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    @Override
    public void setLocationInfo(LocationOption option) {
        mLocationOption = option;
    }

    @Override
    public void startLocation() {
        // Only the first start builds the client. Later starts reuse it with the options it was
        // given, so options set in between are not applied.
        if (mLocationClient == null){
            initLocation();
        } else {
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
    }

    @Override
    public void setOnLocationListener(OnLocationListener locationListener) {
        this.mOnLocationListener = locationListener;
    }

    @Override
    public LatLng getLocationData() {
        return mCurrentPosition;
    }

    /**
     * 实现在线建议查询
     * @param option 在线建议查询参数实体类型
     */
    @Override
    public void suggestionSearch(SuggestionSearchOption option) {
        if (mSuggestionSearch == null){
            mSuggestionSearch = SuggestionSearch.newInstance();
        }
        com.baidu.mapapi.search.sug.SuggestionSearchOption mOption =
                new com.baidu.mapapi.search.sug.SuggestionSearchOption();
        // An empty city or keyword is left unset on the Baidu option instead of being passed as an
        // empty string.
        if (!TextUtils.isEmpty(option.mCity)){
            mOption.city(option.mCity);
        }
        if (!TextUtils.isEmpty(option.mKeyword)){
            mOption.keyword(option.mKeyword);
        }
        // The city limit flag and the search location are always copied, the location through
        // Util's coordinate conversion.
        mOption.citylimit(option.mCityLimit).location(Util.toBaiduMapLatLng(option.mLocation));
        mSuggestionSearch.requestSuggestion(mOption);
    }

    @Override
    public void setOnGetSuggestionResultListener(final OnSuggestionSearchListener onSuggestionSearch) {
        if (mSuggestionSearch == null){
            mSuggestionSearch = SuggestionSearch.newInstance();
        }
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // A result is forwarded only when Baidu supplies a suggestion list. A null list
                // produces no callback, while an empty list produces an empty result.
                if (onSuggestionSearch != null){
                    List<com.velvara.android.basemap.entity.SuggestionResult.SuggestionInfo> sug = new ArrayList<>();
                    List<SuggestionResult.SuggestionInfo> allSug = suggestionResult.getAllSuggestions();
                    if (allSug != null){
                        com.velvara.android.basemap.entity.SuggestionResult.SuggestionInfo mSuggestionInfo;
                        for (SuggestionResult.SuggestionInfo info:allSug){
                            mSuggestionInfo = new com.velvara.android.basemap.entity.SuggestionResult.SuggestionInfo();
                            mSuggestionInfo.city = info.city;
                            mSuggestionInfo.district = info.district;
                            mSuggestionInfo.key = info.key;
                            mSuggestionInfo.pt = Util.fromBaiduMapLatLng(info.pt);
                            mSuggestionInfo.uid = info.uid;

                            sug.add(mSuggestionInfo);
                        }
                        com.velvara.android.basemap.entity.SuggestionResult sugResult =
                                new com.velvara.android.basemap.entity.SuggestionResult();
                        sugResult.setSuggestionInfos(sug);

                        onSuggestionSearch.onGetSuggestionResult(sugResult);
                    }
                }
            }
        });
    }

    /**
     * 实现地理编码
     * @param option 地址编码属性实体类型
     */
    @Override
    public void geoCode(GeoCodeOption option) {
        if (option == null){
            throw new NullPointerException();
        }
        // Only address and city are passed on; the result arrives through the listener set in
        // setOnGetGeoCodeResultListener.
        mGroCoder.geocode(new com.baidu.mapapi.search.geocode.GeoCodeOption()
                       .address(option.mAddress)
                       .city(option.mCity));
    }

    /**
     * 实现反地理编码
     * @param option 反地址编码属性实体类型
     */
    @Override
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        // Both the option and its location are required; either being null throws before any
        // request.
        if (option == null || option.mLocation == null){
            throw new NullPointerException();
        }
        mGroCoder.reverseGeoCode(new com.baidu.mapapi.search.geocode.ReverseGeoCodeOption()
                                .location(new com.baidu.mapapi.model.LatLng(option.mLocation.latitude, option.mLocation.longitude)));
    }

    @Override
    public void setOnGetGeoCodeResultListener(final OnGetGeoCoderResultListener listener) {
        if (mGroCoder == null){
            mGroCoder = GeoCoder.newInstance();
        }
        mGroCoder.setOnGetGeoCodeResultListener(new com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (listener != null){
                    // The location and address are copied from Baidu's result into the interface's
                    // result type.
                    com.velvara.android.basemap.entity.GeoCodeResult result = new com.velvara.android.basemap.entity.GeoCodeResult(Util.fromBaiduMapLatLng(geoCodeResult.getLocation()), geoCodeResult.getAddress());
                    listener.onGetGeoCodeResult(result);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (listener != null){
                    // A null Baidu result is passed on as a null result rather than dropped.
                    if (reverseGeoCodeResult == null){
                        listener.onGetReverseGeoCodeResult(null);
                        return;
                    }
                    com.velvara.android.basemap.entity.ReverseGeoCodeResult.AddressComponent detail = null;
                    // When Baidu gives no address detail, the result is built with a null address
                    // component.
                    if (reverseGeoCodeResult.getAddressDetail() != null){
                        detail = new com.velvara.android.basemap.entity.ReverseGeoCodeResult.AddressComponent(
                                reverseGeoCodeResult.getAddressDetail().streetNumber,
                                reverseGeoCodeResult.getAddressDetail().street,
                                reverseGeoCodeResult.getAddressDetail().district,
                                reverseGeoCodeResult.getAddressDetail().city,
                                reverseGeoCodeResult.getAddressDetail().province,
                                reverseGeoCodeResult.getAddressDetail().countryName,
                                reverseGeoCodeResult.getAddressDetail().countryCode,
                                reverseGeoCodeResult.getAddressDetail().adcode);
                    }
                    com.velvara.android.basemap.entity.ReverseGeoCodeResult result = new com.velvara.android.basemap.entity.ReverseGeoCodeResult(
                            reverseGeoCodeResult.getBusinessCircle(),
                            reverseGeoCodeResult.getCityCode(),
                            reverseGeoCodeResult.getAddress(),
                            Util.fromBaiduMapLatLng(reverseGeoCodeResult.getLocation()),
                            reverseGeoCodeResult.getSematicDescription(),
                            detail
                            );
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    protected void initLocationInfo(LocationOption option){
        LocationClientOption mOption = new LocationClientOption();
        // Any mode other than Battery_Saving or Device_Sensors, including null, maps to high
        // accuracy.
        LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
        if (option.getLocationMode() == LocationOption.LocationMode.Battery_Saving){
            tempMode = LocationClientOption.LocationMode.Battery_Saving;
        } else if (option.getLocationMode() == LocationOption.LocationMode.Device_Sensors) {
            tempMode = LocationClientOption.LocationMode.Device_Sensors;
        }
        mOption.setLocationMode(tempMode); //设置定位模式，默认高精度（高精度，低功耗，仅设备）
        // Results come back in Baidu's bd09ll latitude/longitude coordinates and are passed to
        // listeners unchanged.
        String tempcoor = "bd09ll";   //设置返回定位结果坐标系
        mOption.setCoorType(tempcoor);
        mOption.setIsNeedAddress(option.isNeesAddress()); //设置定位结果包含地址信息
        mOption.setOpenGps(option.isGPSOpen());   //设置定位时是否打开Gps
        mOption.setScanSpan(option.getScanSpan());    //设置发起定位请求的间隔（ms）
        mOption.setLocationNotify(option.isLocationNotify()); //设置是否当gps有效时按照1s/1次频率输出GPS结果
        // Location description and POI list are always requested, whatever the LocationOption
        // says.
        mOption.setIsNeedLocationDescribe(true);  //设置定位结果包含位置语义化信息
        mOption.setIsNeedLocationPoiList(true);   //设置定位结果包含POI信息
        mOption.setIgnoreKillProcess(false);
        mOption.SetIgnoreCacheException(false); //设置是否收集Crash信息，默认收集
        mOption.setEnableSimulateGps(false);  //设置是否需要过滤GPS仿真结果，默认需要
        // This relies on mLocationClient already existing, which is why initLocation creates the
        // client before calling this method.
        mLocationClient.setLocOption(mOption);
    }

    public class BaiduLocationListener implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Without a listener the fix is dropped entirely, and mCurrentPosition is not updated.
            if (mOnLocationListener != null){
                LocationData data = new LocationData.Builder()
                        .setLattitude(bdLocation.getLatitude())
                        .setLongitude(bdLocation.getLongitude())
                        .setRadius(bdLocation.getRadius())
                        .build();
                mCurrentPosition = new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude());
                mOnLocationListener.onReceiveLocation(data);
            }
        }
    }

}
