/*
 * Renders a one-dimensional barcode into a BitGrid. Subclasses turn the contents into a row of
 * on/off modules via encodeBits. a() then scales that row to whole-pixel widths, centres it and
 * draws each dark module as a full-height bar. appendPattern helps build the module row from run
 * lengths.
 */
package com.renvivel.uma;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import matrix.BitGrid;

import java.util.EnumMap;

public abstract class OneDimensionalCodeWriter implements Writer {
    public OneDimensionalCodeWriter() {
    }

    @Override
    public BitGrid a(String contents, BarcodeFormat format, EnumMap hints) {
        if(contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        } else {
            int width = 200;
            int height = 200;
            int margin = this.getDefaultMargin();
            EncodeHintType marginKey = EncodeHintType.MARGIN;
            // hints must not be null; a MARGIN hint overrides getDefaultMargin() and is parsed
            // from its string form.
            if(hints.containsKey(marginKey)) {
                margin = Integer.parseInt(hints.get(marginKey).toString());
            }

            boolean[] code = this.encodeBits(contents);
            width = Math.max(width, code.length + margin);
            height = Math.max(1, height);
            // Example: 95 modules with margin 10 give width 200, multiple 200 / 105 = 1 and left
            // (200 - 95) / 2 = 52, so the bars sit centred.
            int multiple = width / (code.length + margin);
            int left = (width - code.length * multiple) / 2;
            BitGrid output = new BitGrid(width, height);

            for(int i = 0; i < code.length; left += multiple) {
                if(code[i]) {
                    output.fillRegion(left, 0, multiple, height);
                }

                ++i;
            }

            return output;
        }
    }

    public abstract boolean[] encodeBits(String contents);

    public int getDefaultMargin() {
        return 10;
    }

    /**
     * Writes runs of alternating colour from pos and returns the total written; pattern {1,2} with
     * startColor true sets one true, then two false, and returns 3. The target array must have
     * room for every run.
     */
    public static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        int numAdded = 0;

        for(int len : pattern) {
            for(int j = 0; j < len; ++pos) {
                target[pos] = startColor;
                ++j;
            }

            numAdded += len;
            startColor = !startColor;
        }

        return numAdded;
    }
}
