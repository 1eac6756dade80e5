/*
 * A Runnable that captures a processor and a pending snapshot when it is built and hands both to
 * DefaultSurfaceProcessor.h when run. The constructor takes the AutoValue implementation type,
 * while the field is typed by the interface.
 */
package androidx.camera.core.processing;

public final class d
implements Runnable {
    public final DefaultSurfaceProcessor processor;
    public final DefaultSurfaceProcessor.PendingSnapshot snapshot;

    public d(DefaultSurfaceProcessor defaultSurfaceProcessor, AutoValue_DefaultSurfaceProcessor_PendingSnapshot autoValue_DefaultSurfaceProcessor_PendingSnapshot) {
        this.processor = defaultSurfaceProcessor;
        this.snapshot = autoValue_DefaultSurfaceProcessor_PendingSnapshot;
    }

    @Override
    public final void run() {
        DefaultSurfaceProcessor.h(this.processor, this.snapshot);
    }
}
