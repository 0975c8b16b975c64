/*
 * Each of the 100 fields forwards one R.string id, so it names a resource rather than the ad unit
 * text. The unit id itself is read with getString on a Context or Resources. The fields are listed
 * with their suffixes rising from 0000 to 5000. The class holds no array or list, so the order a
 * waterfall tries them in is set by the code that reads these fields.
 */
package resources;

import beauty.makeup.cosmo.app.R;

/**
 * The interstitial ad unit ids of the price waterfall, one string resource per price level (inter_0150
 * is the 1.50 level).
 */
public final class AdResIds {
    /**
     * Private and empty: the class exists only for its static fields, and no code outside it can
     * create an instance.
     */
    private AdResIds() {
    }

    /**
     * inter_0000 has the lowest suffix. The ones after it, 0008, 0012, 0015, 0018 and 0020, are
     * unevenly spaced.
     */
    public static final int inter_0000 = R.string.inter_0000;
    /**
     * Suffixes are zero-padded to four digits, so the field names sort in the same order as their
     * numeric values.
     */
    public static final int inter_0008 = R.string.inter_0008;
    public static final int inter_0012 = R.string.inter_0012;
    public static final int inter_0015 = R.string.inter_0015;
    public static final int inter_0018 = R.string.inter_0018;
    /**
     * From here to inter_0100, each suffix is 5 above the one before, 17 fields in all.
     */
    public static final int inter_0020 = R.string.inter_0020;
    public static final int inter_0025 = R.string.inter_0025;
    public static final int inter_0030 = R.string.inter_0030;
    public static final int inter_0035 = R.string.inter_0035;
    public static final int inter_0040 = R.string.inter_0040;
    public static final int inter_0045 = R.string.inter_0045;
    public static final int inter_0050 = R.string.inter_0050;
    public static final int inter_0055 = R.string.inter_0055;
    public static final int inter_0060 = R.string.inter_0060;
    public static final int inter_0065 = R.string.inter_0065;
    public static final int inter_0070 = R.string.inter_0070;
    public static final int inter_0075 = R.string.inter_0075;
    public static final int inter_0080 = R.string.inter_0080;
    public static final int inter_0085 = R.string.inter_0085;
    public static final int inter_0090 = R.string.inter_0090;
    public static final int inter_0095 = R.string.inter_0095;
    public static final int inter_0100 = R.string.inter_0100;
    /**
     * inter_0100 is followed by inter_0110, a step of 10. From here to inter_0205 the step is 5
     * again, 20 fields in all.
     */
    public static final int inter_0110 = R.string.inter_0110;
    public static final int inter_0115 = R.string.inter_0115;
    public static final int inter_0120 = R.string.inter_0120;
    public static final int inter_0125 = R.string.inter_0125;
    public static final int inter_0130 = R.string.inter_0130;
    public static final int inter_0135 = R.string.inter_0135;
    public static final int inter_0140 = R.string.inter_0140;
    public static final int inter_0145 = R.string.inter_0145;
    public static final int inter_0150 = R.string.inter_0150;
    public static final int inter_0155 = R.string.inter_0155;
    public static final int inter_0160 = R.string.inter_0160;
    public static final int inter_0165 = R.string.inter_0165;
    public static final int inter_0170 = R.string.inter_0170;
    public static final int inter_0175 = R.string.inter_0175;
    public static final int inter_0180 = R.string.inter_0180;
    public static final int inter_0185 = R.string.inter_0185;
    public static final int inter_0190 = R.string.inter_0190;
    public static final int inter_0195 = R.string.inter_0195;
    public static final int inter_0200 = R.string.inter_0200;
    public static final int inter_0205 = R.string.inter_0205;
    /**
     * After inter_0205 the step widens to 10, up to inter_0255.
     */
    public static final int inter_0215 = R.string.inter_0215;
    public static final int inter_0225 = R.string.inter_0225;
    public static final int inter_0235 = R.string.inter_0235;
    public static final int inter_0245 = R.string.inter_0245;
    public static final int inter_0255 = R.string.inter_0255;
    /**
     * Steps of 15 from inter_0255 up to inter_0375.
     */
    public static final int inter_0270 = R.string.inter_0270;
    public static final int inter_0285 = R.string.inter_0285;
    public static final int inter_0300 = R.string.inter_0300;
    public static final int inter_0315 = R.string.inter_0315;
    public static final int inter_0330 = R.string.inter_0330;
    public static final int inter_0345 = R.string.inter_0345;
    public static final int inter_0360 = R.string.inter_0360;
    public static final int inter_0375 = R.string.inter_0375;
    /**
     * Steps of 25 from inter_0375 up to inter_0500.
     */
    public static final int inter_0400 = R.string.inter_0400;
    public static final int inter_0425 = R.string.inter_0425;
    public static final int inter_0450 = R.string.inter_0450;
    public static final int inter_0475 = R.string.inter_0475;
    public static final int inter_0500 = R.string.inter_0500;
    /**
     * Steps of 50 from inter_0500 up to inter_1500, 20 fields in all.
     */
    public static final int inter_0550 = R.string.inter_0550;
    public static final int inter_0600 = R.string.inter_0600;
    public static final int inter_0650 = R.string.inter_0650;
    public static final int inter_0700 = R.string.inter_0700;
    public static final int inter_0750 = R.string.inter_0750;
    public static final int inter_0800 = R.string.inter_0800;
    public static final int inter_0850 = R.string.inter_0850;
    public static final int inter_0900 = R.string.inter_0900;
    public static final int inter_0950 = R.string.inter_0950;
    public static final int inter_1000 = R.string.inter_1000;
    public static final int inter_1050 = R.string.inter_1050;
    public static final int inter_1100 = R.string.inter_1100;
    public static final int inter_1150 = R.string.inter_1150;
    public static final int inter_1200 = R.string.inter_1200;
    public static final int inter_1250 = R.string.inter_1250;
    public static final int inter_1300 = R.string.inter_1300;
    public static final int inter_1350 = R.string.inter_1350;
    public static final int inter_1400 = R.string.inter_1400;
    public static final int inter_1450 = R.string.inter_1450;
    public static final int inter_1500 = R.string.inter_1500;
    /**
     * Steps of 100 from inter_1500 up to inter_2800, 13 fields in all.
     */
    public static final int inter_1600 = R.string.inter_1600;
    public static final int inter_1700 = R.string.inter_1700;
    public static final int inter_1800 = R.string.inter_1800;
    public static final int inter_1900 = R.string.inter_1900;
    public static final int inter_2000 = R.string.inter_2000;
    public static final int inter_2100 = R.string.inter_2100;
    public static final int inter_2200 = R.string.inter_2200;
    public static final int inter_2300 = R.string.inter_2300;
    public static final int inter_2400 = R.string.inter_2400;
    public static final int inter_2500 = R.string.inter_2500;
    public static final int inter_2600 = R.string.inter_2600;
    public static final int inter_2700 = R.string.inter_2700;
    public static final int inter_2800 = R.string.inter_2800;
    /**
     * Past inter_2800 the steps grow again: 200 to reach 3000 and 3200, 300 to reach 3500 and
     * 3800, and 400 to reach 4200 and 4600.
     */
    public static final int inter_3000 = R.string.inter_3000;
    public static final int inter_3200 = R.string.inter_3200;
    public static final int inter_3500 = R.string.inter_3500;
    public static final int inter_3800 = R.string.inter_3800;
    public static final int inter_4200 = R.string.inter_4200;
    public static final int inter_4600 = R.string.inter_4600;
    /**
     * inter_5000 has the highest suffix, 400 above inter_4600. A new level needs its own field and
     * a matching string resource, since nothing here derives one level from another.
     */
    public static final int inter_5000 = R.string.inter_5000;
}
