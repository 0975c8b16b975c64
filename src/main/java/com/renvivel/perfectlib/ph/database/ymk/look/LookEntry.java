package com.renvivel.perfectlib.ph.database.ymk.look;

/**
 * A look's place in a look category: the look, the category type, the category's default name and
 * four further values that the template leaves unset.
 */
public final class LookEntry {
    private final String lookGuid;
    private final String category;
    private final String categoryName;
    private final String extStr1;
    private final String extStr2;
    private final String extStr3;
    private final String extStr4;

    public LookEntry(String lookGuid, String category, String categoryName, String extStr1, String extStr2, String extStr3, String extStr4) {
        this.lookGuid = lookGuid;
        this.category = category;
        this.categoryName = categoryName;
        this.extStr1 = extStr1;
        this.extStr2 = extStr2;
        this.extStr3 = extStr3;
        this.extStr4 = extStr4;
    }
}
