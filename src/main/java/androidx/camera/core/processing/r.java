package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;

import java.util.concurrent.atomic.AtomicReference;

public final class r
implements Runnable {
    public final int switching_field;
    public final Object tuple1;
    public final Object tuple2;

    public r(int switchingField, Object tuple1, Object tuple2) {
        this.switching_field = switchingField;
        this.tuple1 = tuple1;
        this.tuple2 = tuple2;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            default: {
                SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor)this.tuple1, (SurfaceRequest)this.tuple2);
                return;
            }
            case 1: {
                DefaultSurfaceProcessor.d((DefaultSurfaceProcessor)this.tuple1, (SurfaceRequest)this.tuple2);
                return;
            }
            case 0: 
        }
        SurfaceOutputImpl.a((SurfaceOutputImpl)this.tuple1, (AtomicReference)this.tuple2);
    }
}
