// Stand-in for the community's SIP intercom server (SCS), with the door stations behind it (not
// reachable here). Listens on 127.0.0.1 over UDP (setting sip.server.port / SIP_SERVER_PORT; 0 or
// unset takes a free port) and speaks the part of SIP the app's SipManager uses:
//   REGISTER                 200 (Expires 0 removes the registration)
//   INVITE sip:<number>@...  404 for a number not in devices.json, 486 for a busy device, else 180
//                            Ringing; a device with "answerAfterMs" then answers with 200 and an SDP
//                            naming an RTP socket this server opens on 127.0.0.1 (audio PCMA/8000 and
//                            video); one with "hangUpAfterMs" later hangs up with a BYE
//   CANCEL                   200, and 487 to the INVITE while it rings (481 otherwise)
//   BYE                      200 and the RTP sockets close (481 for an unknown call)
// Each step is printed and kept in events() ("REGISTER 8001", "RING 1001", "ANSWER 1001", ...).
// Run: java -cp <class path> com.mm.dahua.community.SipIntercomServer
package com.mm.dahua.community;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;

public class SipIntercomServer {
    private final DatagramSocket socket;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private int tags;

    /** A call to a door station: its caller, the INVITE's headers and the RTP sockets once answered. */
    private static class Call {
        String number;
        SocketAddress caller;
        Map<String, String> invite;
        String toTag;
        ScheduledFuture<?> pending;
        DatagramSocket audio;
        DatagramSocket video;
        boolean answered;
    }

    public SipIntercomServer(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread thread = new Thread(this::serve, "sip-server");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** The numbers registered now. */
    public Set<String> registered() {
        return registered;
    }

    public List<String> events() {
        return new ArrayList<>(events);
    }

    public void stop() {
        timer.shutdownNow();
        socket.close();
        for (Call call : calls.values()) {
            closeMedia(call);
        }
    }

    private void serve() {
        byte[] buffer = new byte[8192];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            synchronized (this) {
                handle(packet.getSocketAddress(), text);
            }
        }
    }

