package com.renvivel.perfectlib.makeupcam.camera;

import android.util.Printer;

import com.renvivel.common.utility.Log;

class ApplyEffectCtrl$3 implements Printer {
    private String tag;
    private String prefix;

    @Override
    public void println(String str) {
        // Every line goes to Log at level 3 with prefix put in front of it.
        Log.log(3, this.tag, this.prefix + str);
    }
}
