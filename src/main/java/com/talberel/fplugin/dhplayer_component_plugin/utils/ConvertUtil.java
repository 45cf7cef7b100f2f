/*
 * Translates between the maps and lists that the JavaScript side passes over and the player
 * library's camera and talk objects. convertJSEntry2Cameras and convertJSEntry2Camera read the
 * "className" entry to pick a camera type, build the matching param object, fill it through one of
 * the update helpers, and wrap it in the camera; convertJSEntry2Talk does the same for its single
 * talk type. convert2JSEntity goes the other way for four camera types, copying param getters into
 * a HashMap. The class keeps no state: every method is static, and the update helpers fill either
 * the param passed in or, for LC playback, a new one they create. Keys must match exactly and
 * values are cast directly, so a value of the wrong Java type, such as a Long where Integer is
 * cast, raises ClassCastException.
 */
package com.talberel.fplugin.dhplayer_component_plugin.utils;

import android.text.TextUtils;

import com.android.dahua.dhplaycomponent.audiotalk.param.AudioBaseTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.CloudBaseTalk;
import com.android.dahua.dhplaycomponent.audiotalk.param.inner.CloudBaseTalkParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudBasePBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudBasePBParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.CloudPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DPSPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.DPSPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.FileCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.FileCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.ICCPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.ICCPbCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.PBCamera.LCPBRecordFileInfo;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCamera;
import com.android.dahua.dhplaycomponent.camera.PBCamera.RTSPPBCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudBaseRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudBaseRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CloudRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CommunityCloudRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.CommunityCloudRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.DPSRTCameraParam;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ICCRTCamera;
import com.android.dahua.dhplaycomponent.camera.RTCamera.ICCRTCameraParam;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转换工具。用于解析js传过来的对象数组，生成camera实例
 * <p>
 */

public class ConvertUtil {
    /**
     * The private constructor keeps the class from being instantiated; it is used only through its
     * static helpers.
     */
    private ConvertUtil() {

    }


    /**
     * 转换成js实体
     * @param camera
     * @return
     */
    public static Map<String, Object> convert2JSEntity(Camera camera) {
        Map<String, Object> camera2json = new HashMap();
        // A null camera yields an empty map rather than null, so callers always get a map back.
        if (camera == null) {
            return camera2json;
        }
        // Only four camera types are serialized; any other Camera falls through every branch and
        // the method returns an empty map with no "camera" key.
        if (camera instanceof DPSRTCamera) {
            DPSRTCameraParam cameraParam = ((DPSRTCamera) camera).getCameraParam();
            camera2json.put("camera" , "DPSRTCamera");
            camera2json.put("cameraID", cameraParam.getCameraID());
            camera2json.put("dpHandle", cameraParam.getDpHandle());
            camera2json.put("isEncrypt", cameraParam.isEncrypt());
            camera2json.put("psk", cameraParam.getPsk());
            RealInfo realInfo = cameraParam.getRealInfo();
            //组装DPSRealInfo
            Map<String, Object> entry = new HashMap<String, Object>();
            // When realInfo is null an empty map is still stored under "realInfo", so the key is
            // present for every DPSRTCamera.
            if (null != realInfo) {
                entry.put("streamType", realInfo.getStreamType());
                entry.put("isCheckPermission", realInfo.isCheckPermission());
                entry.put("mediaType", realInfo.getMediaType());
                entry.put("startChannelIndex", realInfo.getStartChannelIndex());
                entry.put("separateNum", realInfo.getSeparateNum());
                entry.put("trackID", realInfo.getTrackID());
            }
            camera2json.put("realInfo", entry);
        } else if (camera instanceof DPSPBCamera) {
            DPSPBCameraParam cameraParam = ((DPSPBCamera) camera).getCameraParam();
            camera2json.put("camera", "DPSPBCamera");
            camera2json.put("cameraID", cameraParam.getCameraID());
            camera2json.put("dpHandle", cameraParam.getDpHandle());
            camera2json.put("isEncrypt", cameraParam.isEncrypt());
            camera2json.put("psk", cameraParam.getPsk());
            // playBackInfo must be non-null here, because its getters are called below without a
            // check.
            PlayBackInfo playBackInfo = cameraParam.getPlayBackInfo();
            Map entry2 = new HashMap<String, Object>();
            //组装PlayBackInfo
            camera2json.put("needBeginTime", playBackInfo.getNeedBeginTime());
            camera2json.put("isPlayBackByTime", playBackInfo.isPlayBackByTime());
            camera2json.put("isBack", playBackInfo.isBack());
            camera2json.put("beginTime", playBackInfo.getBeginTime());
            camera2json.put("endTime", playBackInfo.getEndTime());
            camera2json.put("playBackInfo", entry2);
            List<DPSRecordFile> dpsRecordFiles = playBackInfo.getRecordFileList();
            // A null or empty record list leaves out the "recordFile" key entirely instead of
            // writing an empty list.
            if (dpsRecordFiles != null && dpsRecordFiles.size() > 0) {
                List<Map<String, Object>> recordFiles = new ArrayList<>();
                for (DPSRecordFile dpsRecordFile : dpsRecordFiles) {
                    Map<String, Object> recordFile = new HashMap<>();
                    recordFile.put("fileName", dpsRecordFile.getFileName());
                    recordFile.put("fileLength", dpsRecordFile.getFileLength());
                    recordFile.put("ssId", dpsRecordFile.getSsId());
                    // The key is spelled "fileHander", the same spelling convertJSEntry2Camera
                    // reads back, so both sides must change together.
                    recordFile.put("fileHander", dpsRecordFile.getFileHandler());
                    recordFile.put("diskId", dpsRecordFile.getDiskId());
                    // beginTime is written under "startTime", matching the key read back for DPS
                    // record files.
                    recordFile.put("startTime", dpsRecordFile.getBeginTime());
                    recordFile.put("endTime", dpsRecordFile.getEndTime());
                    recordFile.put("recordSource", dpsRecordFile.getRecordSource());
                    recordFiles.add(recordFile);
                }
                camera2json.put("recordFile", recordFiles);
            }
        } else if (camera instanceof CloudRTCamera) {
            // Writes the six cloud fields under the same keys that updateCloudCameraParam reads.
            CloudRTCameraParam cloudCameraParam = ((CloudRTCamera) camera).getCameraParam();
            camera2json.put("camera", "CloudRTCamera");
            camera2json.put("m3uUrl", cloudCameraParam.getM3uUrl());
            camera2json.put("slicePrefix", cloudCameraParam.getSlicePrefix());
            camera2json.put("iProtoType", cloudCameraParam.getIProtoType());
            camera2json.put("startTime", cloudCameraParam.getStartTime());
            camera2json.put("timeout", cloudCameraParam.getTimeout());
            camera2json.put("speed", cloudCameraParam.getSpeed());
        } else if (camera instanceof CloudPBCamera) {
            // Same six fields as the real-time branch, read from the playback param.
            CloudPBCameraParam cloudCameraParam = ((CloudPBCamera) camera).getCameraParam();
            camera2json.put("camera", "CloudRTCamera");
            camera2json.put("m3uUrl", cloudCameraParam.getM3uUrl());
            camera2json.put("slicePrefix", cloudCameraParam.getSlicePrefix());
            camera2json.put("iProtoType", cloudCameraParam.getIProtoType());
            camera2json.put("startTime", cloudCameraParam.getStartTime());
            camera2json.put("timeout", cloudCameraParam.getTimeout());
            camera2json.put("speed", cloudCameraParam.getSpeed());
        }
        return camera2json;
    }


