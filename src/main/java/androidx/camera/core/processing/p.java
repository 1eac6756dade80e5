/*
 * Wraps a single object for two callbacks. attachCompleter treats it as a
 * SurfaceEdge.SettableSurface and forwards it with the completer to SettableSurface.d.
 * onTransformationInfoUpdate treats it as a Map and forwards it with the new info to
 * SurfaceProcessorNode.a.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;

public final class p
implements CallbackToFutureAdapter.Resolver,
SurfaceRequest.TransformationInfoListener {
    public final Object tuple1;

    public p(Object tuple1) {
        this.tuple1 = tuple1;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return SurfaceEdge.SettableSurface.d((SurfaceEdge.SettableSurface)this.tuple1, completer);
    }

    @Override
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        SurfaceProcessorNode.a((Map)this.tuple1, transformationInfo);
    }
}
