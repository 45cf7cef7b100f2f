/*
 * Implements a SIP user agent over one UDP socket that registers this device on each configured
 * server and places outgoing calls, then turns the servers' replies into listener callbacks.
 * setConfig opens the socket, starts a daemon receive thread and a single sender thread, sends the
 * first REGISTER to every server and schedules the refreshes. startVtCall records a SipCall in the
 * calls map before sending its INVITE, so the receive thread can match replies by Call-ID.
 * onResponse acknowledges final answers, reads the answer's SDP and reports ringing, answer, busy
 * or failure; end() and incoming BYEs remove the call. closeTransport and uninit tear this down by
 * queueing the socket close behind any pending sends.
 */
package com.mm.dahua.sipcomponent;

import android.util.Log;

import com.mm.dahua.sipbaseadaptermodule.bean.CancelVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.StartVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.bean.StopVtCallReq;
import com.mm.dahua.sipbaseadaptermodule.info.AnswerNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.ByteVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.RingNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IBusDataProvider;
import com.mm.dahua.sipbaseadaptermodule.listener.IOperationRecordListener;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SIP component's entry: its config, the app's data provider and extend data, the listeners,
 * and the SIP user agent (UDP) that registers on the configured servers and places the calls.
 * Signal and status callbacks come on the SIP receive thread.
 */
public class SipManager {
    private static final String TAG = "SipManager";
    private static final SipManager INSTANCE = new SipManager();
    /** Calls are answered with G.711, which the talk decodes to 16-bit samples. */
    private static final int AUDIO_BIT = 16;
    /**
     * The value given to setCallType; answer() starts every call as audio and switches to video
     * only when the SDP carries a video media line.
     */
    private static final int CALL_TYPE_AUDIO = 0;
    private static final int CALL_TYPE_VIDEO = 1;
    /** Registrations last an hour and are renewed when half of it has passed. */
    private static final int EXPIRES = 3600;

    /**
     * These four are volatile because caller threads set them while the receive thread reads them.
     */
    private volatile SipManagerConfig config;
    private volatile IBusDataProvider busDataProvider;
    private volatile IOperationRecordListener operRecordListener;
    private volatile Map<String, Object> busExtendData;
    /**
     * Copy-on-write lists let the receive thread iterate while other threads register or
     * unregister listeners.
     */
    private final List<ISipSignalListener> signalListeners = new CopyOnWriteArrayList<>();
    private final List<IScsStatusListener> scsStatusListeners = new CopyOnWriteArrayList<>();

    /**
     * Bound to an ephemeral port chosen when setConfig creates it; that port goes into every Via
     * and Contact header through localPort().
     */
    private DatagramSocket socket;
    /** Sends go through one thread, off the caller's (the UI thread may not touch the network). */
    private ScheduledExecutorService sender;
    /**
     * Keyed by callId; both caller threads (start and end) and the receive thread add and remove
     * entries.
     */
    private final Map<Integer, SipCall> calls = new ConcurrentHashMap<>();
    /**
     * callId and dlgId come from this one sequence, starting at 1: the first call gets callId 1,
     * its answer dlgId 2, and the next call callId 3. No call ever has id 0.
     */
    private final AtomicInteger ids = new AtomicInteger();
    /** CSeq of the REGISTER requests, which grows with each refresh. */
    private final AtomicInteger registers = new AtomicInteger();

    /** One outgoing call: its server and SIP dialog identifiers. */
    private static class SipCall {
        int callId;
        int dlgId;
        String sipKey;
        String number;
        /**
         * A random UUID followed by "@" and the server's local IP; callOf matches incoming
         * messages to the call by this value.
         */
        String sipCallId;
        String fromTag;
        /**
         * Starts as the bare target URI; the first final response replaces it with that response's
         * To header, tag included, which later ACK, BYE and CANCEL requests reuse.
         */
        String toHeader;
        /**
         * Set on a 2xx answer; end() uses it to choose BYE over CANCEL.
         */
        boolean answered;
    }

    public static SipManager getInstance() {
        return INSTANCE;
    }

    public SipManagerConfig getConfig() {
        return config;
    }