    /**
     * Returns null for a null list and an empty list for an empty one. Each element must be a Map
     * or a ClassCastException is thrown. Elements that convert to null are dropped, so the result
     * can be shorter than the input and indices no longer line up: a list of a DPSRTCamera map, a
     * map without "className" and a FileCamera map gives two cameras.
     */
    public static List<Camera> convertJSEntry2Cameras(List<Object> cameraMaps) {
        if (cameraMaps == null) {
            return null;
        }
        List<Camera> cameras = new ArrayList<>();
        for (int i = 0; i < cameraMaps.size(); i++) {
            Map <String , Object> cameraMap = (Map) cameraMaps.get(i);
            Camera camera = convertJSEntry2Camera(cameraMap) ;
            if (camera != null) {
                cameras.add(camera);
            }
        }
        return cameras;
    }


    /**
     * Returns null when the entry is null, has no "className" key, or names a type no branch
     * recognizes. Otherwise it builds the param for that type, fills it from the same map, and
     * wraps it in the matching camera.
     */
    public static Camera convertJSEntry2Camera(Map <String , Object> jsCameraEntry) {
        if (jsCameraEntry == null) {
            return null ;
        }

        if (!jsCameraEntry.containsKey("className")) {
            return null ;
        }

        // The value must be a String or the cast throws; a null value matches no branch because
        // each comparison calls equals on the literal, so the method returns null.
        String cameraType = (String) jsCameraEntry.get("className");
        if ("DPSRTCamera".equals(cameraType)) {
            DPSRTCameraParam cameraParam = new DPSRTCameraParam();
            // This branch copies only keys that are present, so absent keys keep the param's
            // defaults.
            if (jsCameraEntry.containsKey("cameraID")) {
                cameraParam.setCameraID((String) jsCameraEntry.get("cameraID"));
            }

            if (jsCameraEntry.containsKey("dpHandle")) {
                cameraParam.setDpHandle((String) jsCameraEntry.get("dpHandle"));
            }

            if (jsCameraEntry.containsKey("isEncrypt")) {
                cameraParam.setEncrypt((Boolean) jsCameraEntry.get("isEncrypt"));
            }

            if (jsCameraEntry.containsKey("psk")) {
                cameraParam.setPsk((String) jsCameraEntry.get("psk"));
            }

            if (jsCameraEntry.containsKey("realInfo")) {
                // The "realInfo" value must be a Map; a null value there fails at the first
                // containsKey call below.
                Map <String , Object>jsRealInfoEntry = (Map <String, Object>) jsCameraEntry.get("realInfo");
                RealInfo realInfo = new RealInfo();
                if (jsRealInfoEntry.containsKey("streamType")) {
                    realInfo.setStreamType((Integer)(jsRealInfoEntry.get("streamType")));
                }

                if (jsRealInfoEntry.containsKey("isCheckPermission")) {
                    realInfo.setCheckPermission((Boolean) jsRealInfoEntry.get("isCheckPermission"));
                }

                if (jsRealInfoEntry.containsKey("mediaType")) {
                    realInfo.setMediaType( (Integer)(jsRealInfoEntry.get("mediaType")));
                }

                if (jsRealInfoEntry.containsKey("startChannelIndex")) {
                    realInfo.setStartChannelIndex( (Integer) jsRealInfoEntry.get("startChannelIndex"));
                }

                if (jsRealInfoEntry.containsKey("separateNum")) {
                    // separateNum and trackID are read as Strings, unlike the Integer fields
                    // above.
                    realInfo.setSeparateNum( (String) jsRealInfoEntry.get("separateNum"));
                }


                if (jsRealInfoEntry.containsKey("trackID")) {
                    realInfo.setTrackID((String) jsRealInfoEntry.get("trackID"));
                }

                cameraParam.setRealInfo(realInfo);
            }

            return new DPSRTCamera(cameraParam);
        } else if ("DPSPBCamera".equals(cameraType)) {
            DPSPBCameraParam cameraParam = new DPSPBCameraParam();
            // Unlike the real-time branch, these reads skip containsKey, so a missing key passes
            // null into the setter.
            cameraParam.setCameraID((String) jsCameraEntry.get("cameraID"));
            cameraParam.setDpHandle((String) jsCameraEntry.get("dpHandle"));
            cameraParam.setEncrypt((Boolean) jsCameraEntry.get("isEncrypt"));
            cameraParam.setPsk( (String) jsCameraEntry.get("psk"));
            PlayBackInfo playBackInfo = new PlayBackInfo();
            // Playback fields are read from the top level of the camera entry, not from a nested
            // map.
            playBackInfo.setNeedBeginTime( (Integer) jsCameraEntry.get("needBeginTime"));
            playBackInfo.setPlayBackByTime( (Boolean)jsCameraEntry.get("isPlayBackByTime"));
            playBackInfo.setIsBack( (Boolean) jsCameraEntry.get("isBack"));
            playBackInfo.setBeginTime( (Integer)  jsCameraEntry.get("beginTime"));
            playBackInfo.setEndTime( (Integer)jsCameraEntry.get("endTime"));
            List <Map<String, Object>> recordFiles = (List <Map<String, Object>>) jsCameraEntry.get("recordFile");
            // A missing, null or empty "recordFile" list leaves the record file list unset.
            if (recordFiles != null && recordFiles.size() > 0) {
                List<DPSRecordFile> dpsRecordFiles = new ArrayList<>() ;
                for (int i = 0; i < recordFiles.size() ; i++) {
                    Map <String , Object> recordFile2JS = recordFiles.get(i) ;
                    DPSRecordFile dpsRecordFile = new DPSRecordFile();
                    dpsRecordFile.setFileName( (String)recordFile2JS.get("fileName"));
                    dpsRecordFile.setSsId( (String) recordFile2JS.get("ssId"));
                    // The handler must arrive as a Long; the other numeric fields are cast to
                    // Integer, and "fileLength" is not read back here.
                    dpsRecordFile.setFileHandler( (Long) recordFile2JS.get("fileHander"));
                    dpsRecordFile.setDiskId( (String) recordFile2JS.get("diskId"));
                    dpsRecordFile.setBeginTime( (Integer) recordFile2JS.get("startTime"));
                    dpsRecordFile.setEndTime( (Integer)recordFile2JS.get("endTime"));
                    dpsRecordFile.setRecordSource( (Integer) recordFile2JS.get("recordSource"));
                    dpsRecordFiles.add(dpsRecordFile);
                }

                playBackInfo.setRecordFileList(dpsRecordFiles);
            }

            cameraParam.setPlayBackInfo(playBackInfo);
            return new DPSPBCamera(cameraParam);
        } else if ("CloudRTCamera".equals(cameraType)) {
            // The variable is typed as the shared base param so updateCloudCameraParam can fill
            // it; with both arguments non-null that helper returns the same object it was given,
            // so the cast back succeeds.
            CloudCameraParam CloudCameraParam = new CloudRTCameraParam();
            CloudCameraParam = updateCloudCameraParam(CloudCameraParam, jsCameraEntry);
            return new CloudRTCamera((CloudRTCameraParam) CloudCameraParam);
        } else if ("CloudPBCamera".equals(cameraType)) {
            CloudCameraParam CloudCameraParam = new CloudPBCameraParam();
            CloudCameraParam = updateCloudCameraParam(CloudCameraParam, jsCameraEntry);
            return new CloudPBCamera((CloudPBCameraParam) CloudCameraParam);
        } else if ("CloudBaseRTCamera".equals(cameraType)) {
            //将前台传递的参数赋值给CloudBaseRTCam
            CloudBaseRTCameraParam cloudBaseRTCam = new CloudBaseRTCameraParam();
            // The camera is built around the param before the param is filled; the update helper
            // mutates cloudBaseRTCam in place and returns nothing.
            CloudBaseRTCamera tmpCloudBaseRTCamera = new CloudBaseRTCamera(cloudBaseRTCam);
            ConvertUtil.updateCloudBaseRTCameraParam(cloudBaseRTCam, jsCameraEntry);
            return tmpCloudBaseRTCamera;
        } else if ("CloudBasePBCamera".equals(cameraType)) {
            //将前台传递的参数赋值给CloudBasePBCam
            CloudBasePBParam cloudBasePBParam = new CloudBasePBParam();
            // Here the param is filled first and the camera built afterwards.
            ConvertUtil.updateCloudBaseCameraParam(cloudBasePBParam, jsCameraEntry);
            CloudBasePBCamera tmpCloudBasePBCamera = new CloudBasePBCamera(cloudBasePBParam);
            // Large picture adjustment is switched on for every CloudBasePBCamera built by this
            // method.
            tmpCloudBasePBCamera.setEnableLargePicAdjustment(true);
            return tmpCloudBasePBCamera;
        } else if ("FileCamera".equals(cameraType)) {
            FileCameraParam fileCameraParam = new FileCameraParam();
            fileCameraParam.setPsk((String) jsCameraEntry.get("psk"));
            fileCameraParam.setFileType((Integer)jsCameraEntry.get("fileType"));
            fileCameraParam.setFilePath( (String)jsCameraEntry.get("filePath"));
            Object isEncrypt = jsCameraEntry.get("isEncrypt");
            // An absent or null "isEncrypt" value defaults to false.
            fileCameraParam.setEncrypt(isEncrypt != null ? (Boolean) isEncrypt : false);
            return new FileCamera(fileCameraParam);
        } else if ("RTSPRTCamera".equals(cameraType)) {
            RTSPBaseCameraParam rtspCameraParam = new RTSPRTCameraParam();
            // Same pattern as the cloud branches: the base-typed param is filled by the shared
            // RTSP helper and cast back to the concrete type it was created as.
            rtspCameraParam = updateRTSPCameraParam(rtspCameraParam, jsCameraEntry);
            return new RTSPRTCamera((RTSPRTCameraParam) rtspCameraParam);
        } else if ("RTSPPBCamera".equals(cameraType)) {
            RTSPBaseCameraParam rtspCameraParam = new RTSPPBCameraParam();
            rtspCameraParam = updateRTSPCameraParam(rtspCameraParam, jsCameraEntry);
            return new RTSPPBCamera((RTSPPBCameraParam) rtspCameraParam);
        } else if ("ExpressRTCamera".equals(cameraType)) {
            ICCRTCameraParam iccRTCameraParam = new ICCRTCameraParam();
            // The JavaScript name "ExpressRTCamera" maps to ICCRTCamera, and "ExpressPBCamera"
            // below maps to ICCPbCamera.
            return new ICCRTCamera(updateExpressCameraParam(iccRTCameraParam, jsCameraEntry));
        } else if ("ExpressPBCamera".equals(cameraType)) {
            ICCPBCameraParam iccpbCameraParam = new ICCPBCameraParam();
            return new ICCPbCamera(updateExpressPBCameraParam(iccpbCameraParam, jsCameraEntry));
        } else if ("LCRTCamera".equals(cameraType)) {
            LCRTCameraParam lcOpenCameraParam = new LCRTCameraParam();
            return new LCRTCamera(updateLCOpenRTCameraParam(lcOpenCameraParam, jsCameraEntry));
        } else if ("LCPBCamera".equals(cameraType)) {
            LCPBCameraParam lcOpenCameraParam = new LCPBCameraParam();
            // updateLCOpenPBCameraParam creates and returns its own LCPBCameraParam built from the
            // entry.
            return new LCPBCamera(updateLCOpenPBCameraParam(jsCameraEntry));
        }else if ("CommunityRTCamera".equals(cameraType)) {
            CommunityCloudRTCameraParam communityCameraParam = new CommunityCloudRTCameraParam();
            return new CommunityCloudRTCamera(updateCommunityRTCameraParam(communityCameraParam, jsCameraEntry));
        }
        // Reached for any "className" value that matches none of the branches above.
        return null ;
    }

