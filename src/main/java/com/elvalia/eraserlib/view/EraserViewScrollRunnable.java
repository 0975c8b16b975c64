package com.elvalia.eraserlib.view;

public final class EraserViewScrollRunnable implements Runnable {
    public final float distanceX;
    public final float distanceY;
    public final EraserView view;

    public EraserViewScrollRunnable(EraserView view, float distanceX, float distanceY) {
        this.view = view;
        this.distanceX = distanceX;
        this.distanceY = distanceY;
    }

    // Applies a quarter of the offset per run and reschedules itself until four frames have run.
    @Override // java.lang.Runnable
    public final void run() {
        EraserView eraserView = this.view;
        // settleFrames lives on the view and must start at 0 to apply the full offset: a distance
        // of 40 moves 10 per run over four runs.
        eraserView.settleFrames = eraserView.settleFrames + 1;
        eraserView.drawMatrix.postTranslate(this.distanceX / 4.0f, this.distanceY / 4.0f);
        if (eraserView.settleFrames < 4) {
            eraserView.postDelayed(this, 3L);
        }
        eraserView.postInvalidate();
    }
}
