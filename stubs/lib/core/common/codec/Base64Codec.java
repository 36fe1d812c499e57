// Replacement for the SDK's Base64 codec: hands on to android.util.Base64 without line breaks.
package lib.core.common.codec;

import android.util.Base64;

public final class Base64Codec {
    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