    /**
     * 将js侧的对象转换成talk
     * @param jsTalkEntry  注： 这里给的是Talk对象实体中的属性，并不是接口中对应的类
     * @return
     */
    public static AudioBaseTalk convertJSEntry2Talk(Map <String, Object> jsTalkEntry) {
        // Null entries and entries without "className" yield null, the same as
        // convertJSEntry2Camera.
        if (jsTalkEntry == null) {
            return null ;
        }

        if (!jsTalkEntry.containsKey("className")) {
            return null ;
        }

        String talkType = (String) jsTalkEntry.get("className");
        // Only "CloudBaseTalk" is recognized; any other class name returns null.
        if ("CloudBaseTalk".equals(talkType)) {
            CloudBaseTalkParam cloudTalkParam = new CloudBaseTalkParam();
            // The talk object is created before its param is filled;
            // updateCloudBaseTalkCameraParam mutates cloudTalkParam in place.
            CloudBaseTalk tmpCloudBaseTalk = new CloudBaseTalk(cloudTalkParam);
            updateCloudBaseTalkCameraParam(cloudTalkParam, jsTalkEntry);
            return tmpCloudBaseTalk;
        }
        return null ;
    }

    public static CloudCameraParam updateCloudCameraParam(CloudCameraParam cloudCameraParam, Map <String , Object> jsCameraEntry) {
        // Returns null if either argument is null; otherwise returns the same param after copying
        // whichever of the six keys are present.
        if (cloudCameraParam == null || jsCameraEntry == null) {
            return null ;
        }

        if (jsCameraEntry.containsKey("m3uUrl")) {
            cloudCameraParam.setM3uUrl( (String) jsCameraEntry.get("m3uUrl"));
        }

        if (jsCameraEntry.containsKey("slicePrefix")) {
            cloudCameraParam.setSlicePrefix( (String) jsCameraEntry.get("slicePrefix"));
        }

        if (jsCameraEntry.containsKey("startTime")) {
            // startTime, timeout, iProtoType and speed must arrive as Integer values or the casts
            // throw.
            cloudCameraParam.setStartTime( (Integer) jsCameraEntry.get("startTime"));
        }

        if (jsCameraEntry.containsKey("timeout")) {
            cloudCameraParam.setTimeout( (Integer)jsCameraEntry.get("timeout"));
        }

        if (jsCameraEntry.containsKey("iProtoType")) {
            cloudCameraParam.setIProtoType( (Integer)jsCameraEntry.get("iProtoType"));
        }

        if (jsCameraEntry.containsKey("speed")) {
            cloudCameraParam.setSpeed( (Integer) jsCameraEntry.get("speed"));
        }
        return cloudCameraParam;
    }


