/*
 * Wraps one LCOpenSDK_Talk instance behind IAudioTalker and keeps the talk parameters as the JSON
 * text that the given AudioBaseTalk produces. startTalk hands that JSON to the SDK, first
 * unwrapping an "LCOpenTalk" member when one is present. The sound, sampling, handle and data
 * methods pass straight through to the same SDK object. Every method first checks the SDK
 * reference, so calls after destroy do nothing or return -1, 0 or false.
 */
package com.android.dahua.dhplaycomponent.audiotalk;

import android.text.TextUtils;

import com.android.dahua.dhplaycomponent.audiotalk.param.AudioBaseTalk;
import com.android.dahua.dhplaycomponent.common.logger.DHPlayerLog;
import com.lorreno.opensdk.LCOpenSDK_Talk;
import com.lorreno.opensdk.LCOpenSDK_TalkerListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioTalker implements IAudioTalker {
    /**
     * Set to null only by destroy; every method tests it before use.
     */
    private LCOpenSDK_Talk audioTalker = null;
    /**
     * audio talk param, json string format
     */
    private String audioTalkJsonString;

    public AudioTalker(AudioBaseTalk paramTalk) {
        audioTalker = new LCOpenSDK_Talk();
        // The parameters are serialized once here, so later changes to paramTalk never reach
        // startTalk; paramTalk must not be null.
        audioTalkJsonString = paramTalk.toJsonString();
    }

    @Override
    public int setListener(LCOpenSDK_TalkerListener listener) {
        if (audioTalker == null) {
            return -1;
        }
        audioTalker.setListener(listener);
        return 0;
    }

    @Override
    public int startTalk() {
        int ret = -1;
        if (audioTalker == null) {
            return -1;
        }
        /**
         * 含有 LCOpenTalk 节点时，取出该节点内容再开始对讲
         */
        if (TextUtils.isEmpty(audioTalkJsonString) || !audioTalkJsonString.contains("LCOpenTalk")) {
            // Empty JSON, or JSON without the text "LCOpenTalk", is passed on unchanged. The check
            // is a plain substring test, so the word appearing anywhere, even inside a value,
            // sends the call to the parse branch.
            ret = audioTalker.playTalkWithJsonString(audioTalkJsonString);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(audioTalkJsonString);
                // optString gives "" when the key is missing, and the nested JSON text when the
                // value is an object: {"LCOpenTalk":{"a":1}} starts the talk with {"a":1}.
                String jsonString = jsonObject.optString("LCOpenTalk");
                ret = audioTalker.playTalkWithJsonString(jsonString);
            } catch (JSONException exception) {
                // The talk is not started and ret stays -1.
                DHPlayerLog.error("Operation startTalk: JSONException exception = " + exception.getMessage());
                exception.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public void stopTalk() {
        if (audioTalker != null) {
            audioTalker.stopTalk();
        }
    }

    @Override
    public int stopSound() {
        int ret = -1;
        if (audioTalker != null) {
            ret = audioTalker.stopSound();
        }
        DHPlayerLog.debug("Operation stopSound: result = " + ret);
        return ret;
    }

    @Override
    public int playSound() {
        int ret = -1;
        if (audioTalker != null) {
            ret = audioTalker.playSound();
        }
        DHPlayerLog.debug("Operation playSound: result = " + ret);
        return ret;
    }

    @Override
    public int startSampleAudio() {
        int ret = -1;
        if (audioTalker != null) {
            ret = audioTalker.startSampleAudio();
        }
        DHPlayerLog.debug("Operation startSampleAudio: result = " + ret);
        return ret;
    }

    @Override
    public int stopSampleAudio() {
        int ret = -1;
        if (audioTalker != null) {
            ret = audioTalker.stopSampleAudio();
        }
        DHPlayerLog.debug("Operation stopSampleAudio: result = " + ret);
        return ret;
    }

    @Override
    public void destroy() {
        // Only drops the references; stopTalk is not called, so a running talk is not stopped by
        // this method.
        if (audioTalker != null) {
            audioTalkJsonString = null;
            audioTalker = null;
        }
    }

    @Override
    public long getRecvAudioCallBack() {
        // Returns 0 after destroy.
        return audioTalker != null ? audioTalker.getRecvAudioCallBack() : 0;
    }

    @Override
    public boolean isOptHandleOK(String handle) {
        return audioTalker != null && audioTalker.isOptHandleOK(handle);
    }

    @Override
    public void inputData(byte[] audioData, int audioLen) {
        if (audioTalker != null) {
            audioTalker.inputData(audioData, audioLen);
        }
    }
}
