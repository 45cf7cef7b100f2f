// Stand-in for the "Decoder" Base64 encoder (a copy of the JDK's old sun.misc one, on no registry),
// on java.util.Base64: MIME Base64, lines of 76 characters ending in "\n".
package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] bytes) {
        return new String(Base64.getMimeEncoder(76, new byte[]{'\n'}).encode(bytes), StandardCharsets.US_ASCII);
    }
}