    /**
     * 更新cloudTalkParam属性。属性见 下面的获取方式。
     * @param cloudTalkParam
     * @param jsCloudTalkEntry
     */
    public static void updateCloudBaseTalkCameraParam(CloudBaseTalkParam cloudTalkParam,  Map <String, Object> jsCloudTalkEntry) {
        // Does nothing when either argument is null; otherwise copies each present key into the
        // param.
        if (cloudTalkParam == null || jsCloudTalkEntry == null) {
            return ;
        }

        if (jsCloudTalkEntry.containsKey("deviceId")) {
            // The talk entry's "deviceId" is stored as the camera ID.
            cloudTalkParam.setCameraID( (String)jsCloudTalkEntry.get("deviceId"));
        }

        if (jsCloudTalkEntry.containsKey("dpRestToken")) {
            cloudTalkParam.setDpRestToken( (String) jsCloudTalkEntry.get("dpRestToken"));
        }

        if (jsCloudTalkEntry.containsKey("serverIp")) {
            cloudTalkParam.setServerIp( (String) jsCloudTalkEntry.get("serverIp"));
        }

        if (jsCloudTalkEntry.containsKey("serverPort")) {
            cloudTalkParam.setServerPort( (Integer) jsCloudTalkEntry.get("serverPort"));
        }

        if (jsCloudTalkEntry.containsKey("talkType")) {
            cloudTalkParam.setTalkType( (Integer)jsCloudTalkEntry.get("talkType"));
        }

        if (jsCloudTalkEntry.containsKey("transMode")) {
            cloudTalkParam.setTransMode( (Integer) jsCloudTalkEntry.get("transMode"));
        }

        if (jsCloudTalkEntry.containsKey("sampleRate")) {
            cloudTalkParam.setSampleRate( (Integer) jsCloudTalkEntry.get("sampleRate"));
        }

        if (jsCloudTalkEntry.containsKey("sampleDepth")) {
            cloudTalkParam.setSampleDepth( (Integer)jsCloudTalkEntry.get("sampleDepth"));
        }

        if (jsCloudTalkEntry.containsKey("encodeType")) {
            cloudTalkParam.setEncodeType( (Integer)jsCloudTalkEntry.get("encodeType"));
        }
        //判断是否使用https协议算法
        if (jsCloudTalkEntry.containsKey("isUseHttps")) {
            // The https flag arrives as an Integer, not a Boolean.
            cloudTalkParam.setUseHttps((Integer) jsCloudTalkEntry.get("isUseHttps"));
        }

        // Route is set only when the key is present and non-null, so an explicit null leaves the
        // param's route setting as it was.
        if (jsCloudTalkEntry.containsKey("isroute") && null != jsCloudTalkEntry.get("isroute")) {
            cloudTalkParam.setRoute((Boolean) jsCloudTalkEntry.get("isroute"));
        }
    }

    /**
     * 赋值CloudBaseRTCameraParam具体的属性
     * @param cloudBaseRTCameraParam
     * @param jsCloudRTEntry js的属性对应
     */
    public static void updateCloudBaseRTCameraParam(CloudBaseRTCameraParam cloudBaseRTCameraParam, Map<String, Object> jsCloudRTEntry) {
        // Does nothing when either argument is null; every key is optional.
        if (cloudBaseRTCameraParam == null || jsCloudRTEntry == null) {
            return ;
        }

        if (jsCloudRTEntry.containsKey("channelId")) {
            // The entry's "channelId" becomes the camera ID.
            cloudBaseRTCameraParam.setCameraID((String)jsCloudRTEntry.get("channelId"));
        }

        if (jsCloudRTEntry.containsKey("streamTypeInt")) {
            // The stream type is read from "streamTypeInt", not "streamType".
            cloudBaseRTCameraParam.setStreamType((Integer)jsCloudRTEntry.get("streamTypeInt"));
        }

        if (jsCloudRTEntry.containsKey("dpRestToken")) {
            cloudBaseRTCameraParam.setDpRestToken((String)jsCloudRTEntry.get("dpRestToken"));
        }

         if (jsCloudRTEntry.containsKey("serverIp")) {
             cloudBaseRTCameraParam.setServerIp((String)(jsCloudRTEntry.get("serverIp")));
         }

         if (jsCloudRTEntry.containsKey("serverPort")) {
             cloudBaseRTCameraParam.setServerPort((Integer)(jsCloudRTEntry.get("serverPort")));
         }

        if (jsCloudRTEntry.containsKey("psk")) {
            // TextUtils.isEmpty is true for both null and an empty string, so either one leaves
            // the param's psk unchanged.
            if (!TextUtils.isEmpty((String)jsCloudRTEntry.get("psk"))) {
                cloudBaseRTCameraParam.setPsk((String)(jsCloudRTEntry.get("psk")));
            }
        }

        //判断是否使用https协议算法
        if (jsCloudRTEntry.containsKey("isUseHttps")) {
            cloudBaseRTCameraParam.setUseHttps((Integer) jsCloudRTEntry.get("isUseHttps"));
        }

        if (jsCloudRTEntry.containsKey("isroute") && null != jsCloudRTEntry.get("isroute")) {
            cloudBaseRTCameraParam.setRoute((Boolean) jsCloudRTEntry.get("isroute"));
        }

        // These string fields are set only when present and non-null, so an explicit null keeps
        // the existing value.
        if (jsCloudRTEntry.containsKey("userId") && null !=jsCloudRTEntry.get("userId")) {
            cloudBaseRTCameraParam.setUserId((String) jsCloudRTEntry.get("userId"));
        }

        if (jsCloudRTEntry.containsKey("regionId") &&  null !=jsCloudRTEntry.get("regionId")) {
            cloudBaseRTCameraParam.setRegionId((String) jsCloudRTEntry.get("regionId"));
        }

        if (jsCloudRTEntry.containsKey("domainId") && null !=jsCloudRTEntry.get("domainId")) {
            cloudBaseRTCameraParam.setDomainId((String) jsCloudRTEntry.get("domainId"));
        }

        if (jsCloudRTEntry.containsKey("XOperateCode") && null !=jsCloudRTEntry.get("XOperateCode")) {
            cloudBaseRTCameraParam.setXOperateCode((String) jsCloudRTEntry.get("XOperateCode"));
        }
        if (jsCloudRTEntry.containsKey("XOperateName") && null !=jsCloudRTEntry.get("XOperateName")) {
            cloudBaseRTCameraParam.setXOperateName((String) jsCloudRTEntry.get("XOperateName"));
        }
    }


