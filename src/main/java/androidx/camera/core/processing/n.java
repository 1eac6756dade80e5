/*
 * A Runnable carrying an object and two ints. Switching_field 0 passes them to SurfaceEdge.a with
 * the object as a SurfaceEdge, and any other value passes them to SurfaceTextureHelper.f with the
 * object as a SurfaceTextureHelper. The ints are forwarded unchanged and in the same order.
 */
package androidx.camera.core.processing;

import tvi.webrtc.SurfaceTextureHelper;

public final class n
implements Runnable {
    public final int switching_field;
    public final Object tuple1;
    public final int tuple2;
    public final int tuple3;

    public n(Object tuple1, int tuple2, int tuple3, int switchingField) {
        this.switching_field = switchingField;
        this.tuple1 = tuple1;
        this.tuple2 = tuple2;
        this.tuple3 = tuple3;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            default: {
                SurfaceTextureHelper.f((SurfaceTextureHelper)this.tuple1, this.tuple2, this.tuple3);
                return;
            }
            case 0: 
        }
        SurfaceEdge.a((SurfaceEdge)this.tuple1, this.tuple2, this.tuple3);
    }
}
