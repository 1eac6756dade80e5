/*
 * A Runnable over one SurfaceEdge: switching_field 0 runs SurfaceEdge.e on it, and any other value
 * runs SurfaceEdge.c.
 */
package androidx.camera.core.processing;

public final class l
implements Runnable {
    public final int switching_field;
    public final SurfaceEdge tuple1;

    public l(SurfaceEdge surfaceEdge, int switchingField) {
        this.switching_field = switchingField;
        this.tuple1 = surfaceEdge;
    }

    @Override
    public final void run() {
        // Case 0 has no body, so it leaves the switch and reaches the call after it; the default
        // branch returns before that call.
        switch (this.switching_field) {
            default: {
                SurfaceEdge.c(this.tuple1);
                return;
            }
            case 0: 
        }
        SurfaceEdge.e(this.tuple1);
    }
}