    /**
     * 赋值CloudBasePBCamParam对象中所有需要的属性
     * @param cloudBasePBCam
     * @param jsPBCameraEntry
     */
    public static void updateCloudBaseCameraParam(CloudBasePBParam cloudBasePBCam, Map<String, Object> jsPBCameraEntry) {
        // Does nothing when either argument is null; otherwise copies present keys, then converts
        // any record files.
        if (cloudBasePBCam == null || jsPBCameraEntry == null) {
            return ;
        }

        if (jsPBCameraEntry.containsKey("channelId")) {
            cloudBasePBCam.setCameraID((String) jsPBCameraEntry.get("channelId"));
        }

        if (jsPBCameraEntry.containsKey("streamTypeInt")) {
            cloudBasePBCam.setStreamType((Integer)(jsPBCameraEntry.get("streamTypeInt")));
        }

        if (jsPBCameraEntry.containsKey("dpRestToken")) {
            cloudBasePBCam.setDpRestToken((String)jsPBCameraEntry.get("dpRestToken"));
        }

        if (jsPBCameraEntry.containsKey("serverIp")) {
            // The entry key is "serverIp" while the setter is setServerIP.
            cloudBasePBCam.setServerIP((String)jsPBCameraEntry.get("serverIp"));
        }

        if (jsPBCameraEntry.containsKey("serverPort")) {
            cloudBasePBCam.setServerPort((Integer)jsPBCameraEntry.get("serverPort"));
        }

        if (jsPBCameraEntry.containsKey("isEncrypt")) {
            cloudBasePBCam.setEncrypt((Boolean)jsPBCameraEntry.get("isEncrypt"));
        }

        if (jsPBCameraEntry.containsKey("psk")) {
            if (!TextUtils.isEmpty((String)jsPBCameraEntry.get("psk"))) {
                cloudBasePBCam.setPsk((String)(jsPBCameraEntry.get("psk")));
            }
        }

        if (jsPBCameraEntry.containsKey("location")) {
            cloudBasePBCam.setLocation((String)(jsPBCameraEntry.get("location")));
        }

        // isPlayBackByTime, like isBack and isroute below, is set only when its value is non-null.
        if (jsPBCameraEntry.containsKey("isPlayBackByTime") && null !=(Boolean)jsPBCameraEntry.get("isPlayBackByTime")) {
            cloudBasePBCam.setPlayBackByTime((Boolean)jsPBCameraEntry.get("isPlayBackByTime"));
        }

        if (jsPBCameraEntry.containsKey("startTime")) {
            // The entry's "startTime" is stored as the param's begin time.
            cloudBasePBCam.setBeginTime((Integer)jsPBCameraEntry.get("startTime"));
        }

        if (jsPBCameraEntry.containsKey("endTime")) {
            cloudBasePBCam.setEndTime((Integer)(jsPBCameraEntry.get("endTime")));
        }

        if (jsPBCameraEntry.containsKey("needBeginTime")) {
            cloudBasePBCam.setNeedBeginTime((Integer)(jsPBCameraEntry.get("needBeginTime")));
        }

        if (jsPBCameraEntry.containsKey("isBack") && null != jsPBCameraEntry.get("isBack")) {
            // The entry key "isBack" feeds setBackPlay.
            cloudBasePBCam.setBackPlay((Boolean)(jsPBCameraEntry.get("isBack")));
        }

        //判断是否使用https协议算法
        if (jsPBCameraEntry.containsKey("isUseHttps")) {
            cloudBasePBCam.setUseHttps((Integer) jsPBCameraEntry.get("isUseHttps"));
        }

        if (jsPBCameraEntry.containsKey("isroute") && null != jsPBCameraEntry.get("isroute")) {
            cloudBasePBCam.setRoute((Boolean) jsPBCameraEntry.get("isroute"));
        }

        // Unlike the real-time helper, XOperateCode and XOperateName are set whenever the key
        // exists, even when the value is null.
        if (jsPBCameraEntry.containsKey("XOperateCode")) {
            cloudBasePBCam.setXOperateCode((String) jsPBCameraEntry.get("XOperateCode"));
        }

        if (jsPBCameraEntry.containsKey("XOperateName")) {
            cloudBasePBCam.setXOperateName((String) jsPBCameraEntry.get("XOperateName"));
        }


        // Record files here use the keys "fileLen" and "recordResource", which differ from the
        // "fileLength" and "recordSource" keys used for DPSPBCamera entries.
        List <Map<String, Object>> recordFiles = (List <Map<String, Object>>) jsPBCameraEntry.get("recordFile");
        if (recordFiles != null && recordFiles.size() > 0) {
            List<DPSRecordFile> dpsRecordFiles = new ArrayList<>() ;
            for (int i = 0; i < recordFiles.size() ; i++) {
                Map <String , Object> recordFile2JS = recordFiles.get(i) ;
                DPSRecordFile dpsRecordFile = new DPSRecordFile();
                dpsRecordFile.setFileName( (String)recordFile2JS.get("fileName"));
                // A missing or null diskId becomes an empty string, so the record never carries a
                // null disk ID.
                dpsRecordFile.setDiskId( recordFile2JS.get("diskId") != null ? (String)recordFile2JS.get("diskId") : "");
                dpsRecordFile.setFileLength((Integer)recordFile2JS.get("fileLen"));
                dpsRecordFile.setBeginTime( (Integer) recordFile2JS.get("startTime"));
                dpsRecordFile.setEndTime( (Integer)recordFile2JS.get("endTime"));
                dpsRecordFile.setRecordSource( (Integer) recordFile2JS.get("recordResource"));
                dpsRecordFiles.add(dpsRecordFile);
            }
            // The converted list is set only when at least one record was given.
            cloudBasePBCam.setDPSRecordFiles(dpsRecordFiles);
        }
    }

