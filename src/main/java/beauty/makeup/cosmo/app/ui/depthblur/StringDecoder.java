/*
 * Returns a new String from a copy of the input, leaving the caller's array unchanged. Each char
 * is XORed with a fixed constant, and results in the printable range '!'..'~' are rotated by a
 * fixed offset that wraps inside that range.
 */
package beauty.makeup.cosmo.app.ui.depthblur;

public final class StringDecoder {
    public static String decode(char[] input) {
        char[] chars = (char[]) input.clone();
        for (int i = 0; i < chars.length; i++) {
            char c = (char) (chars[i] ^ 'È');
            chars[i] = c;
            if (c >= '!' && c <= '~') {
                char c2 = (char) (c + '/');
                chars[i] = c2;
                if (c2 > '~') {
                    chars[i] = (char) (c2 - '^');
                }
            }
        }
        return new String(chars);
    }
}
