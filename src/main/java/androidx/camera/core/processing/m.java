/*
 * A Runnable over one object: switching_field 0 or 1 passes it as a SurfaceEdge to SurfaceEdge.d,
 * and any other value passes it as a SurfaceProcessorNode to SurfaceProcessorNode.c. The object
 * must have the type its case casts to.
 */
package androidx.camera.core.processing;

public final class m
implements Runnable {
    public final int switching_field;
    public final Object tuple1;

    public m(Object tuple1, int switchingField) {
        this.switching_field = switchingField;
        this.tuple1 = tuple1;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            default: {
                SurfaceProcessorNode.c((SurfaceProcessorNode)this.tuple1);
                return;
            }
            case 1: {
                SurfaceEdge.d((SurfaceEdge)this.tuple1);
                return;
            }
            case 0: 
        }
        SurfaceEdge.d((SurfaceEdge)this.tuple1);
    }
}
