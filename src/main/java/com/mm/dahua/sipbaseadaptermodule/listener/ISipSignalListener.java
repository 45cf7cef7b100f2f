package com.mm.dahua.sipbaseadaptermodule.listener;

import com.mm.dahua.sipbaseadaptermodule.info.AnswerNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.ByteVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.CancelVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.RingNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.VtCallNotifyInfo;

/**
 * SIP call signalling as the server reports it; the callbacks come on the SIP receive thread.
 */
public interface ISipSignalListener {
    /** The called party rings (180). */
    void onRingNotify(RingNotifyInfo info);

    /** A call comes in (INVITE from the server). */
    void onVtCallInvite(VtCallNotifyInfo info);

    /** A call that came in was cancelled by its caller before it was answered. */
    void onVtCallCancel(CancelVtCallInfo info);

    /** The called party answered (200 with the RTP address), or the call failed (errorCode). */
    void onReceiveInviteNotify(AnswerNotifyInfo info);

    /** The called party is busy (486). */
    void onBusyNotify();

    /** The far end hung up (BYE). */
    void onVtCallBye(ByteVtCallInfo info);
}
