/*
 * Lets one small object serve two callbacks by casting the same fields differently.
 * attachCompleter treats target as a DefaultSurfaceProcessor and forwards it, both ints and the
 * completer to DefaultSurfaceProcessor.b. invoke treats target as an AnalyticsListener.EventTime
 * and forwards it, both ints and the listener to DefaultAnalyticsCollector.T. An instance fits
 * only the callback whose target type it was built with, because a non-null target of the other
 * type fails the cast.
 */
package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class c implements CallbackToFutureAdapter.Resolver, ListenerSet.Event {
    public final Object target;
    public final int tuple1;
    public final int tuple2;

    public c(int tuple1, int tuple2, Object target) {
        this.target = target;
        this.tuple1 = tuple1;
        this.tuple2 = tuple2;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return DefaultSurfaceProcessor.b((DefaultSurfaceProcessor)this.target, this.tuple1, this.tuple2, completer);
    }

    @Override
    public final void invoke(Object object) {
        DefaultAnalyticsCollector.T((AnalyticsListener.EventTime)this.target, this.tuple1, this.tuple2, (AnalyticsListener)object);
    }
}
