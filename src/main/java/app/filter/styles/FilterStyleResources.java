/*
 * Holds a set of named int constants, one per style, for other code to look up by name. The values
 * rise in the same alphabetical order as the names but skip some numbers; for example bluehdr2 is
 * 2131886086 and bw is 2131886094. Every constant is a compile-time constant that the compiler
 * copies into the code that reads it, except segment.
 */
package app.filter.styles;

public final class FilterStyleResources {
    public static final int acaip = 2131886080;
    public static final int autumn = 2131886081;
    public static final int basic = 2131886082;
    public static final int basicgreen = 2131886083;
    public static final int basicwarm = 2131886084;
    public static final int bluehdr = 2131886085;
    public static final int bluehdr2 = 2131886086;
    public static final int bw = 2131886094;
    public static final int bw10 = 2131886095;
    public static final int bw2 = 2131886096;
    public static final int bw3 = 2131886097;
    public static final int bw4 = 2131886098;
    public static final int bw5 = 2131886099;
    public static final int bw6 = 2131886100;
    public static final int bw8 = 2131886101;
    public static final int bw9 = 2131886102;
    public static final int cartt = 2131886103;
    public static final int cfr = 2131886104;
    public static final int cmylmz = 2131886105;
    public static final int cp0 = 2131886108;
    public static final int cporiginal = 2131886109;
    public static final int darkhdr = 2131886110;
    public static final int deneysel = 2131886111;
    public static final int depblue = 2131886112;
    public static final int dx = 2131886113;
    public static final int elegant = 2131886114;
    public static final int gangam = 2131886117;
    public static final int greenx = 2131886118;
    public static final int hdrsimple = 2131886119;
    public static final int hhdrx = 2131886120;
    public static final int interest = 2131886121;
    public static final int nostalgic = 2131886122;
    public static final int old1 = 2131886123;
    public static final int old2 = 2131886124;
    public static final int old3 = 2131886125;
    public static final int old4 = 2131886126;
    public static final int old5 = 2131886127;
    public static final int paint = 2131886128;
    public static final int painty = 2131886129;
    public static final int pink = 2131886130;
    public static final int pink2 = 2131886131;
    public static final int retro1 = 2131886133;
    public static final int retro4 = 2131886134;
    public static final int retrosepia = 2131886135;
    public static final int retrox = 2131886136;
    /**
     * segment has no initializer, so it is not a constant expression: reading it goes through the
     * class and triggers its static initialization, and it cannot serve as a switch case label.
     */
    public static final int segment;
    public static final int us1 = 2131886140;
    public static final int us2 = 2131886141;
    public static final int vignette = 2131886142;
    public static final int weirdo = 2131886143;

    static {
        // Assigned once in the static initializer; its value 2131886137 falls between retrox at
        // 2131886136 and us1 at 2131886140, keeping the ascending order.
        segment = 2131886137;
    }
}
