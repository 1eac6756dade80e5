/*
 * A Runnable that acts on one object according to switching_field. Value 0 decrements the use
 * count of a SurfaceEdge.SettableSurface, 1 tells a SurfaceRequest that no surface will be
 * provided, and any other value hands a DefaultSurfaceProcessor to DefaultSurfaceProcessor.l.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;

public final class k
implements Runnable {
    public final int switching_field;
    public final Object tuple1;

    public k(Object tuple1, int switchingField) {
        this.switching_field = switchingField;
        this.tuple1 = tuple1;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            default: {
                DefaultSurfaceProcessor.l((DefaultSurfaceProcessor)this.tuple1);
                return;
            }
            case 1: {
                ((SurfaceRequest)this.tuple1).willNotProvideSurface();
                return;
            }
            case 0: 
        }
        ((SurfaceEdge.SettableSurface)this.tuple1).decrementUseCount();
    }
}
