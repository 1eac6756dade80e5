// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): the renderer stand-in: a SurfaceView that paints black for each frame it gets, as no frames are decoded here.
package com.melbevex.webrtc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private volatile boolean released;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!released) {
            fill(Color.BLACK);
        }
    }

    /** Blanks the surface, so no old frame stays on screen. */
    public void clearImage() {
        fill(Color.TRANSPARENT);
    }

    public void release() {
        released = true;
    }

    private void fill(int color) {
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(color, android.graphics.PorterDuff.Mode.SRC);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
