// Replacement for the SDK's Caesar cipher: shifts a-z and A-Z, keeps every other character.
package lib.core.common.codec;

public final class ShiftCipher {
    private ShiftCipher() {
    }

    /** Shifts each ASCII letter by n places (mod 26, negative n shifts back). */
    public static String shift(String text, int n) {
        int k = ((n % 26) + 26) % 26;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'a' && c <= 'z') {
                c = (char) ('a' + (c - 'a' + k) % 26);
            } else if (c >= 'A' && c <= 'Z') {
                c = (char) ('A' + (c - 'A' + k) % 26);
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
