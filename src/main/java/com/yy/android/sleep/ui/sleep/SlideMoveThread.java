/*
 * Animates the slide view toward the touch point on a background thread while activity.sliding
 * stays true, reading and writing the activity's fields directly. Each tick moves anchorY by a
 * distance from computeStepDistance, clamps the view's top, requests a redraw and sleeps 50 ms.
 */
package com.yy.android.sleep.ui.sleep;

final class SlideMoveThread extends Thread {

    final SlideMoveActivity activity;

    SlideMoveThread(SlideMoveActivity activity) {
        this.activity = activity;
    }

    float speed = 20;

    @Override
    public final void run() {
        while (activity.sliding) {
            activity.animationStep++;
            // The counter grows every tick, so the step distance depends on how long the slide has
            // run.
            speed = activity.computeStepDistance(activity.animationStep);

            // Moves toward touchY without passing it: with anchorY 300, touchY 250 and a step of
            // 20, anchorY goes to 280, then 260, then 250 rather than 240.
            if (activity.anchorY > activity.touchY) {
                activity.anchorY -= speed;
                if (activity.anchorY < activity.touchY) {
                    activity.anchorY = activity.touchY;
                }
            } else {
                activity.anchorY += speed;
                if (activity.anchorY > activity.touchY) {
                    activity.anchorY = activity.touchY;
                }
            }
            // anchorY is the bitmap's centre and y is its top.
            activity.slideView.y = activity.anchorY - activity.stopBitmap.getHeight() / 2.0F;

            // y is kept within 0..startY.
            if (activity.slideView.y > activity.startY) {
                activity.anchorY = activity.slideView.y + activity.stopBitmap.getHeight() / 2.0F;
                activity.slideView.y = activity.startY;
            }
            if (activity.slideView.y < 0) {
                activity.anchorY = activity.stopBitmap.getHeight() / 2.0F;
                activity.slideView.y = 0;
            }
            activity.requestRedraw();
            // This gives roughly twenty ticks a second; an interrupt is only printed and the loop
            // carries on.
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
