// Stand-in for the vendor talk engine (com.lorreno.common.talk, native): one talk session with a
// device. startTalk connects, on a thread of its own, to the address the prepared request gives
// (TCP for RTSP, HTTP and platform talks; UDP for RTP talks) and reports to the listener: play
// ready then the success code of the talk's result type (RTSP "4", HTTP "1000", platform "1"), or
// the failure code when the address does not answer (RTSP "1", HTTP "503000", platform "2").
// Sampling and sound need a started session; while sampling, inputData sends the audio to the
// device once connected.
package com.lorreno.common.talk;

import com.lorreno.common.business.BusinessManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.atomic.AtomicLong;

public class AudioTalker {
    private static final AtomicLong SESSIONS = new AtomicLong();

    private JSONObject node;
    private String className = "";
    private volatile TalkerListener listener;
    private volatile long session;
    private volatile Socket socket;
    private volatile DatagramSocket datagramSocket;
    private volatile boolean sampling;
    private volatile boolean sound;
    private int volume = 100;
    private boolean sendMuteFrame;

    public void create(String json) {
        try {
            JSONObject request = new JSONObject(json);
            className = request.optString("className");
            node = request.optJSONObject(className);
            if (node == null) {
                node = request;
            }
        } catch (JSONException e) {
            node = null;
        }
    }

    public void setListener(TalkerListener listener) {
        this.listener = listener;
    }

    public int startTalk() {
        if (node == null) {
            return -1;
        }
        final long id = SESSIONS.incrementAndGet();
        session = id;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connect(id);
            }
        }, "Talker-" + id);
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    private void connect(long id) {
        int type = BusinessManager.resultType(className);
        boolean ok = true;
        try {
            InetSocketAddress address = address();
            if ("RTPOUDPTalk".equals(className)) {
                DatagramSocket udp = new DatagramSocket();
                udp.connect(address);
                datagramSocket = udp;
            } else {
                Socket tcp = new Socket();
                int timeout = node.optInt("connTimeout", 5);
                tcp.connect(address, (timeout > 0 ? timeout : 5) * 1000);
                socket = tcp;
            }
        } catch (IOException | IllegalArgumentException e) {
            ok = false;
        }
        TalkerListener l = listener;
        if (session != id || l == null) {
            close();
            return;
        }
        if (ok) {
            l.onTalkPlayReady();
            l.onTalkResult(type == 0 ? "4" : type == 5 ? "1000" : "1", type);
        } else {
            l.onTalkResult(type == 0 ? "1" : type == 5 ? "503000" : "2", type);
        }
    }

    /** host and port of the talk: from its URL, or its server IP and port. */
    private InetSocketAddress address() {
        String address = BusinessManager.addressOf(node);
        if (address.contains("://")) {
            URI uri = URI.create(address);
            int port = uri.getPort() > 0 ? uri.getPort() : address.startsWith("http") ? 80 : 554;
            return new InetSocketAddress(uri.getHost(), port);
        }
        int port = node.optInt("serverPort", node.optInt("server_port", node.optInt("port")));
        return new InetSocketAddress(address, port);
    }

    public void stopTalk() {
        session = 0;
        sampling = false;
        sound = false;
        close();
    }

    private void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        if (datagramSocket != null) {
            datagramSocket.close();
        }
        socket = null;
        datagramSocket = null;
    }

    public void destroy() {
        stopTalk();
        listener = null;
        node = null;
    }

    private boolean isConnected() {
        return session != 0 && (socket != null || datagramSocket != null);
    }

    /** Sampling (the microphone) and sound (the speaker) are local: they need a started session. */
    public int startSampleAudio() {
        if (session == 0) {
            return -1;
        }
        sampling = true;
        return 0;
    }

    public int stopSampleAudio() {
        if (!sampling) {
            return -1;
        }
        sampling = false;
        return 0;
    }

    public int playSound() {
        if (session == 0) {
            return -1;
        }
        sound = true;
        return 0;
    }

    public int stopSound() {
        if (!sound) {
            return -1;
        }
        sound = false;
        return 0;
    }

    /** Sends sampled audio to the device while sampling. */
    public void inputData(byte[] data, int size) {
        if (!sampling) {
            return;
        }
        try {
            if (datagramSocket != null) {
                datagramSocket.send(new DatagramPacket(data, size));
            } else if (socket != null) {
                OutputStream out = socket.getOutputStream();
                out.write(data, 0, size);
                out.flush();
            }
        } catch (IOException e) {
            TalkerListener l = listener;
            if (l != null) {
                l.onStreamLogInfo("send failed: " + e.getMessage());
            }
        }
    }

    public boolean setVolume(int volume) {
        if (!isConnected() || volume < 0 || volume > 100) {
            return false;
        }
        this.volume = volume;
        return true;
    }

    public boolean setSEnhanceMode(int mode) {
        return isConnected();
    }

    public boolean chooseAudioChannel(int channelID, boolean multiple) {
        return isConnected() && channelID >= 0 && channelID < getAudioChannelNum();
    }

    public int getAudioChannelNum() {
        return isConnected() ? 1 : -1;
    }

    /** The handle of the receiving side: the session while connected, else 0. */
    public long getRecvAudioCallBack() {
        return isConnected() ? session : 0;
    }

    public boolean isOptHandleOK(String optionHandle) {
        return isConnected() && String.valueOf(session).equals(optionHandle);
    }

    public void manualEnableSendMuteFrame(boolean enable) {
        sendMuteFrame = enable;
    }
}
