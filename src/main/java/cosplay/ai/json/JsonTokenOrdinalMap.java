/*
 * Fills a static int table, indexed by JsonToken ordinal, once in the static initializer, giving
 * ten token constants the labels 1 through 10.
 */
package cosplay.ai.json;

import com.renvivel.thirdparty.com.google.gson.stream.JsonToken;

// Switch lookup table from JsonToken ordinals to case labels.
public final class JsonTokenOrdinalMap {
    /**
     * Sized by the length of the array JsonToken.a() returns; a slot not assigned below keeps 0,
     * which none of the labels use.
     */
    public static final int[] jsonTokenSwitchMap = new int[JsonToken.a().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 and the rest are still filled; e.g. NULL gets 1 and END_ARRAY gets 10.
        try {
            jsonTokenSwitchMap[JsonToken.NULL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            jsonTokenSwitchMap[JsonToken.NUMBER.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            jsonTokenSwitchMap[JsonToken.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            jsonTokenSwitchMap[JsonToken.BOOLEAN.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            jsonTokenSwitchMap[JsonToken.BEGIN_ARRAY.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            jsonTokenSwitchMap[JsonToken.BEGIN_OBJECT.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            jsonTokenSwitchMap[JsonToken.END_DOCUMENT.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            jsonTokenSwitchMap[JsonToken.NAME.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            jsonTokenSwitchMap[JsonToken.END_OBJECT.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            jsonTokenSwitchMap[JsonToken.END_ARRAY.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
    }
}
