// Stand-in for the "Decoder" Base64 decoder (a copy of the JDK's old sun.misc one, on no registry),
// on java.util.Base64: MIME Base64, line breaks and other characters outside the alphabet skipped.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
