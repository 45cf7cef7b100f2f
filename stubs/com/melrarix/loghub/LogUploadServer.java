// Stand-in for the trace logger's log upload server (loghub), which is not served here.
// It takes the multipart upload that com.melrarix.dhtracelogger.utils.HttpUtil posts to
// /stat/loghub/loghub/appUploadFile: a "sign" part (md5 of "<x-mccs-sign header>&<md5 of the file>")
// before each file part. A file whose sign checks is stored in the folder and the answer is
// {"success":true,"data":"<url of the stored file>"}, else {"success":false,...}; the stored file is
// served by GET at that url. Listens on 127.0.0.1, on the port given (0: any free port).
// Run: java -cp target/classes com.melrarix.loghub.LogUploadServer <port> [folder]
package com.melrarix.loghub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.UUID;

public class LogUploadServer {
    public static final String UPLOAD_PATH = "/stat/loghub/loghub/appUploadFile";
    private static final String FILES_PATH = "/stat/loghub/files/";

    private final HttpServer server;
    private final File folder;

    public LogUploadServer(int port, File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(UPLOAD_PATH, this::upload);
        server.createContext(FILES_PATH, this::download);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String mccsSign = ex.getRequestHeaders().getFirst("x-mccs-sign");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (!"POST".equals(ex.getRequestMethod()) || type == null || !type.startsWith("multipart/form-data; boundary=")) {
            send(ex, 400, "bad request");
            return;
        }
        byte[] delimiter = ("--" + type.substring(type.indexOf('=') + 1)).getBytes(StandardCharsets.UTF_8);
        String sign = null;
        String url = null;
        String error = "no file";
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) break; // the closing "--boundary--"
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2); // less the CRLF before the delimiter
            if (head.contains("name=\"sign\"")) {
                sign = new String(content, StandardCharsets.UTF_8);
            } else if (head.contains("filename=\"")) {
                if (sign == null || mccsSign == null || !sign.equals(md5((mccsSign + "&" + md5(content)).getBytes(StandardCharsets.UTF_8)))) {
                    error = "sign check failed";
                    url = null;
                    break;
                }
                int name = head.indexOf("filename=\"") + 10;
                String stored = UUID.randomUUID() + "_" + new File(head.substring(name, head.indexOf('"', name))).getName();
                Files.write(new File(folder, stored).toPath(), content);
                url = "http://127.0.0.1:" + getPort() + FILES_PATH + stored;
                sign = null;
            }
            at = next;
        }
        send(ex, 200, url != null ? "{\"success\":true,\"data\":\"" + url + "\"}"
                : "{\"success\":false,\"errMsg\":\"" + error + "\"}");
    }

    private void download(HttpExchange ex) throws IOException {
        File file = new File(folder, new File(ex.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(ex, 404, "not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/json" : "text/plain");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File folder = args.length > 1 ? new File(args[1]) : new File(System.getProperty("java.io.tmpdir"), "loghub");
        LogUploadServer server = new LogUploadServer(port, folder);
        System.out.println("log upload server on 127.0.0.1:" + server.getPort() + ", files in " + folder.getAbsolutePath());
    }
}
