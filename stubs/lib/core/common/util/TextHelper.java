// Replacement for the SDK's text helper: null-safe trim plus Unicode NFC.
package lib.core.common.util;

import java.text.Normalizer;

public final class TextHelper {
    private TextHelper() {
    }

    /** "" for null, else the trimmed text in Unicode NFC. */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return Normalizer.normalize(text.trim(), Normalizer.Form.NFC);
    }
}