    public static RTSPBaseCameraParam updateRTSPCameraParam(RTSPBaseCameraParam rtspCameraParam, Map<String, Object> jsCameraEntry) {
        // Returns null if either argument is null; otherwise fills and returns the same param.
        if (rtspCameraParam == null || jsCameraEntry == null) {
            return null;
        }

        if (jsCameraEntry.containsKey("rtspURL")) {
            rtspCameraParam.setRtspURL((String) jsCameraEntry.get("rtspURL"));
        }

        if (jsCameraEntry.containsKey("isEncrypt")) {
            rtspCameraParam.setEncrypt((Boolean) jsCameraEntry.get("isEncrypt"));
        }

        if (jsCameraEntry.containsKey("psk")) {
            // A present "psk" key always overwrites the param's psk, even when its value is null.
            String psk = jsCameraEntry.get("psk") != null ? (String) jsCameraEntry.get("psk") : null;
            rtspCameraParam.setPsk(psk);
        }

        if (jsCameraEntry.containsKey("userName")) {
            rtspCameraParam.setUserName((String) jsCameraEntry.get("userName"));
        }

        if (jsCameraEntry.containsKey("pwd")) {
            rtspCameraParam.setPwd((String) jsCameraEntry.get("pwd"));
        }

        if (jsCameraEntry.containsKey("connType")) {
            rtspCameraParam.setConnType((Integer) jsCameraEntry.get("connType"));
        }

        if (jsCameraEntry.containsKey("userAgent")) {
            rtspCameraParam.setUserAgent((String) jsCameraEntry.get("userAgent"));
        }

        if (jsCameraEntry.containsKey("rtspExtInfo")) {
            // A fresh RtspExtInfo is built from the nested map and replaces any existing one; its
            // value must be a Map, and each sub-key is optional.
            RtspExtInfo rtspExtInfo = new RtspExtInfo();
            Map mapInfo = (Map<String, Object>) jsCameraEntry.get("rtspExtInfo");
            if (mapInfo.containsKey("deviceSN")) {
                rtspExtInfo.setDeviceSN((String) mapInfo.get("deviceSN"));
            }

            if (mapInfo.containsKey("channelId")) {
                // The channel ID is an Integer here, whereas the cloud helpers read "channelId" as
                // a String.
                rtspExtInfo.setChannelId((Integer) mapInfo.get("channelId"));
            }

            if (mapInfo.containsKey("streamType")) {
                rtspExtInfo.setStreamType((Integer) mapInfo.get("streamType"));
            }

            if (mapInfo.containsKey("isUseRep")) {
                rtspExtInfo.setUseRep((Boolean) mapInfo.get("isUseRep"));
            }

            if (mapInfo.containsKey("isForceMts")) {
                rtspExtInfo.setForceMts((Boolean) mapInfo.get("isForceMts"));
            }

            if (mapInfo.containsKey("isOpt")) {
                rtspExtInfo.setOpt((Boolean) mapInfo.get("isOpt"));
            }

            if (mapInfo.containsKey("deviceType")) {
                rtspExtInfo.setDeviceType((String) mapInfo.get("deviceType"));
            }

            if (mapInfo.containsKey("talkType")) {
                rtspExtInfo.setTalkType((String) mapInfo.get("talkType"));
            }

            if (mapInfo.containsKey("beginTime")) {
                rtspExtInfo.setBeginTime((Integer) mapInfo.get("beginTime"));
            }

            if (mapInfo.containsKey("endTime")) {
                rtspExtInfo.setEndTime((Integer) mapInfo.get("endTime"));
            }
            if (mapInfo.containsKey("fileId")) {
                rtspExtInfo.setFileId((String) mapInfo.get("fileId"));
            }
            rtspCameraParam.setRtspExtInfo(rtspExtInfo);
        }
        return rtspCameraParam;
    }

    public static ICCRTCameraParam updateExpressCameraParam(ICCRTCameraParam iccRTCameraParam, Map <String, Object> jsCameraEntry) {
        // Only the entry is checked for null; the param is used directly, so callers must pass a
        // non-null one.
        if (jsCameraEntry == null) {
            return null;
        }

        if (jsCameraEntry.containsKey("cameraID")) {
            iccRTCameraParam.setCameraID((String) jsCameraEntry.get("cameraID"));
        }

        if (jsCameraEntry.containsKey("streamType")) {
            iccRTCameraParam.setStreamType((Integer) jsCameraEntry.get("streamType"));
        }

        if (jsCameraEntry.containsKey("dpRestToken")) {
            iccRTCameraParam.setDpRestToken((String) jsCameraEntry.get("dpRestToken"));
        }

        // This helper reads the snake-case keys "server_ip" and "server_port".
        if (jsCameraEntry.containsKey("server_ip")) {
            iccRTCameraParam.setServerIP((String) jsCameraEntry.get("server_ip"));
        }

        if (jsCameraEntry.containsKey("server_port")) {
            iccRTCameraParam.setServerPort((Integer) jsCameraEntry.get("server_port"));
        }

        if (jsCameraEntry.containsKey("isEncrypt")) {
            iccRTCameraParam.setEncrypt((Boolean) jsCameraEntry.get("isEncrypt"));
        }

        // The psk is set only when both "encryptId" and "encryptKey" are present; the value stored
        // is whatever PlayUtil.coverEncryptKey returns for the pair. With only one key present,
        // psk is left untouched.
        if (jsCameraEntry.containsKey("encryptId") && jsCameraEntry.containsKey("encryptKey")) {
            String encryptId = (String) jsCameraEntry.get("encryptId");
            String encryptKey = (String) jsCameraEntry.get("encryptKey") ;

            String decryptKey = PlayUtil.coverEncryptKey(encryptId, encryptKey);
            iccRTCameraParam.setPsk(decryptKey);
        }

        if (jsCameraEntry.containsKey("location")) {
            iccRTCameraParam.setLocation((String) jsCameraEntry.get("location"));
        }

        if (jsCameraEntry.containsKey("isUseHttps")) {
            iccRTCameraParam.setUseHttps((Integer) jsCameraEntry.get("isUseHttps"));
        }
        return iccRTCameraParam;
    }

