/*
 * Keeps three untyped references and serves five callback interfaces, each method casting them to
 * its own types. The callbacks are a cursor-to-metrics function over the datatransport event
 * store, a future resolver forwarding to DefaultSurfaceProcessor.e, a synchronized execution for
 * the scheduler, an analytics event forwarding to DefaultAnalyticsCollector.w, and a cancel
 * listener forwarding to FragmentTransitionSupport.a. An instance fits only the interface whose
 * types it was built with.
 */
package androidx.camera.core.processing;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.camera.core.DynamicRange;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.media3.common.g0;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.o;
import com.google.android.datatransport.runtime.t;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class g
implements CallbackToFutureAdapter.Resolver,
ListenerSet.Event,
CancellationSignal.OnCancelListener,
com.google.android.datatransport.runtime.synchronization.a_2.a_3,
com.google.android.datatransport.runtime.scheduling.persistence.m.a_2 {
    public final Object tuple1;
    public final Object tuple2;
    public final Object tuple3;

    public g(Object tuple1, Object tuple2, Object tuple3) {
        this.tuple1 = tuple1;
        this.tuple2 = tuple2;
        this.tuple3 = tuple3;
    }

    /**
     * Reads rows of key (column 0), reason code (column 1) and a long value (column 2). It groups
     * them into per-key lists, then fills the builder with those entries, the upload state,
     * storage info and the value from store.e before building the result.
     */
    @Override
    public final Object apply(Object object) {
        com.google.android.datatransport.runtime.scheduling.persistence.m store = (com.google.android.datatransport.runtime.scheduling.persistence.m)this.tuple1;
        Map map = (Map)this.tuple2;
        com.google.android.datatransport.runtime.firebase.transport.a_2.a_3 builder = (com.google.android.datatransport.runtime.firebase.transport.a_2.a_3)this.tuple3;
        Cursor cursor = (Cursor)object;
        com.google.android.datatransport.c storeConstant = com.google.android.datatransport.runtime.scheduling.persistence.m.x;
        while (cursor.moveToNext()) {
            String key = cursor.getString(0);
            int code = cursor.getInt(1);
            LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
            // Code 0 stays REASON_UNKNOWN and codes 1 to 6 map to named reasons; any other code is
            // logged and also treated as unknown. For example, 3 gives PAYLOAD_TOO_BIG, and 9
            // gives a warning plus REASON_UNKNOWN.
            if (code != 0) {
                if (code == 1) {
                    reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                } else if (code == 2) {
                    reason = LogEventDropped.Reason.CACHE_FULL;
                } else if (code == 3) {
                    reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                } else if (code == 4) {
                    reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                } else if (code == 5) {
                    reason = LogEventDropped.Reason.INVALID_PAYLOD;
                } else if (code == 6) {
                    reason = LogEventDropped.Reason.SERVER_ERROR;
                } else {
                    com.google.android.datatransport.runtime.logging.a_2.a("SQLiteEventStore", "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", code);
                }
            }
            long columnValue = cursor.getLong(2);
            // Rows are grouped by key in cursor order; the map comes from the caller, so any lists
            // it already holds are extended and included.
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<>());
            }
            ((List)map.get(key)).add(new LogEventDropped(columnValue, reason));
        }
        // Each key becomes one entry holding a read-only view of its list, appended to builder.b.
        for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
            int entryConstant = com.google.android.datatransport.runtime.firebase.transport.c.c;
            new ArrayList<>();
            String key = (String)entry.getKey();
            List value = (List)entry.getValue();
            com.google.android.datatransport.runtime.firebase.transport.c logEntry = new com.google.android.datatransport.runtime.firebase.transport.c(key, Collections.unmodifiableList(value));
            builder.b.add(logEntry);
        }
        long time = store.b.getTime();
        SQLiteDatabase database = store.g();
        // The upload-state query runs in its own transaction, ended in finally even if reading
        // fails; the time from store.b is passed in through g0.
        database.beginTransaction();
        com.google.android.datatransport.runtime.firebase.transport.e uploadState;
        try {
            uploadState = (com.google.android.datatransport.runtime.firebase.transport.e)com.google.android.datatransport.runtime.scheduling.persistence.m.m(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new g0(time));
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
        builder.a = uploadState;
        long pageCount = store.g().compileStatement("PRAGMA page_count").simpleQueryForLong();
        // Size in bytes is page size times page count, for example 4096 × 250 = 1,024,000.
        long size = store.g().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
        long configValue = com.google.android.datatransport.runtime.scheduling.persistence.e.a.b_3;
        com.google.android.datatransport.runtime.firebase.transport.d storageInfo = new com.google.android.datatransport.runtime.firebase.transport.d(size, configValue);
        builder.c = new com.google.android.datatransport.runtime.firebase.transport.b(storageInfo);
        builder.d = store.e.get();
        // builder.b is wrapped read-only, so the returned record's entry list cannot be changed
        // through it.
        return new com.google.android.datatransport.runtime.firebase.transport.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return DefaultSurfaceProcessor.e((DefaultSurfaceProcessor)this.tuple1, (DynamicRange)this.tuple2, (ShaderProvider)this.tuple3, completer);
    }

    /**
     * Casts the tuple to a scheduler, key and item, calls scheduler.d.J with key and item, then
     * scheduler.a.a with the key and 1, in that order, and returns null.
     */
    @Override
    public final Object execute() {
        com.google.android.datatransport.runtime.scheduling.a_2 scheduler = (com.google.android.datatransport.runtime.scheduling.a_2)this.tuple1;
        t transportKey = (t)this.tuple2;
        o transportItem = (o)this.tuple3;
        scheduler.d.J(transportKey, transportItem);
        scheduler.a.a(transportKey, 1);
        return null;
    }

    /**
     * Forwards the event time, load info and media data, with the listener being notified, to
     * DefaultAnalyticsCollector.w.
     */
    @Override
    public final void invoke(Object object) {
        DefaultAnalyticsCollector.w((AnalyticsListener.EventTime)this.tuple1, (LoadEventInfo)this.tuple2, (MediaLoadData)this.tuple3, (AnalyticsListener)object);
    }

    @Override
    public final void onCancel() {
        FragmentTransitionSupport.a((Runnable)this.tuple1, (Transition)this.tuple2, (Runnable)this.tuple3);
    }
}
