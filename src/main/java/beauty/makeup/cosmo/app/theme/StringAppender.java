/*
 * Appends four strings to the given builder in argument order; a null argument appends the text
 * "null", as StringBuilder does.
 */
package beauty.makeup.cosmo.app.theme;

public final class StringAppender {
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
