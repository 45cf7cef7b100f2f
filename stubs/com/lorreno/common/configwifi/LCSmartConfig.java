// Stand-in for the vendor's smart config library (native): pairs a device with a Wi-Fi by sound
// and by light. startConfig writes the sound pairing as a WAV file (16-bit PCM at the given rate;
// a 1 kHz lead-in, then each half-byte of "ssid\npassword\ntoken" as a 20 ms tone of
// 1500 + 250 * value Hz) for the app to play, and starts the pairing; stopConfig ends it.
package com.lorreno.common.configwifi;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class LCSmartConfig {
    public enum ConfigType {
        LCConfigWifi_Type_ALL
    }

    private static volatile ConfigType running;

    public static void startConfig(String ssid, String password, String token, String capabilities, ConfigType type,
                                   String audioPath, boolean writeAudio, int sampleRate, int channels) {
        if (writeAudio && audioPath != null) {
            byte[] text = (ssid + "\n" + password + "\n" + token).getBytes(StandardCharsets.UTF_8);
            int toneSamples = sampleRate / 50;
            short[] pcm = new short[(2 + text.length * 2) * toneSamples];
            int at = tone(pcm, 0, 2 * toneSamples, 1000, sampleRate);
            for (byte b : text) {
                at = tone(pcm, at, toneSamples, 1500 + 250 * ((b >> 4) & 0xf), sampleRate);
                at = tone(pcm, at, toneSamples, 1500 + 250 * (b & 0xf), sampleRate);
            }
            try {
                writeWav(audioPath, pcm, sampleRate, Math.max(1, channels));
            } catch (IOException e) {
                return;
            }
        }
        running = type;
    }

    public static void stopConfig() {
        running = null;
    }

    private static int tone(short[] pcm, int at, int samples, int hz, int rate) {
        for (int i = 0; i < samples; i++) {
            pcm[at + i] = (short) (Math.sin(2 * Math.PI * hz * i / rate) * 16000);
        }
        return at + samples;
    }

    private static void writeWav(String path, short[] pcm, int rate, int channels) throws IOException {
        int dataBytes = pcm.length * 2 * channels;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataBytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) channels));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2 * channels));
            out.writeShort(Short.reverseBytes((short) (2 * channels)));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataBytes));
            for (short s : pcm) {
                for (int c = 0; c < channels; c++) {
                    out.writeShort(Short.reverseBytes(s));
                }
            }
        }
    }
}