    /** Takes the settings and registers on each of their SIP servers. */
    public synchronized void setConfig(SipManagerConfig config) {
        // Any earlier socket, sender and calls are dropped first, so a second setConfig starts
        // with a fresh port and no calls.
        closeTransport();
        this.config = config;
        // With no config or no server list, no transport is created and every later send is
        // dropped because the socket stays null.
        if (config == null || config.getSipServerInfos() == null) {
            return;
        }
        try {
            socket = new DatagramSocket();
        } catch (IOException e) {
            Log.e(TAG, "no SIP socket", e);
            return;
        }
        // The socket and sender are created together inside this synchronized method, so send()
        // never sees one without the other.
        sender = Executors.newSingleThreadScheduledExecutor();
        final DatagramSocket receiving = socket;
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                receive(receiving);
            }
        }, "sip-receive");
        // A daemon thread does not keep the process alive; the thread ends by itself when the
        // socket is closed.
        receiver.setDaemon(true);
        receiver.start();
        for (SipServerInfo server : config.getSipServerInfos()) {
            register(server, EXPIRES);
        }
        // The refresh task keeps this list, so it keeps re-registering on these servers until
        // closeTransport shuts the sender down. With EXPIRES at 3600, the first refresh runs after
        // 1800 seconds, and each later one runs 1800 seconds after the previous one finished.
        final List<SipServerInfo> servers = config.getSipServerInfos();
        sender.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                for (SipServerInfo server : servers) {
                    register(server, EXPIRES);
                }
            }
        }, EXPIRES / 2, EXPIRES / 2, TimeUnit.SECONDS);
    }

    public IBusDataProvider getEntranceListener() {
        return busDataProvider;
    }

    public void setBusDataProvider(IBusDataProvider busDataProvider) {
        this.busDataProvider = busDataProvider;
    }

    public IOperationRecordListener getOperRecordListener() {
        return operRecordListener;
    }

    public void setOperRecordListener(IOperationRecordListener operRecordListener) {
        this.operRecordListener = operRecordListener;
    }

    public Map<String, Object> getBusExtendData() {
        return busExtendData;
    }

    public void setBusExtendData(Map<String, Object> busExtendData) {
        this.busExtendData = busExtendData;
    }

    public void registerSipSignalListener(ISipSignalListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // event.
        if (listener != null && !signalListeners.contains(listener)) {
            signalListeners.add(listener);
        }
    }

    public void unRegisterSipSignalListener(ISipSignalListener listener) {
        signalListeners.remove(listener);
    }

    public void registerScsStatusListener(IScsStatusListener listener) {
        if (listener != null && !scsStatusListeners.contains(listener)) {
            scsStatusListeners.add(listener);
        }
    }

    public void unRegisterScsStatusListener(IScsStatusListener listener) {
        scsStatusListeners.remove(listener);
    }

    /** Calls the request's number through the server its sipKey names (INVITE). */
    public void startVtCall(StartVtCallReq req) {
        // The key is matched against each server's unique key; a null key matches a server whose
        // key is null.
        SipServerInfo server = server(req.getSipKey());
        if (server == null) {
            Log.w(TAG, "no SIP server for key " + req.getSipKey());
            return;
        }
        SipCall call = new SipCall();
        call.callId = ids.incrementAndGet();
        call.sipKey = req.getSipKey();
        call.number = req.getCallNumber();
        // The call goes into the map before the INVITE is queued, so even a fast reply finds it.
        call.sipCallId = UUID.randomUUID() + "@" + server.getLocalIP();
        call.fromTag = String.valueOf(call.callId);
        call.toHeader = "<sip:" + call.number + "@" + server.getSipIP() + ">";
        calls.put(call.callId, call);
        // Each header from the request becomes a "Name: value" line before Content-Length. The
        // INVITE has an empty body; the media description is read from the answer's body.
        StringBuilder extra = new StringBuilder();
        if (req.getHeaders() != null) {
            for (Map.Entry<String, String> header : req.getHeaders().entrySet()) {
                extra.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
        }
        // The INVITE uses CSeq 1; the ACK and CANCEL for this call reuse 1, as SIP matches them to
        // the INVITE by that number.
        send(server, request("INVITE", call, server, 1) + extra + "Content-Length: 0\r\n\r\n");
    }

    /** Ends the call: BYE once answered, CANCEL while it rings. Call id 0: the call on that server. */
    public void stopVtCall(StopVtCallReq req) {
        end(req.getSipKey(), req.getCallId());
    }

    public void hangUpVtCall(CancelVtCallReq req) {
        end(req.getSipKey(), req.getCallId());
    }

    /** Unregisters from the servers and forgets the config, data provider, listeners and data. */
    public synchronized void uninit() {
        SipManagerConfig old = config;
        // Expires 0 asks each server to drop the binding. These sends are queued before
        // closeTransport queues the socket close, so they still go out.
        if (old != null && old.getSipServerInfos() != null) {
            for (SipServerInfo server : old.getSipServerInfos()) {
                register(server, 0);
            }
        }
        closeTransport();
        config = null;
        busDataProvider = null;
        operRecordListener = null;
        busExtendData = null;
        signalListeners.clear();
        scsStatusListeners.clear();
    }

    private void end(String sipKey, int callId) {
        // The call is removed before anything is sent, so later replies for it are not matched by
        // callOf and produce no callbacks.
        SipCall call = calls.remove(callId);
        // Because no callId is 0, a 0 always falls through to the search by server key. That
        // search removes the first match the map's iteration yields.
        if (call == null && callId == 0) {
            for (SipCall c : calls.values()) {
                if (c.sipKey == null ? sipKey == null : c.sipKey.equals(sipKey)) {
                    call = calls.remove(c.callId);
                    break;
                }
            }
        }
        SipServerInfo server = call == null ? null : server(call.sipKey);
        if (server == null) {
            return;
        }
        if (call.answered) {
            // BYE is a new transaction within the answered dialog, so it takes CSeq 2, above the
            // INVITE's 1.
            send(server, request("BYE", call, server, 2) + "Content-Length: 0\r\n\r\n");
        } else {
            send(server, request("CANCEL", call, server, 1) + "Content-Length: 0\r\n\r\n");
        }
    }

    private SipServerInfo server(String sipKey) {
        SipManagerConfig c = config;
        if (c == null || c.getSipServerInfos() == null) {
            return null;
        }
        for (SipServerInfo server : c.getSipServerInfos()) {
            if (server.getUniqueKey() == null ? sipKey == null : server.getUniqueKey().equals(sipKey)) {
                return server;
            }
        }
        return null;
    }

    private void register(SipServerInfo server, int expires) {
        // The Call-ID built from the server's key, number and local IP stays the same across
        // refreshes, so the server treats each refresh as the same registration.
        String user = "<sip:" + server.getCallNumber() + "@" + server.getSipIP() + ">";
        send(server, "REGISTER sip:" + server.getSipIP() + ":" + server.getSipPort() + " SIP/2.0\r\n"
                + via(server)
                + "From: " + user + ";tag=" + server.getUniqueKey() + "\r\n"
                + "To: " + user + "\r\n"
                + "Call-ID: " + server.getUniqueKey() + "-" + server.getCallNumber() + "@" + server.getLocalIP() + "\r\n"
                + "CSeq: " + registers.incrementAndGet() + " REGISTER\r\n"
                + contact(server)
                + "Expires: " + expires + "\r\n"
                + "Content-Length: 0\r\n\r\n");
    }

    /**
     * Builds the request line and common headers only. Callers append any extra headers,
     * Content-Length and the blank line that ends the message.
     */
    private String request(String method, SipCall call, SipServerInfo server, int cseq) {
        return method + " sip:" + call.number + "@" + server.getSipIP() + ":" + server.getSipPort() + " SIP/2.0\r\n"
                + via(server)
                + "From: <sip:" + server.getCallNumber() + "@" + server.getSipIP() + ">;tag=" + call.fromTag + "\r\n"
                + "To: " + call.toHeader + "\r\n"
                + "Call-ID: " + call.sipCallId + "\r\n"
                + "CSeq: " + cseq + " " + method + "\r\n"
                + contact(server);
    }

    private String via(SipServerInfo server) {
        return "Via: SIP/2.0/UDP " + server.getLocalIP() + ":" + localPort()
                + ";branch=z9hG4bK" + UUID.randomUUID().toString().substring(0, 8) + "\r\n";
    }

    private String contact(SipServerInfo server) {
        return "Contact: <sip:" + server.getCallNumber() + "@" + server.getLocalIP() + ":" + localPort() + ">\r\n";
    }

    private synchronized int localPort() {
        return socket == null ? 0 : socket.getLocalPort();
    }

    /**
     * The method is synchronized so the socket and sender it reads match what closeTransport or
     * setConfig last set. The socket is captured so a queued message goes out on the socket
     * current when it was queued.
     */
    private synchronized void send(SipServerInfo server, final String message) {
        if (socket == null) {
            return;
        }
        final DatagramSocket out = socket;
        final SocketAddress to = new InetSocketAddress(server.getSipIP(), server.getSipPort());
        sender.execute(new Runnable() {
            @Override
            public void run() {
                send(out, to, message);
            }
        });
    }

    /**
     * The receive thread calls this directly for ACKs and BYE replies, so those are sent to the
     * packet's source address without going through the sender queue.
     */
    private static void send(DatagramSocket out, SocketAddress to, String message) {
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        try {
            out.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            Log.w(TAG, "SIP send failed: " + e.getMessage());
        }
    }

    private synchronized void closeTransport() {
        if (sender != null) {
            final DatagramSocket old = socket;
            // The close runs on the sender thread behind any sends already queued; shutdown still
            // lets those tasks run, so the messages go out before the socket closes.
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    old.close();
                }
            });
            sender.shutdown();
        }
        socket = null;
        sender = null;
        // Clearing the calls means replies for earlier calls are ignored from now on.
        calls.clear();
    }

    private void receive(DatagramSocket in) {
        // One buffer is reused for every packet. A datagram longer than 8192 bytes is cut to the
        // buffer size.
        byte[] buffer = new byte[8192];
        while (!in.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                // Closing the socket makes this throw, which ends the thread.
                in.receive(packet);
            } catch (IOException e) {
                return;
            }
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            try {
                handle(in, packet.getSocketAddress(), text);
            } catch (RuntimeException e) {
                Log.e(TAG, "SIP message not handled: " + text, e);
            }
        }
    }

    private void handle(DatagramSocket in, SocketAddress from, String text) {
        int split = text.indexOf("\r\n\r\n");
        // Headers end at the first blank line and the body is what follows. Header names are
        // matched case-insensitively, and a repeated name keeps its last value.
        String[] lines = (split < 0 ? text : text.substring(0, split)).split("\r\n");
        String body = split < 0 ? "" : text.substring(split + 4);
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
            }
        }
        // The limit of 3 keeps a reason phrase with spaces whole: "SIP/2.0 180 Ringing" gives
        // status 180 and reason "Ringing". Requests other than BYE get no reply.
        String[] first = lines[0].split(" ", 3);
        String cseq = headers.get("CSeq") == null ? "" : headers.get("CSeq");
        if (first[0].equals("SIP/2.0")) {
            onResponse(in, from, Integer.parseInt(first[1]), first.length > 2 ? first[2] : "", cseq, headers, body);
        } else if (first[0].equals("BYE")) {
            SipCall call = callOf(headers.get("Call-ID"));
            // The reply is 481 if the Call-ID matches none of the tracked calls. It echoes the
            // request's Via, From, To, Call-ID and CSeq.
            send(in, from, "SIP/2.0 " + (call == null ? "481 Call Does Not Exist" : "200 OK") + "\r\n"
                    + "Via: " + headers.get("Via") + "\r\nFrom: " + headers.get("From") + "\r\nTo: " + headers.get("To")
                    + "\r\nCall-ID: " + headers.get("Call-ID") + "\r\nCSeq: " + cseq + "\r\nContent-Length: 0\r\n\r\n");
            // Only the thread whose remove succeeds notifies, so a retransmitted BYE gets 481 and
            // no second onVtCallBye.
            if (call != null && calls.remove(call.callId) != null) {
                for (ISipSignalListener listener : signalListeners) {
                    listener.onVtCallBye(new ByteVtCallInfo(call.callId));
                }
            }
        }
    }

    private void onResponse(DatagramSocket in, SocketAddress from, int status, String reason, String cseq,
                            Map<String, String> headers, String body) {
        if (cseq.endsWith("REGISTER")) {
            // Each registration and refresh reports the status, until uninit forgets the config.
            if (config != null) {
                for (IScsStatusListener listener : scsStatusListeners) {
                    // Any status below 300, provisional ones included, counts as online.
                    // Everything from 300 up counts as offline.
                    if (status < 300) {
                        listener.onScsOnLine();
                    } else {
                        listener.onScsOffLine();
                    }
                }
            }
            return;
        }
        SipCall call = callOf(headers.get("Call-ID"));
        // Responses below 180, such as 100 Trying, are ignored, as are responses to the CANCEL and
        // BYE and those of unknown calls.
        if (!cseq.endsWith("INVITE") || call == null || status < 180) {
            return;
        }
        if (status >= 200) {
            call.toHeader = headers.get("To");
            SipServerInfo server = server(call.sipKey);
            if (server != null) {
                // Every final response, error or success, is acknowledged at the address it came
                // from, using the To header just taken from it.
                send(in, from, request("ACK", call, server, 1) + "Content-Length: 0\r\n\r\n");
            }
        }
        if (status < 200) {
            for (ISipSignalListener listener : signalListeners) {
                listener.onRingNotify(new RingNotifyInfo(call.callId));
            }
        } else if (status < 300) {
            call.answered = true;
            call.dlgId = ids.incrementAndGet();
            AnswerNotifyInfo answer = answer(call, body);
            for (ISipSignalListener listener : signalListeners) {
                listener.onReceiveInviteNotify(answer);
            }
        } else {
            calls.remove(call.callId);
            // 487 is the server's reply to this side's CANCEL, so the call ends without a
            // callback.
            if (status == 487) {
                return;
            }
            for (ISipSignalListener listener : signalListeners) {
                // 486 and 600 are SIP's busy statuses. Any other failure is reported as an answer
                // that carries the status code and reason phrase.
                if (status == 486 || status == 600) {
                    listener.onBusyNotify();
                } else {
                    AnswerNotifyInfo error = new AnswerNotifyInfo();
                    error.setCallId(call.callId);
                    error.setErrorCode(status);
                    error.setErrorDesc(reason);
                    listener.onReceiveInviteNotify(error);
                }
            }
        }
    }

    /** The RTP address and audio format from the answer's SDP. */
    private AnswerNotifyInfo answer(SipCall call, String sdp) {
        AnswerNotifyInfo answer = new AnswerNotifyInfo();
        answer.setCallId(call.callId);
        answer.setDlgId(call.dlgId);
        answer.setUserId(call.number);
        answer.setAudioBit(AUDIO_BIT);
        answer.setCallType(CALL_TYPE_AUDIO);
        String media = "";
        // Each line loses its "x=" prefix and is split on spaces and slashes. For example,
        // "m=audio 4000 RTP/AVP 0" gives ["audio","4000","RTP","AVP","0"], which sets audio port
        // 4000. "a=rtpmap:0 PCMU/8000" gives ["rtpmap:0","PCMU","8000"], which sets sample rate
        // 8000.
        for (String line : sdp.split("\r?\n")) {
            String[] parts = line.length() > 2 ? line.substring(2).trim().split("[ /]") : new String[0];
            // "c=IN IP4 host" splits into ["IN","IP4","host"], and the third part becomes the RTP
            // address.
            if (line.startsWith("c=") && parts.length > 2) {
                answer.setRtpServIP(parts[2]);
            } else if (line.startsWith("m=") && parts.length > 1) {
                // media remembers the latest m= line, so rtpmap lines count only inside the audio
                // section; the last one there wins.
                media = parts[0];
                if (media.equals("audio")) {
                    answer.setRtpAPort(Integer.parseInt(parts[1]));
                } else if (media.equals("video")) {
                    answer.setRtpVPort(Integer.parseInt(parts[1]));
                    answer.setCallType(CALL_TYPE_VIDEO);
                }
            } else if (line.startsWith("a=rtpmap:") && media.equals("audio") && parts.length > 2) {
                answer.setSampleRate(Integer.parseInt(parts[2]));
            }
        }
        return answer;
    }

    private SipCall callOf(String sipCallId) {
        for (SipCall call : calls.values()) {
            // A message with no Call-ID header passes null here, which matches no call.
            if (call.sipCallId.equals(sipCallId)) {
                return call;
            }
        }
        return null;
    }
}