    public static ICCPBCameraParam updateExpressPBCameraParam(ICCPBCameraParam iccpbCameraParam, Map <String, Object> jsCameraEntry) {
        // Same rules as the real-time Express helper: only the entry is null-checked, and the same
        // keys are read, plus the playback fields below.
        if (jsCameraEntry == null) {
            return null;
        }

        if (jsCameraEntry.containsKey("cameraID")) {
            iccpbCameraParam.setCameraID((String) jsCameraEntry.get("cameraID"));
        }

        if (jsCameraEntry.containsKey("streamType")) {
            iccpbCameraParam.setStreamType((Integer) jsCameraEntry.get("streamType"));
        }

        if (jsCameraEntry.containsKey("dpRestToken")) {
            iccpbCameraParam.setDpRestToken((String) jsCameraEntry.get("dpRestToken"));
        }

        if (jsCameraEntry.containsKey("server_ip")) {
            iccpbCameraParam.setServerIP((String) jsCameraEntry.get("server_ip"));
        }

        if (jsCameraEntry.containsKey("server_port")) {
            iccpbCameraParam.setServerPort((Integer) jsCameraEntry.get("server_port"));
        }

        if (jsCameraEntry.containsKey("isEncrypt")) {
            iccpbCameraParam.setEncrypt((Boolean) jsCameraEntry.get("isEncrypt"));
        }

        // As in the real-time helper, the psk comes from PlayUtil.coverEncryptKey and only when
        // both keys are present.
        if (jsCameraEntry.containsKey("encryptId") && jsCameraEntry.containsKey("encryptKey")) {
            String encryptId = (String) jsCameraEntry.get("encryptId");
            String encryptKey = (String) jsCameraEntry.get("encryptKey") ;

            String decryptKey = PlayUtil.coverEncryptKey(encryptId, encryptKey);
            iccpbCameraParam.setPsk(decryptKey);
        }

        if (jsCameraEntry.containsKey("location")) {
            iccpbCameraParam.setLocation((String) jsCameraEntry.get("location"));
        }

        if (jsCameraEntry.containsKey("isPlayBackByTime")) {
            iccpbCameraParam.setPlayBackByTime((Boolean) jsCameraEntry.get("isPlayBackByTime"));
        }

        if (jsCameraEntry.containsKey("beginTime")) {
            // Playback times come from "beginTime" and "endTime", not the "startTime" key that the
            // CloudBase playback helper uses.
            iccpbCameraParam.setBeginTime((Integer) jsCameraEntry.get("beginTime"));
        }

        if (jsCameraEntry.containsKey("endTime")) {
            iccpbCameraParam.setEndTime((Integer) jsCameraEntry.get("endTime"));
        }

        if (jsCameraEntry.containsKey("needBeginTime")) {
            iccpbCameraParam.setNeedBeginTime((Integer) jsCameraEntry.get("needBeginTime"));
        }

        // This helper reads "isBackPlay", while updateCloudBaseCameraParam reads "isBack" for the
        // same setter name.
        if (jsCameraEntry.containsKey("isBackPlay")) {
            iccpbCameraParam.setBackPlay((Boolean) jsCameraEntry.get("isBackPlay"));
        }

        if (jsCameraEntry.containsKey("isUseHttps")) {
            iccpbCameraParam.setUseHttps((Integer) jsCameraEntry.get("isUseHttps"));
        }
        return iccpbCameraParam;
    }

    public static CommunityCloudRTCameraParam updateCommunityRTCameraParam(CommunityCloudRTCameraParam communityCloudRTCameraParam, Map<String, Object> jsCameraEntry) {
        // Returns null for a null entry; the param itself is used without a null check.
        if(jsCameraEntry == null)
            return null;

        if (jsCameraEntry.containsKey("channelId")) {
            communityCloudRTCameraParam.setChannelId((String)(jsCameraEntry.get("channelId")));
        }

        if (jsCameraEntry.containsKey("dpRestToken")) {
            communityCloudRTCameraParam.setDpRestToken((String) (jsCameraEntry.get("dpRestToken")));
        }

        if (jsCameraEntry.containsKey("serverIP")) {
            // This helper reads "serverIP" with capital letters, unlike the "serverIp" key used by
            // the cloud helpers.
            communityCloudRTCameraParam.setServer_ip((String) (jsCameraEntry.get("serverIP")));
        }

        if (jsCameraEntry.containsKey("serverPort")) {
            communityCloudRTCameraParam.setServer_port((Integer)(jsCameraEntry.get("serverPort")));
        }

        if (jsCameraEntry.containsKey("isUseHttps")) {
            communityCloudRTCameraParam.setIsUseHttps((Integer)(jsCameraEntry.get("isUseHttps")));
        }

        if (jsCameraEntry.containsKey("streamType")) {
            // The incoming stream type is shifted up by one before it is stored: 0 becomes 1 and 1
            // becomes 2.
            communityCloudRTCameraParam.setStreamType((Integer)(jsCameraEntry.get("streamType")) + 1);
        }

        if (jsCameraEntry.containsKey("communityCode")) {
            communityCloudRTCameraParam.setCommunityCode((String)(jsCameraEntry.get("communityCode")));
        }

        if (jsCameraEntry.containsKey("connType")) {
            communityCloudRTCameraParam.setConnType((Integer)(jsCameraEntry.get("connType")));
        }

        if (jsCameraEntry.containsKey("isP2P")) {
            communityCloudRTCameraParam.setIsP2P((Integer)(jsCameraEntry.get("isP2P")));
        }

        if (jsCameraEntry.containsKey("serverPort")) {
            communityCloudRTCameraParam.setServer_port((Integer)(jsCameraEntry.get("serverPort")));
        }

        if (jsCameraEntry.containsKey("userAgent")) {
            communityCloudRTCameraParam.setUserAgent((String)(jsCameraEntry.get("userAgent")));
        }

        if (jsCameraEntry.containsKey("clientId")) {
            communityCloudRTCameraParam.setClientId((Integer)(jsCameraEntry.get("clientId")));
        }

        if (jsCameraEntry.containsKey("clientType")) {
            communityCloudRTCameraParam.setClientType((Integer)(jsCameraEntry.get("clientType")));
        }

        if (jsCameraEntry.containsKey("deviceType")) {
            communityCloudRTCameraParam.setDeviceType((Integer)(jsCameraEntry.get("deviceType")));
        }

        if (jsCameraEntry.containsKey("version")) {
            communityCloudRTCameraParam.setVersion((String)(jsCameraEntry.get("version")));
        }

        if (jsCameraEntry.containsKey("timeoffset")) {
            // The key is "timeoffset" in lower case, while the setter is setTimeOffset.
            communityCloudRTCameraParam.setTimeOffset((Integer)(jsCameraEntry.get("timeoffset")));
        }

        return communityCloudRTCameraParam;
    }


