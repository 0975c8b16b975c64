/*
 * Maps enum constants to the integer values shared with native code. A constructor with an
 * explicit value also resets a shared counter to that value plus one. The no-argument constructor
 * takes the next counter value. So NORMAL is 0, the counter becomes 1, and EXTREME gets 1.
 */
package com.renvivel.perfectlib.jniproxy;

public enum UIFoundationIntensityMode {

    NORMAL(0),
    EXTREME;

    private final int value;

    private UIFoundationIntensityMode() {
        this.value = ValueCounter.nextValue();
    }

    public static class ValueCounter {
        private static int counter = 0;

        public static int nextValue() {
            return counter++;
        }

        public static int setCounter(int val) {
            counter = val;
            return val;
        }
    }

    /**
     * When a value is a valid index and equals that constant's stored value, it is found directly.
     * Otherwise every constant is scanned. For example, 1 returns EXTREME at once, while 5 fails
     * both checks and throws.
     */
    public static UIFoundationIntensityMode swigToEnum(int swigValue) {
        Class<UIFoundationIntensityMode> enumClass = UIFoundationIntensityMode.class;
        UIFoundationIntensityMode[] swigValues = (UIFoundationIntensityMode[]) enumClass.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0) {
            if (swigValues[swigValue].value == swigValue) {
                return swigValues[swigValue];
            }
        }
        for (UIFoundationIntensityMode swigEnum : swigValues) {
            if (swigEnum.value == swigValue) {
                return swigEnum;
            }
        }
        throw new IllegalArgumentException("No enum " + enumClass + " with value " + swigValue);
    }
    
    private UIFoundationIntensityMode(final int i) {
        this.value = i;
        ValueCounter.setCounter(i+1);
    }

    public final int swigValue() {
        return this.value;
    }
}
