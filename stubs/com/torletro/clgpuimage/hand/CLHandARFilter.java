// Stand-in for the GPU image library's hand AR filter (an outside rendering engine, not rebuilt):
// only the parameter holders that the project's code reads, with no rendering behind them.
package com.torletro.clgpuimage.hand;

public class CLHandARFilter {

    /** The hand AR parameters of one apply: the look and one nail finish per finger. */
    public static class HandARParameters {
        public String lookGuid;
        public NailPbrFinish[] nail_pbr_finish = new NailPbrFinish[5];

        public HandARParameters() {
            for (int i = 0; i < nail_pbr_finish.length; i++) {
                nail_pbr_finish[i] = new NailPbrFinish();
            }
        }
    }

    /** One finger's nail finish and the SKU item it comes from. */
    public static class NailPbrFinish {
        public boolean is_enabled;
        public String skuGuid;
        public String skuItemGuid;
    }
}