    private void handle(SocketAddress from, String text) {
        String[] lines = text.split("\r\n\r\n", 2)[0].split("\r\n");
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
            }
        }
        String[] first = lines[0].split(" ");
        // Responses from the caller, such as its 200 to the BYE that hangUp sends, are dropped
        // here. This stub never resends its own answers, unlike SIP over UDP, where a 200 to an
        // INVITE is resent until the ACK arrives.
        if (first[0].startsWith("SIP/")) {
            return;
        }
        String method = first[0];
        String user = first.length > 1 ? first[1].replaceFirst("^sip:", "").replaceFirst("@.*", "") : "";
        String callId = headers.getOrDefault("Call-ID", "");
        Call call = calls.get(callId);
        switch (method) {
            case "REGISTER": {
                String number = headers.getOrDefault("To", "").replaceFirst(".*sip:", "").replaceFirst("@.*", "");
                if ("0".equals(headers.get("Expires"))) {
                    registered.remove(number);
                    event("UNREGISTER " + number);
                } else {
                    registered.add(number);
                    event("REGISTER " + number);
                }
                // This 200 carries no Contact bindings, and a registration lasts until an Expires
                // of 0 removes it. A SIP registrar instead lists the current bindings in its 200
                // and drops a binding once its Expires time has run out.
                reply(from, headers, 200, "OK", null, "");
                break;
            }
            case "INVITE":
                invite(from, headers, user, callId);
                break;
            case "CANCEL":
                if (call == null || call.answered) {
                    reply(from, headers, 481, "Call Does Not Exist", null, "");
                    break;
                }
                calls.remove(callId);
                if (call.pending != null) {
                    call.pending.cancel(false);
                }
                reply(from, headers, 200, "OK", null, "");
                reply(call.caller, call.invite, 487, "Request Terminated", call.toTag, "");
                event("CANCEL " + call.number);
                break;
            case "BYE":
                if (call == null || !call.answered) {
                    reply(from, headers, 481, "Call Does Not Exist", null, "");
                    break;
                }
                end(call, callId);
                reply(from, headers, 200, "OK", null, "");
                event("BYE " + call.number);
                break;
            case "ACK":
                break;
            default:
                reply(from, headers, 501, "Not Implemented", null, "");
        }
    }

    private void invite(SocketAddress from, Map<String, String> headers, String number, String callId) {
        JsonObject device = CommunityData.device(number);
        String toTag = String.valueOf(++tags);
        if (device == null) {
            reply(from, headers, 404, "Not Found", toTag, "");
            event("NOT FOUND " + number);
            return;
        }
        if (device.has("busy") && device.get("busy").getAsBoolean()) {
            reply(from, headers, 486, "Busy Here", toTag, "");
            event("BUSY " + number);
            return;
        }
        final Call call = new Call();
        call.number = number;
        call.caller = from;
        call.invite = headers;
        call.toTag = toTag;
        calls.put(callId, call);
        reply(from, headers, 180, "Ringing", toTag, "");
        event("RING " + number);
        if (device.has("answerAfterMs")) {
            final long hangUpAfter = device.has("hangUpAfterMs") ? device.get("hangUpAfterMs").getAsLong() : -1;
            call.pending = timer.schedule(() -> answer(call, callId, hangUpAfter),
                    device.get("answerAfterMs").getAsLong(), TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void answer(Call call, String callId, long hangUpAfter) {
        if (calls.get(callId) != call) {
            return;
        }
        try {
            InetSocketAddress local = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
            call.audio = new DatagramSocket(local);
            call.video = new DatagramSocket(local);
        } catch (IOException e) {
            closeMedia(call);
            calls.remove(callId);
            reply(call.caller, call.invite, 503, "Service Unavailable", call.toTag, "");
            return;
        }
        call.answered = true;
        String ip = call.audio.getLocalAddress().getHostAddress();
        String sdp = "v=0\r\no=" + call.number + " 1 1 IN IP4 " + ip + "\r\ns=Talk\r\nc=IN IP4 " + ip + "\r\nt=0 0\r\n"
                + "m=audio " + call.audio.getLocalPort() + " RTP/AVP 8\r\na=rtpmap:8 PCMA/8000\r\n"
                + "m=video " + call.video.getLocalPort() + " RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=sendonly\r\n";
        reply(call.caller, call.invite, 200, "OK", call.toTag, sdp);
        event("ANSWER " + call.number);
        if (hangUpAfter >= 0) {
            call.pending = timer.schedule(() -> hangUp(call, callId), hangUpAfter, TimeUnit.MILLISECONDS);
        }
    }

    /** The door station hangs up: a BYE to the caller, from the callee's side of the dialog. */
    private synchronized void hangUp(Call call, String callId) {
        if (calls.get(callId) != call) {
            return;
        }
        end(call, callId);
        Map<String, String> invite = call.invite;
        send(call.caller, "BYE " + invite.get("Contact").replaceAll("[<>]", "") + " SIP/2.0\r\n"
                + "Via: SIP/2.0/UDP " + socket.getLocalAddress().getHostAddress() + ":" + getPort() + ";branch=z9hG4bKbye" + call.toTag + "\r\n"
                + "From: " + invite.get("To") + ";tag=" + call.toTag + "\r\n"
                + "To: " + invite.get("From") + "\r\n"
                + "Call-ID: " + invite.get("Call-ID") + "\r\n"
                + "CSeq: 1 BYE\r\nContent-Length: 0\r\n\r\n");
        event("HANGUP " + call.number);
    }

    private void end(Call call, String callId) {
        calls.remove(callId);
        if (call.pending != null) {
            call.pending.cancel(false);
        }
        closeMedia(call);
    }

    private static void closeMedia(Call call) {
        if (call.audio != null) {
            call.audio.close();
        }
        if (call.video != null) {
            call.video.close();
        }
    }

    private void reply(SocketAddress to, Map<String, String> request, int status, String reason, String toTag, String body) {
        String toHeader = request.getOrDefault("To", "");
        if (toTag != null && !toHeader.contains(";tag=")) {
            toHeader += ";tag=" + toTag;
        }
        send(to, "SIP/2.0 " + status + " " + reason + "\r\n"
                + "Via: " + request.getOrDefault("Via", "") + "\r\n"
                + "From: " + request.getOrDefault("From", "") + "\r\n"
                + "To: " + toHeader + "\r\n"
                + "Call-ID: " + request.getOrDefault("Call-ID", "") + "\r\n"
                + "CSeq: " + request.getOrDefault("CSeq", "") + "\r\n"
                + (body.isEmpty() ? "" : "Content-Type: application/sdp\r\n")
                + "Content-Length: " + body.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + body);
    }

    private void send(SocketAddress to, String message) {
        if (socket.isClosed()) {
            return;
        }
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            event("SEND FAILED " + e.getMessage());
        }
    }

    private void event(String event) {
        events.add(event);
        System.out.println("sip-server: " + event);
    }

    public static void main(String[] args) throws Exception {
        String port = System.getProperty("sip.server.port", System.getenv("SIP_SERVER_PORT"));
        SipIntercomServer server = new SipIntercomServer(port == null ? 0 : Integer.parseInt(port));
        System.out.println("SIP intercom server on 127.0.0.1:" + server.getPort() + " (UDP)");
        Thread.currentThread().join();
    }
}
