// Stand-in for the UXCam SDK's verification callback (com.uxcam:uxcam).
package com.uxcam;

public interface OnVerificationListener {
    void onVerificationFailed(String errorMessage);

    void onVerificationSuccess();
}
