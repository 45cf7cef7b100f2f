/*
 * Turns each SIP communicate record into a Call. It looks for a stored call with the same user id
 * and ring time and updates that one, or starts a new Call, then copies the record's fields over.
 * The returned Call is not saved here; RCTMelvoNo inserts or updates it.
 */
package com.melvono.call;

import android.content.Context;

import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;
import com.melvono.greendao.GreenDaoManager;

public class CallManager {

    /**
     * Holds the last Call built and is reassigned on each updateCall, so callers use the returned
     * value.
     */
    private Call mCall;

    private static CallManager instance;

    /**
     * Creation is locked, so concurrent first calls still share one instance.
     */
    public static CallManager getInstance() {
        synchronized (CallManager.class) {
            if (instance == null) {
                instance = new CallManager();
            }
        }
        return instance;
    }

    public Call updateCall(Context context, CommunicateRecordBean communicateRecordBean){
        if(communicateRecordBean == null) return null;
        // Ring time is scaled by 1000 to match the stored time in milliseconds, so a ring time of
        // 120 looks up 120000.
        mCall = GreenDaoManager.getInstance(context).queryFirstCallByUniqueKey(communicateRecordBean.getUserId(), communicateRecordBean.getRingTime()*1000L);
        if (mCall == null) {
            mCall = new Call();
        }
        mCall.setTime(communicateRecordBean.getRingTime()*1000L);
        mCall.setDoorDeviceName(communicateRecordBean.getStrDevName());
        mCall.setM_nAudioBit(communicateRecordBean.getAudioBit());
        mCall.setM_nAudioType(communicateRecordBean.getAudioType());
        mCall.setM_nCallId(communicateRecordBean.getCallId());
        mCall.setM_nCallType(communicateRecordBean.getCallType());
        mCall.setM_nDlgId(communicateRecordBean.getDlgId());
        mCall.setM_nRtpAPort(communicateRecordBean.getRtpAPort());
        mCall.setM_nRtpVPort(communicateRecordBean.getRtpVPort());
        mCall.setM_nSampleRate(communicateRecordBean.getSampleRate());
        mCall.setM_nTid(communicateRecordBean.getTid());
        mCall.setM_strRtpServIP(communicateRecordBean.getRtpServerIP());
        mCall.setM_strUserID(communicateRecordBean.getUserId());
        mCall.setIn(!communicateRecordBean.isDial());
        mCall.setIsReceiver(communicateRecordBean.isReceive());
        mCall.setIsOpened(communicateRecordBean.isOpenDoor());
        // Duration is written only once the record has an end time, so end 130 and start 100 give
        // 30; earlier updates keep the stored value.
        if(communicateRecordBean.getEndTime() > 0){
           mCall.setDuration(communicateRecordBean.getEndTime() - communicateRecordBean.getStartTime());
        }
        return mCall;
    }
}
