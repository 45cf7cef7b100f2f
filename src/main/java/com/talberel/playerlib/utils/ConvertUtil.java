/*
 * Translates between React Native bridge maps and Dahua play-component camera objects, in both
 * directions. convert2JSEntity flattens a DPS or cloud camera into a WritableMap tagged with a
 * "camera" type string. convertJSEntry2Camera reads that tag from a JS map, picks the matching
 * camera and parameter classes, and fills the parameters. Type-specific reading is split into
 * update* helpers that copy only the keys present in the map and leave other fields untouched.
 * convertJSEntry2Cameras applies the single-map conversion to an array and drops entries it cannot
 * convert. All methods are static and the class keeps no fields, so calls need no particular
 * order.
 */
package com.talberel.playerlib.utils;

import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DPSPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DPSPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.ExpressPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.ExpressPbCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.FileCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.FileCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBRecordFileInfo;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CommunityCloudRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CommunityCloudRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ExpressRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ExpressRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.LCRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.RTSPRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.Camera;
import com.android.dahua.dhplaycomponent.camera.inner.CloudCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.DPSRecordFile;
import com.android.dahua.dhplaycomponent.camera.inner.PlayBackInfo;
import com.android.dahua.dhplaycomponent.camera.inner.RTSPBaseCameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.RealInfo;
import com.android.dahua.dhplaycomponent.common.RtspExtInfo;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtil {

    /**
     * Private so the class is used only through its static methods and no instance is ever
     * created.
     */
    private ConvertUtil() {

    }

    /**
     * Builds a fresh map describing camera for the JS side. A null camera, or any camera that is
     * not a DPSRTCamera, DPSPBCamera, CloudRTCamera or CloudPBCamera, yields an empty map with no
     * "camera" key, which convertJSEntry2Camera would turn back into null. The instanceof chain is
     * tested in order and stops at the first match.
     */
    public static WritableMap convert2JSEntity(Camera camera) {
        WritableMap jsCamera = Arguments.createMap();
        if (camera == null) {
            return jsCamera;
        }
        // The "camera" string written by each branch is the same tag convertJSEntry2Camera
        // switches on, so a converted map can be read back into the same camera type.
        if (camera instanceof DPSRTCamera) {
            DPSRTCameraParam param = ((DPSRTCamera) camera).getCameraParam();
            jsCamera.putString("camera", "DPSRTCamera");
            jsCamera.putString("cameraID", param.getCameraID());
            jsCamera.putString("dpHandle", param.getDpHandle());
            jsCamera.putBoolean("isEncrypt", param.isEncrypt());
            jsCamera.putString("psk", param.getPsk());

            RealInfo realInfo = param.getRealInfo();
            // realInfo is put even when the camera has none; it is then an empty map, and reading
            // it back creates a RealInfo whose fields keep their defaults because every nested key
            // is guarded by hasKey.
            WritableMap jsRealInfo = Arguments.createMap();
            if (realInfo != null) {
                jsRealInfo.putInt("streamType", realInfo.getStreamType());
                jsRealInfo.putBoolean("isCheckPermission", realInfo.isCheckPermission());
                jsRealInfo.putInt("mediaType", realInfo.getMediaType());
                jsRealInfo.putInt("startChannelIndex", realInfo.getStartChannelIndex());
                jsRealInfo.putString("separateNum", realInfo.getSeparateNum());
                jsRealInfo.putString("trackID", realInfo.getTrackID());
            }
            jsCamera.putMap("realInfo", jsRealInfo);

        } else if (camera instanceof DPSPBCamera) {
            DPSPBCameraParam param = ((DPSPBCamera) camera).getCameraParam();
            jsCamera.putString("camera", "DPSPBCamera");
            jsCamera.putString("cameraID", param.getCameraID());
            jsCamera.putString("dpHandle", param.getDpHandle());
            jsCamera.putBoolean("isEncrypt", param.isEncrypt());
            jsCamera.putString("psk", param.getPsk());

            PlayBackInfo playBackInfo = param.getPlayBackInfo();
            WritableMap jsPlayBackInfo = Arguments.createMap();
            // Playback fields are written at the top level of jsCamera, and the DPSPBCamera branch
            // of convertJSEntry2Camera reads them from the top level too, so the two stay in step.
            // playBackInfo is dereferenced without a check, so the camera's param must carry one.
            jsCamera.putInt("needBeginTime", playBackInfo.getNeedBeginTime());
            jsCamera.putBoolean("isPlayBackByTime", playBackInfo.isPlayBackByTime());
            jsCamera.putBoolean("isBack", playBackInfo.isBack());
            jsCamera.putInt("beginTime", playBackInfo.getBeginTime());
            jsCamera.putInt("endTime", playBackInfo.getEndTime());

            jsCamera.putMap("playBackInfo", jsPlayBackInfo);

            // The recordFile array is added only when the list has at least one entry; a null or
            // empty list leaves the key out, and the reader then leaves the record file list
            // unset.
            List<DPSRecordFile> recordFileList = playBackInfo.getRecordFileList();
            if (recordFileList != null && recordFileList.size() > 0) {
                WritableArray jsRecordFileArr = Arguments.createArray();
                for (DPSRecordFile recordFile : recordFileList) {
                    WritableMap jsRecordFile = Arguments.createMap();
                    jsRecordFile.putString("fileName", recordFile.getFileName());
                    // fileLength and the file handler are cast to int to fit putInt; "fileHander"
                    // is the key the reader expects, spelled as here.
                    jsRecordFile.putInt("fileLength", (int) recordFile.getFileLength());
                    jsRecordFile.putString("ssId", recordFile.getSsId());
                    jsRecordFile.putInt("fileHander", (int) recordFile.getFileHandler());
                    jsRecordFile.putString("diskId", recordFile.getDiskId());
                    // The record's begin time is exported under "startTime", and
                    // convertJSEntry2Camera maps "startTime" back to setBeginTime.
                    jsRecordFile.putInt("startTime", recordFile.getBeginTime());
                    jsRecordFile.putInt("endTime", recordFile.getEndTime());
                    jsRecordFile.putInt("recordSource", recordFile.getRecordSource());
                    jsRecordFileArr.pushMap(jsRecordFile);
                }
                jsCamera.putArray("recordFile", jsRecordFileArr);
            }

        } else if (camera instanceof CloudRTCamera) {
            // Both cloud branches write the six keys that updateCloudCameraParam reads, two
            // strings and four ints, so cloud cameras round-trip through that shared helper.
            CloudRTCameraParam cloudRTCameraParam = ((CloudRTCamera) camera).getCameraParam();
            jsCamera.putString("camera", "CloudRTCamera");
            jsCamera.putString("m3uUrl", cloudRTCameraParam.getM3uUrl());
            jsCamera.putString("slicePrefix", cloudRTCameraParam.getSlicePrefix());

            jsCamera.putInt("iProtoType", cloudRTCameraParam.getIProtoType());
            jsCamera.putInt("startTime", cloudRTCameraParam.getStartTime());
            jsCamera.putInt("timeout", cloudRTCameraParam.getTimeout());
            jsCamera.putInt("speed", cloudRTCameraParam.getSpeed());

        } else if (camera instanceof CloudPBCamera) {
            CloudPBCameraParam cloudPBCameraParam = ((CloudPBCamera) camera).getCameraParam();
            jsCamera.putString("camera", "CloudPBCamera");
            jsCamera.putString("m3uUrl", cloudPBCameraParam.getM3uUrl());
            jsCamera.putString("slicePrefix", cloudPBCameraParam.getSlicePrefix());

            jsCamera.putInt("iProtoType", cloudPBCameraParam.getIProtoType());
            jsCamera.putInt("startTime", cloudPBCameraParam.getStartTime());
            jsCamera.putInt("timeout", cloudPBCameraParam.getTimeout());
            jsCamera.putInt("speed", cloudPBCameraParam.getSpeed());

        }
        return jsCamera;
    }

    /**
     * Converts each element with convertJSEntry2Camera. A null array gives null, an empty one
     * gives an empty list, and elements whose tag is missing or unknown are skipped, so the result
     * can be shorter than the input and indexes need not line up. Example: tags DPSRTCamera, Foo,
     * FileCamera give a list of two cameras.
     */
    public static List<Camera> convertJSEntry2Cameras(ReadableArray jsCameraArr) {
        if (jsCameraArr == null) {
            return null;
        }

        List<Camera> cameras = new ArrayList<>();
        // Each element is converted independently, so one unknown tag does not stop the rest.
        for (int i = 0; i < jsCameraArr.size(); i++) {
            Camera camera = convertJSEntry2Camera(jsCameraArr.getMap(i));
            if (camera != null) {
                cameras.add(camera);
            }
        }
        return cameras;
    }

    /**
     * Returns null for a null map or one without the "camera" key; otherwise the tag, compared
     * case-sensitively, selects one branch, and an unrecognised tag also ends in null.
     */
    public static Camera convertJSEntry2Camera(ReadableMap jsCamera) {
        if (jsCamera == null) {
            return null;
        }

        if (!jsCamera.hasKey("camera")) {
            return null;
        }
        Camera camera = null;

        // A key present with a null value gives a null tag, which fails every equals check and
        // falls through to the null result.
        String cameraType = jsCamera.getString("camera");
        if ("DPSRTCamera".equals(cameraType)) {
            DPSRTCameraParam cameraParam = new DPSRTCameraParam();
            if (jsCamera.hasKey("cameraID")) {
                cameraParam.setCameraID(jsCamera.getString("cameraID"));
            }
            // dpHandle is read as a number here and stored as its decimal string, so JS 42 becomes
            // "42"; the DPSPBCamera branch instead reads it directly as a string.
            if (jsCamera.hasKey("dpHandle")) {
                cameraParam.setDpHandle(String.valueOf(jsCamera.getInt("dpHandle")));
            }
            if (jsCamera.hasKey("isEncrypt")) {
                cameraParam.setEncrypt(jsCamera.getBoolean("isEncrypt"));
            }
            if (jsCamera.hasKey("psk")) {
                cameraParam.setPsk(jsCamera.getString("psk"));
            }
            // The nested realInfo map is read only when present, and each of its six fields is
            // copied only if its own key exists.
            if (jsCamera.hasKey("realInfo")) {
                ReadableMap jsRealInfo = jsCamera.getMap("realInfo");
                RealInfo realInfo = new RealInfo();
                if (jsRealInfo.hasKey("streamType")) {
                    realInfo.setStreamType(jsRealInfo.getInt("streamType"));
                }
                if (jsRealInfo.hasKey("isCheckPermission")) {
                    realInfo.setCheckPermission(jsRealInfo.getBoolean("isCheckPermission"));
                }
                if (jsRealInfo.hasKey("mediaType")) {
                    realInfo.setMediaType(jsRealInfo.getInt("mediaType"));
                }
                if (jsRealInfo.hasKey("startChannelIndex")) {
                    realInfo.setStartChannelIndex(jsRealInfo.getInt("startChannelIndex"));
                }
                if (jsRealInfo.hasKey("separateNum")) {
                    realInfo.setSeparateNum(jsRealInfo.getString("separateNum"));
                }
                if (jsRealInfo.hasKey("trackID")) {
                    realInfo.setTrackID(jsRealInfo.getString("trackID"));
                }
                cameraParam.setRealInfo(realInfo);
            }
            camera = new DPSRTCamera(cameraParam);
        } else if ("DPSPBCamera".equals(cameraType)) {
            DPSPBCameraParam param = new DPSPBCameraParam();
            // Unlike the DPSRTCamera branch, these reads and the playback reads below have no
            // hasKey guard, so the JS map is expected to supply cameraID, dpHandle as a string,
            // isEncrypt, psk, needBeginTime, isPlayBackByTime, isBack, beginTime and endTime.
            param.setCameraID(jsCamera.getString("cameraID"));
            param.setDpHandle(jsCamera.getString("dpHandle"));
            param.setEncrypt(jsCamera.getBoolean("isEncrypt"));
            param.setPsk(jsCamera.getString("psk"));

            PlayBackInfo playBackInfo = new PlayBackInfo();
            playBackInfo.setNeedBeginTime(jsCamera.getInt("needBeginTime"));
            playBackInfo.setPlayBackByTime(jsCamera.getBoolean("isPlayBackByTime"));
            playBackInfo.setIsBack(jsCamera.getBoolean("isBack"));
            playBackInfo.setBeginTime(jsCamera.getInt("beginTime"));
            playBackInfo.setEndTime(jsCamera.getInt("endTime"));

            // recordFile is optional: a missing key or empty array leaves the list unset on
            // playBackInfo. Each element that is present is expected to carry all seven record
            // keys read below, without hasKey checks.
            ReadableArray jsRecordFileArr = jsCamera.hasKey("recordFile") ? jsCamera.getArray("recordFile") : null;
            if (jsRecordFileArr != null && jsRecordFileArr.size() > 0) {
                List<DPSRecordFile> dpsRecordFileList = new ArrayList<>();
                for (int i = 0; i < jsRecordFileArr.size(); i++) {
                    ReadableMap jsRecordMap = jsRecordFileArr.getMap(i);
                    DPSRecordFile dpsRecordFile = new DPSRecordFile();
                    dpsRecordFile.setFileName(jsRecordMap.getString("fileName"));
                    dpsRecordFile.setSsId(jsRecordMap.getString("ssId"));
                    // fileHander and recordSource are read as ints and startTime goes into
                    // setBeginTime, matching the keys convert2JSEntity writes.
                    dpsRecordFile.setFileHandler(jsRecordMap.getInt("fileHander"));
                    dpsRecordFile.setDiskId(jsRecordMap.getString("diskId"));
                    dpsRecordFile.setBeginTime(jsRecordMap.getInt("startTime"));
                    dpsRecordFile.setEndTime(jsRecordMap.getInt("endTime"));
                    dpsRecordFile.setRecordSource(jsRecordMap.getInt("recordSource"));
                    dpsRecordFileList.add(dpsRecordFile);
                }
                playBackInfo.setRecordFileList(dpsRecordFileList);
            }
            param.setPlayBackInfo(playBackInfo);
            camera = new DPSPBCamera(param);
        } else if ("CloudRTCamera".equals(cameraType)) {
            CloudRTCameraParam cloudRTCameraParam = new CloudRTCameraParam();
            // The helper fills and returns the same object it was given, so the cast back to
            // CloudRTCameraParam holds; it returns null only for null arguments, and both are
            // non-null at this point.
            CloudCameraParam cloudCameraParam = updateCloudCameraParam(cloudRTCameraParam, jsCamera);
            camera = new CloudRTCamera((CloudRTCameraParam) cloudCameraParam);
        } else if ("CloudPBCamera".equals(cameraType)) {
            CloudPBCameraParam cloudPBCameraParam = new CloudPBCameraParam();
            CloudCameraParam cloudCameraParam = updateCloudCameraParam(cloudPBCameraParam, jsCamera);
            camera = new CloudPBCamera((CloudPBCameraParam) cloudCameraParam);
        } else if ("FileCamera".equals(cameraType)) {
            FileCameraParam fileCameraParam = new FileCameraParam();
            // FileCamera reads psk, fileType, filePath and isEncrypt with no hasKey checks, so all
            // four keys are expected in the map.
            fileCameraParam.setPsk(jsCamera.getString("psk"));
            fileCameraParam.setFileType(jsCamera.getInt("fileType"));
            fileCameraParam.setFilePath(jsCamera.getString("filePath"));
            fileCameraParam.setEncrypt(jsCamera.getBoolean("isEncrypt"));

            camera = new FileCamera(fileCameraParam);
        } else if ("RTSPRTCamera".equals(cameraType)) {
            RTSPRTCameraParam cameraParam = new RTSPRTCameraParam();
            // updateRTSPCameraParam returns its own argument, so the downcast matches the
            // RTSPRTCameraParam built on the line before.
            RTSPBaseCameraParam rtspCameraParam = updateRTSPCameraParam(cameraParam, jsCamera);
            camera = new RTSPRTCamera((RTSPRTCameraParam) rtspCameraParam);
        } else if ("RTSPPBCamera".equals(cameraType)) {
            // pbCameraParams is typed as the base class but holds an RTSPPBCameraParam, and the
            // helper returns that same instance, so the cast to RTSPPBCameraParam below holds.
            RTSPBaseCameraParam pbCameraParams = new RTSPPBCameraParam();
            RTSPBaseCameraParam rtspCameraParam = updateRTSPCameraParam(pbCameraParams, jsCamera);
            camera = new RTSPPBCamera((RTSPPBCameraParam) rtspCameraParam);
        } else if ("ExpressRTCamera".equals(cameraType)) {
            ExpressRTCameraParam cameraParam = new ExpressRTCameraParam();
            // The Express helpers fill the param passed in and return it, so both locals name the
            // same object.
            ExpressRTCameraParam expressRTCameraParam = updateExpressCameraParam(cameraParam, jsCamera);
            camera = new ExpressRTCamera(expressRTCameraParam);
        } else if ("ExpressPBCamera".equals(cameraType)) {
            ExpressPBCameraParam expressPBCameraParam = new ExpressPBCameraParam();
            ExpressPBCameraParam expressCameraParam = updateExpressPBCameraParam(expressPBCameraParam, jsCamera);
            camera = new ExpressPbCamera(expressCameraParam);
        } else if ("LCOpenRTCamera".equals(cameraType)) {
            LCRTCameraParam cameraParam = new LCRTCameraParam();
            LCRTCameraParam lcRTCameraParam = updateLCOpenRTCameraParam(cameraParam, jsCamera);
            camera = new LCRTCamera(lcRTCameraParam);
        } else if ("LCOpenPBCamera".equals(cameraType)) {
            LCPBCameraParam pbCameraParams = new LCPBCameraParam();
            // updateLCOpenPBCameraParam creates its parameter object itself from jsCamera.
            LCPBCameraParam lcPBCameraParam = updateLCOpenPBCameraParam(jsCamera);
            camera = new LCPBCamera(lcPBCameraParam);
        }else if ("CommunityRTCamera".equals(cameraType)) {
            CommunityCloudRTCameraParam cameraParam = new CommunityCloudRTCameraParam();
            CommunityCloudRTCameraParam communityCloudRTCameraParam = updateCommunityRTCameraParam(cameraParam, jsCamera);
            camera = new CommunityCloudRTCamera(communityCloudRTCameraParam);
        }

        // Every branch assigns a new camera, so null here means the tag matched none of the twelve
        // tags above.
        return camera;
    }

    //    云共有参数设置
    public static CloudCameraParam updateCloudCameraParam(CloudCameraParam param, ReadableMap jsCamera) {
        // Serves both CloudRTCameraParam and CloudPBCameraParam through their common
        // CloudCameraParam type. A null param or map gives null; otherwise each of the six keys
        // present overwrites its field, absent keys leave the field as it was, and the same param
        // instance is returned.
        if (param == null || jsCamera == null) {
            return null;
        }

        if (jsCamera.hasKey("m3uUrl")) {
            param.setM3uUrl(jsCamera.getString("m3uUrl"));
        }
        if (jsCamera.hasKey("slicePrefix")) {
            param.setSlicePrefix(jsCamera.getString("slicePrefix"));
        }
        if (jsCamera.hasKey("startTime")) {
            param.setStartTime(jsCamera.getInt("startTime"));
        }
        if (jsCamera.hasKey("timeout")) {
            param.setTimeout(jsCamera.getInt("timeout"));
        }
        if (jsCamera.hasKey("iProtoType")) {
            param.setIProtoType(jsCamera.getInt("iProtoType"));
        }
        if (jsCamera.hasKey("speed")) {
            param.setSpeed(jsCamera.getInt("speed"));
        }
        return param;
    }

    /**
     * Shared by the RTSP live and playback params through RTSPBaseCameraParam, returning the same
     * instance or null for a null argument. Only keys present in jsCamera are applied, and
     * connType is read as an int.
     */
    public static RTSPBaseCameraParam updateRTSPCameraParam(RTSPBaseCameraParam param, ReadableMap jsCamera) {
        if (param == null || jsCamera == null) {
            return null;
        }

        if (jsCamera.hasKey("rtspURL")) {
            param.setRtspURL(jsCamera.getString("rtspURL"));
        }
        if (jsCamera.hasKey("isEncrypt")) {
            param.setEncrypt(jsCamera.getBoolean("isEncrypt"));
        }

        if (jsCamera.hasKey("psk")) {
            param.setPsk(jsCamera.getString("psk"));
        }

        if (jsCamera.hasKey("userName")) {
            param.setUserName(jsCamera.getString("userName"));
        }
        if (jsCamera.hasKey("pwd")) {
            param.setPwd(jsCamera.getString("pwd"));
        }
        if (jsCamera.hasKey("connType")) {
            param.setConnType(jsCamera.getInt("connType"));
        }
        if (jsCamera.hasKey("userAgent")) {
            param.setUserAgent(jsCamera.getString("userAgent"));
        }

        // A new RtspExtInfo is built and set on param only when the rtspExtInfo key exists; inside
        // it every field is again copied only if its key is present, so an empty nested map yields
        // an RtspExtInfo with default fields.
        if (jsCamera.hasKey("rtspExtInfo")) {
            RtspExtInfo rtspExtInfo = new RtspExtInfo();
            ReadableMap jsRtspExtInfo = jsCamera.getMap("rtspExtInfo");
            if (jsRtspExtInfo.hasKey("deviceSN")) {
                rtspExtInfo.setDeviceSN(jsRtspExtInfo.getString("deviceSN"));
            }
            if (jsRtspExtInfo.hasKey("channelId")) {
                rtspExtInfo.setChannelId(jsRtspExtInfo.getInt("channelId"));
            }
            if (jsRtspExtInfo.hasKey("streamType")) {
                rtspExtInfo.setStreamType(jsRtspExtInfo.getInt("streamType"));
            }
            if (jsRtspExtInfo.hasKey("isUseRep")) {
                rtspExtInfo.setUseRep(jsRtspExtInfo.getBoolean("isUseRep"));
            }
            if (jsRtspExtInfo.hasKey("isForceMts")) {
                rtspExtInfo.setForceMts(jsRtspExtInfo.getBoolean("isForceMts"));
            }

            if (jsRtspExtInfo.hasKey("isOpt")) {
                rtspExtInfo.setOpt(jsRtspExtInfo.getBoolean("isOpt"));
            }

            if (jsRtspExtInfo.hasKey("deviceType")) {
                rtspExtInfo.setDeviceType(jsRtspExtInfo.getString("deviceType"));
            }

            if (jsRtspExtInfo.hasKey("talkType")) {
                rtspExtInfo.setTalkType(jsRtspExtInfo.getString("talkType"));
            }

            // beginTime and endTime inside rtspExtInfo are read as ints, like the other time
            // values in this class.
            if (jsRtspExtInfo.hasKey("beginTime")) {
                rtspExtInfo.setBeginTime(jsRtspExtInfo.getInt("beginTime"));
            }
            if (jsRtspExtInfo.hasKey("endTime")) {
                rtspExtInfo.setEndTime(jsRtspExtInfo.getInt("endTime"));
            }
            if (jsRtspExtInfo.hasKey("fileId")) {
                rtspExtInfo.setFileId(jsRtspExtInfo.getString("fileId"));
            }
            param.setRtspExtInfo(rtspExtInfo);
        }

        return param;
    }

    /**
     * Fills an Express live-view param in place and returns it. Only jsCamera is null-checked, so
     * param must be non-null. The server keys use the snake-case names server_ip and server_port,
     * unlike the serverIP and serverPort read for community cameras.
     */
    public static ExpressRTCameraParam updateExpressCameraParam(ExpressRTCameraParam param, ReadableMap jsCamera) {
        if (jsCamera == null) {
            return null;
        }

        if (jsCamera.hasKey("cameraID")) {
            param.setCameraID(jsCamera.getString("cameraID"));
        }
        if (jsCamera.hasKey("streamType")) {
            param.setStreamType(jsCamera.getInt("streamType"));
        }

        if (jsCamera.hasKey("dpRestToken")) {
            param.setDpRestToken(jsCamera.getString("dpRestToken"));
        }

        if (jsCamera.hasKey("server_ip")) {
            param.setServerIP(jsCamera.getString("server_ip"));
        }
        if (jsCamera.hasKey("server_port")) {
            param.setServerPort(jsCamera.getInt("server_port"));
        }
        if (jsCamera.hasKey("isEncrypt")) {
            param.setEncrypt(jsCamera.getBoolean("isEncrypt"));
        }

        // psk is set only when both encryptId and encryptKey are present, to whatever
        // PlayUtil.coverEncryptKey builds from the pair; with either key missing, psk keeps its
        // prior value.
        if (jsCamera.hasKey("encryptId") && jsCamera.hasKey("encryptKey")) {
            param.setPsk(PlayUtil.coverEncryptKey(jsCamera.getString("encryptId"), jsCamera.getString("encryptKey")));
        }

        if (jsCamera.hasKey("location")) {
            param.setLocation(jsCamera.getString("location"));
        }

        // isUseHttps is an int flag here, not a boolean, so the JS side must send a number.
        if (jsCamera.hasKey("isUseHttps")) {
            param.setUseHttps(jsCamera.getInt("isUseHttps"));
        }
        return param;
    }

    /**
     * Mirrors updateExpressCameraParam for playback, with the same connection and encryption keys
     * plus the playback fields below. As there, param must be non-null and the same instance is
     * returned.
     */
    public static ExpressPBCameraParam updateExpressPBCameraParam(ExpressPBCameraParam param, ReadableMap jsCamera) {
        if (jsCamera == null) {
            return null;
        }

        if (jsCamera.hasKey("cameraID")) {
            param.setCameraID(jsCamera.getString("cameraID"));
        }
        if (jsCamera.hasKey("streamType")) {
            param.setStreamType(jsCamera.getInt("streamType"));
        }

        if (jsCamera.hasKey("dpRestToken")) {
            param.setDpRestToken(jsCamera.getString("dpRestToken"));
        }

        if (jsCamera.hasKey("server_ip")) {
            param.setServerIP(jsCamera.getString("server_ip"));
        }
        if (jsCamera.hasKey("server_port")) {
            param.setServerPort(jsCamera.getInt("server_port"));
        }
        if (jsCamera.hasKey("isEncrypt")) {
            param.setEncrypt(jsCamera.getBoolean("isEncrypt"));
        }

        if (jsCamera.hasKey("encryptId") && jsCamera.hasKey("encryptKey")) {
            param.setPsk(PlayUtil.coverEncryptKey(jsCamera.getString("encryptId"), jsCamera.getString("encryptKey")));
        }

        if (jsCamera.hasKey("location")) {
            param.setLocation(jsCamera.getString("location"));
        }

        // These playback fields come from top-level keys; the direction flag is read from
        // "isBackPlay", not the "isBack" key the DPSPBCamera branch uses.
        if (jsCamera.hasKey("isPlayBackByTime")) {
            param.setPlayBackByTime(jsCamera.getBoolean("isPlayBackByTime"));
        }
        if (jsCamera.hasKey("beginTime")) {
            param.setBeginTime(jsCamera.getInt("beginTime"));
        }
        if (jsCamera.hasKey("endTime")) {
            param.setEndTime(jsCamera.getInt("endTime"));
        }
        if (jsCamera.hasKey("needBeginTime")) {
            param.setNeedBeginTime(jsCamera.getInt("needBeginTime"));
        }
        if (jsCamera.hasKey("isBackPlay")) {
            param.setBackPlay(jsCamera.getBoolean("isBackPlay"));
        }

        if (jsCamera.hasKey("isUseHttps")) {
            param.setUseHttps(jsCamera.getInt("isUseHttps"));
        }
        return param;
    }

    /**
     * Fills a community cloud live-view param in place and returns it; only jsCamera is
     * null-checked, so param must be non-null. Keys here are camelCase, such as serverIP and
     * serverPort, and channelId is read as a string.
     */
    public static CommunityCloudRTCameraParam updateCommunityRTCameraParam(CommunityCloudRTCameraParam param, ReadableMap jsCamera) {
        if (jsCamera == null) {
            return null;
        }

        if (jsCamera.hasKey("channelId")) {
            param.setChannelId(jsCamera.getString("channelId"));
        }
        if (jsCamera.hasKey("dpRestToken")) {
            param.setDpRestToken(jsCamera.getString("dpRestToken"));
        }

        if (jsCamera.hasKey("serverIP")) {
            param.setServer_ip(jsCamera.getString("serverIP"));
        }
        if (jsCamera.hasKey("serverPort")) {
            param.setServer_port(jsCamera.getInt("serverPort"));
        }
        if (jsCamera.hasKey("isUseHttps")) {
            param.setIsUseHttps(jsCamera.getInt("isUseHttps"));
        }
        if (jsCamera.hasKey("streamType")) {
            // streamType is shifted up by one on the way in, so JS 0 becomes 1 and JS 1 becomes 2;
            // convert2JSEntity has no community branch, so nothing shifts it back.
            param.setStreamType(jsCamera.getInt("streamType")+1);
        }
        if(jsCamera.hasKey("communityCode")){
            param.setCommunityCode(jsCamera.getString("communityCode"));
        }
        if(jsCamera.hasKey("connType")){
            param.setConnType(jsCamera.getInt("connType"));
        }
        if(jsCamera.hasKey("isP2P")){
            param.setIsP2P(jsCamera.getInt("isP2P"));
        }
        if(jsCamera.hasKey("serverPort")){
            param.setServer_port(jsCamera.getInt("serverPort"));
        }
        if(jsCamera.hasKey("userAgent")){
            param.setUserAgent(jsCamera.getString("userAgent"));
        }
        if(jsCamera.hasKey("clientId")){
            param.setClientId(jsCamera.getInt("clientId"));
        }
        if(jsCamera.hasKey("clientType")){
            param.setClientType(jsCamera.getInt("clientType"));
        }
        if(jsCamera.hasKey("deviceType")){
            param.setDeviceType(jsCamera.getInt("deviceType"));
        }
        if(jsCamera.hasKey("userName")){

        }
        if(jsCamera.hasKey("pwd")){

        }
        // version is a string, while timeoffset, spelled in lower case in the key, is an int
        // passed to setTimeOffset.
        if(jsCamera.hasKey("version")){
            param.setVersion(jsCamera.getString("version"));
        }
        if(jsCamera.hasKey("timeoffset")){
            param.setTimeOffset(jsCamera.getInt("timeoffset"));
        }
        return param;
    }

    /**
     * Fills an LC live-view param in place and returns it; param must be non-null. channelID and
     * bateMode are ints, and token, deviceID and encryptKey are strings copied as they are, with
     * no psk derivation as in the Express helpers.
     */
    public static LCRTCameraParam updateLCOpenRTCameraParam(LCRTCameraParam param, ReadableMap jsCamera) {
        if (jsCamera == null) {
            return null;
        }

        if (jsCamera.hasKey("token")) {
            param.setToken(jsCamera.getString("token"));
        }
        if (jsCamera.hasKey("deviceID")) {
            param.setDeviceID(jsCamera.getString("deviceID"));
        }
        if (jsCamera.hasKey("encryptKey")) {
            param.setEncryptKey(jsCamera.getString("encryptKey"));
        }
        if (jsCamera.hasKey("channelID")) {
            param.setChannelID(jsCamera.getInt("channelID"));
        }
        if (jsCamera.hasKey("bateMode")) {
            param.setBateMode(jsCamera.getInt("bateMode"));
        }
        return param;
    }

    /**
     * Unlike the other update helpers this one takes no param: it creates a new LCPBCameraParam,
     * so each call returns a separate object, or null for a null map.
     */
    public static LCPBCameraParam updateLCOpenPBCameraParam(ReadableMap jsCamera) {
        if (jsCamera == null) {
            return null;
        }

        LCPBCameraParam param = new LCPBCameraParam();

        if(jsCamera.hasKey("isCloud")){
            param.setIsCloud(jsCamera.getBoolean("isCloud"));
        }

        // Only the exact string "PlaybackByFilename" selects playback by file; any other value
        // selects playback by time, and the two flags are always set as opposites. If the key is
        // absent, neither flag is touched.
        if(jsCamera.hasKey("byFileNameAbility")){
            String str = jsCamera.getString("byFileNameAbility");
            if("PlaybackByFilename".equals(str)){
                param.setIsByFile(true);
                param.setIsByTime(false);
            }else{
                param.setIsByFile(false);
                param.setIsByTime(true);
            }

        }

        // The connection fields use the same key names and types as updateLCOpenRTCameraParam.
        if (jsCamera.hasKey("token")) {
            param.setToken(jsCamera.getString("token"));
        }
        if (jsCamera.hasKey("deviceID")) {
            param.setDeviceID(jsCamera.getString("deviceID"));
        }
        if (jsCamera.hasKey("encryptKey")) {
            param.setEncryptKey(jsCamera.getString("encryptKey"));
        }
        if (jsCamera.hasKey("channelID")) {
            param.setChannelID(jsCamera.getInt("channelID"));
        }

        // startTime, endTime, fileIndex and offsetTime are independent optional ints at the top
        // level; each record file carries its own times below.
        if (jsCamera.hasKey("startTime")) {
            param.setStartTime(jsCamera.getInt("startTime"));
        }
        if (jsCamera.hasKey("endTime")) {
            param.setEndTime(jsCamera.getInt("endTime"));
        }
        if (jsCamera.hasKey("fileIndex")) {
            param.setFileIndex(jsCamera.getInt("fileIndex"));
        }
        if (jsCamera.hasKey("offsetTime")) {
            param.setOffsetTime(jsCamera.getInt("offsetTime"));
        }

        // Record files are built only for a non-empty array; each element gets a new
        // LCPBRecordFileInfo even if it has no known keys, so the output list has one entry per
        // array element.
        if (jsCamera.hasKey("recordFiles")){
            ReadableArray recordFiles = jsCamera.getArray("recordFiles");
            if(recordFiles!=null&&recordFiles.size()>0){
                List<LCPBRecordFileInfo> lcpbRecordFileInfos = new ArrayList<>();
                for (int i = 0; i < recordFiles.size(); i++) {
                    LCPBRecordFileInfo lcpbRecordFileInfo = new LCPBRecordFileInfo();
                    ReadableMap reMap = recordFiles.getMap(i);
                    // The element's startTime key feeds setBeginTime, the same naming used for DPS
                    // record files.
                    if(reMap.hasKey("startTime")){
                        lcpbRecordFileInfo.setBeginTime(reMap.getInt("startTime"));
                    }
                    if(reMap.hasKey("endTime")){
                        lcpbRecordFileInfo.setEndTime(reMap.getInt("endTime"));
                    }
                    if(reMap.hasKey("recordId")){
                        lcpbRecordFileInfo.setRecordID(reMap.getString("recordId"));
                    }
                    if(reMap.hasKey("recordType")){
                        lcpbRecordFileInfo.setRecordType(reMap.getInt("recordType"));
                    }else{
                        // Elements without recordType get 1000 rather than the object's own
                        // default.
                        lcpbRecordFileInfo.setRecordType(1000);
                    }
                    if(reMap.hasKey("deviceID")){
                        lcpbRecordFileInfo.setDeviceID(reMap.getString("deviceID"));
                    }
                    // channelID may arrive as a string or a number. A string is parsed with
                    // Integer.parseInt, so "3" becomes 3, while a non-numeric string throws
                    // NumberFormatException and aborts the whole conversion; any other type is
                    // read with getInt.
                    if(reMap.hasKey("channelID")) {
                        ReadableType type = reMap.getType("channelID");
                        if(type==ReadableType.String){
                            String channelID = reMap.getString("channelID");
                            lcpbRecordFileInfo.setChannelID(Integer.parseInt(channelID));
                        }else{
                            lcpbRecordFileInfo.setChannelID(reMap.getInt("channelID"));
                        }
                    }
                    lcpbRecordFileInfos.add(lcpbRecordFileInfo);
                }
                // The list is set on param only when at least one record was read; otherwise param
                // keeps the record list it was constructed with.
                param.setRecordFilelist(lcpbRecordFileInfos);
            }
        }
        return param;
    }
}