    public static LCRTCameraParam updateLCOpenRTCameraParam(LCRTCameraParam lcOpenCameraParam, Map<String, Object> jsCameraEntry) {
        // Returns null for a null entry; the param is used without a null check.
        if (jsCameraEntry == null) {
            return null;
        }

        if (jsCameraEntry.containsKey("accessToken")) {
            // "accessToken" becomes the token and "psk" becomes the encrypt key.
            lcOpenCameraParam.setToken((String) jsCameraEntry.get("accessToken"));
        }

        if (jsCameraEntry.containsKey("deviceId")) {
            lcOpenCameraParam.setDeviceID((String) jsCameraEntry.get("deviceId"));
        }

        if (jsCameraEntry.containsKey("psk")) {
            lcOpenCameraParam.setEncryptKey((String) jsCameraEntry.get("psk"));
        }

        if (jsCameraEntry.containsKey("channelNo")) {
            lcOpenCameraParam.setChannelID((Integer)(jsCameraEntry.get("channelNo")));
        }

        if (jsCameraEntry.containsKey("bateMode")) {
            lcOpenCameraParam.setBateMode((Integer)(jsCameraEntry.get("bateMode")));
        }

        // This block runs after the "bateMode" block, so when both keys are present the value
        // derived from streamType wins. Positive values are shifted down by one and others kept:
        // streamType 2 gives bateMode 1, while 0 stays 0.
        if (jsCameraEntry.containsKey("streamType")) {
            // The value is unboxed to int, so a null "streamType" value throws
            // NullPointerException.
            int streamType = (Integer) (jsCameraEntry.get("streamType"));
            int bateMOde = streamType > 0 ? streamType - 1 : streamType;
            lcOpenCameraParam.setBateMode(bateMOde);
        }

        return lcOpenCameraParam;
    }

    public static LCPBCameraParam updateLCOpenPBCameraParam(Map<String, Object> jsCameraEntry) {
        // Unlike the other helpers, this one creates its own param and needs only the entry; a
        // null entry returns null.
        if (jsCameraEntry == null) {
            return null;
        }
        LCPBCameraParam lcOpenCameraParam = new LCPBCameraParam();

        if (jsCameraEntry.containsKey("isCloud")) {
            lcOpenCameraParam.setIsCloud((Boolean)(jsCameraEntry.get("isCloud")));
        }

        if (jsCameraEntry.containsKey("isByFile")) {
            // The Boolean is unboxed, so a null value throws. True selects by-file playback and
            // false selects by-time, always setting the two flags opposite; without the key
            // neither flag is set here.
            if ((Boolean)(jsCameraEntry.get("isByFile"))) {
                lcOpenCameraParam.setIsByFile(true);
                lcOpenCameraParam.setIsByTime(false);
            }else {
                lcOpenCameraParam.setIsByFile(false);
                lcOpenCameraParam.setIsByTime(true);
            }

        }

        if (jsCameraEntry.containsKey("accessToken")) {
            lcOpenCameraParam.setToken((String) jsCameraEntry.get("accessToken"));
        }
        if (jsCameraEntry.containsKey("psk")) {
            lcOpenCameraParam.setEncryptKey((String) jsCameraEntry.get("psk"));
        }
        // This block must follow the "psk" block: when psk was absent, null or empty, the device
        // ID is also used as the encrypt key. For psk "" and deviceId "D1" the encrypt key ends up
        // "D1"; a non-empty psk is kept.
        if (jsCameraEntry.containsKey("deviceId")) {
            lcOpenCameraParam.setDeviceID((String) jsCameraEntry.get("deviceId"));
            if (lcOpenCameraParam.getEncryptKey() == null || lcOpenCameraParam.getEncryptKey().isEmpty()) {
                lcOpenCameraParam.setEncryptKey((String) jsCameraEntry.get("deviceId"));
            }
        }

        if (jsCameraEntry.containsKey("channelNo")) {
            lcOpenCameraParam.setChannelID((Integer)(jsCameraEntry.get("channelNo")));
        }

        if (jsCameraEntry.containsKey("beginTime")) {
            // The entry's "beginTime" is stored as the param's start time.
            lcOpenCameraParam.setStartTime((Integer)(jsCameraEntry.get("beginTime")));
        }

        if (jsCameraEntry.containsKey("endTime")) {
            lcOpenCameraParam.setEndTime((Integer)(jsCameraEntry.get("endTime")));
        }

        if (jsCameraEntry.containsKey("fileIndex")) {
            lcOpenCameraParam.setFileIndex((Integer)(jsCameraEntry.get("fileIndex")));
        }

        if (jsCameraEntry.containsKey("offsetTime")) {
            lcOpenCameraParam.setOffsetTime((Integer)(jsCameraEntry.get("offsetTime")));
        }

        if (jsCameraEntry.containsKey("recordFile")) {
            // The value is cast to ArrayList specifically, so any other List implementation throws
            // ClassCastException.
            ArrayList<Map<String, Object>> recordFiles = (ArrayList<Map<String, Object>>)jsCameraEntry.get("recordFile");
            if (recordFiles != null && recordFiles.size() > 0) {
                List<LCPBRecordFileInfo> lcopenRecordFiles = new ArrayList<>()  ;
                for (int i = 0; i < recordFiles.size() ; i++) {
                    LCPBRecordFileInfo lcopenRecordFile = new LCPBRecordFileInfo();
                    Map <String , Object> recordFile = recordFiles.get(i) ;
                    // Each record's keys are optional; missing ones keep the defaults of a new
                    // LCPBRecordFileInfo, except recordType, which gets the default below.
                    if (recordFile.containsKey("startTime")) {
                        lcopenRecordFile.setBeginTime( (Integer) recordFile.get("startTime"));
                    }
                    if (recordFile.containsKey("endTime")) {
                        lcopenRecordFile.setEndTime((Integer)recordFile.get("endTime"));
                    }
                    if (recordFile.containsKey("recordId")) {
                        lcopenRecordFile.setRecordID((String) recordFile.get("recordId"));
                    }
                    if (recordFile.containsKey("recordType")) {
                        lcopenRecordFile.setRecordType((Integer) recordFile.get("recordType"));
                    }else {
                        // default record type when none is given
                        lcopenRecordFile.setRecordType(1000);
                    }
                    if (recordFile.containsKey("deviceId")) {
                        lcopenRecordFile.setDeviceID((String) recordFile.get("deviceId"));
                    }
                    if (recordFile.containsKey("channelNo")) {
                        lcopenRecordFile.setChannelID((Integer) recordFile.get("channelNo"));
                    }
                    lcopenRecordFiles.add(lcopenRecordFile);
                }

                // The record list is set only when the entry's list is non-null and non-empty.
                lcOpenCameraParam.setRecordFilelist(lcopenRecordFiles);
            }
        }

        return lcOpenCameraParam;
    }
}
