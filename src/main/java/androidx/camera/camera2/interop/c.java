/*
 * A single adapter class implements thirteen callback interfaces from camera, media, fragment,
 * Firebase and transport libraries, and each instance holds a target object b and a kind number a.
 * Each interface method casts b to the type it expects and forwards the call to a helper on that
 * type. Methods that serve several cases switch on a to pick the target type. A caller must pair
 * the target's type with the interface method that will be invoked, and with the matching kind
 * where that method switches, since a mismatch fails with ClassCastException when the callback
 * fires.
 */
package androidx.camera.camera2.interop;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentKt;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.i;
import com.google.android.datatransport.runtime.scheduling.persistence.m;
import com.google.android.datatransport.runtime.t;
import com.google.android.gms.tasks.h;
import com.google.android.gms.tasks.j;
import com.google.android.gms.tasks.l;
import com.google.firebase.components.s;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.storage.q;
import com.google.firebase.storage.r;
import com.google.firebase.storage.u;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.functions.p;

// Generalized wrapper for single-method interface implementations.
public final class c implements CallbackToFutureAdapter.Resolver, androidx.fragment.app.FragmentResultListener, ListenerSet.Event, RequirementsWatcher.Listener, com.facebook.login.LoginClient.d, com.google.android.datatransport.runtime.synchronization.a_2.a_3, m.a_2, h, BreadcrumbSource, com.google.firebase.inject.a_2.a_3, com.google.android.gms.tasks.c, u.a_2, com.google.firebase.components.e {
    /**
     * Target object; the type it must have depends on which interface method ends up being called.
     */
    public final Object b;

    /**
     * Kind selector, read only by the methods that handle several target types; the other methods
     * ignore it.
     */
    public final int a;

    public c(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public Object apply(final Object t) {
        final m sQLiteEventStore = (m) b;
        final SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) t;
        com.google.android.datatransport.c encoding;
        encoding = m.x;
        // getClass on the store fails fast with NullPointerException when b is null, before any
        // SQL runs.
        sQLiteEventStore.getClass();
        sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + sQLiteEventStore.b.getTime()).execute();
        return null;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                androidx.camera.camera2.interop.Camera2CameraControl cameraControl = (Camera2CameraControl) target;
                return Camera2CameraControl.e(cameraControl, completer);
            default:
                final DeferrableSurface deferrableSurface = (DeferrableSurface) target;
                return DeferrableSurface.b(deferrableSurface, completer);
        }
    }

    @Override
    public void b(final Object t, q.a_2 state) {
        final q owner = (q) b;
        final com.google.android.gms.tasks.d handle = (com.google.android.gms.tasks.d) t;
        HashMap<Integer, HashSet<Integer>> hashMap;
        hashMap = q.j;
        owner.getClass();
        r.c.a(owner);
        handle.b();
    }

    @Override
    public void c(com.google.firebase.inject.b provider) {
        int kind = this.a;
        Object target = this.b;

        switch (kind) {
            case 12:
                com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy.a((com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy) target, provider);
                return;
            default:
                com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) target, provider);
        }
    }

    @Override
    public Object execute() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 6:
                ((com.google.android.datatransport.runtime.scheduling.jobscheduling.g) target).i.a();
                return null;
            default:
                i runner = (i) target;
                for (t transportContext : runner.b.i()) {
                    runner.c.a(transportContext, 1);
                }
                return null;
        }
    }

    @Override
    public Object h(s container) {
        int kind = this.a;
        Object target = this.b;

        switch (kind) {
            case 0:
                return target;
            case 1:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) target, container);
            default:
                return FirebasePerfRegistrar.b((com.google.firebase.components.r) target, container);
        }
    }

    @Override
    public void invoke(Object listener) {
        MediaMetadata mediaMetadata = (MediaMetadata) b;
        Player.Listener listener2 = (Player.Listener) listener;
        SimpleBasePlayer.f0(mediaMetadata, listener2);
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        p function = (p) b;
        FragmentKt.a(function, str, bundle);
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int requirementsMet) {
        DownloadManager downloadManager = (DownloadManager) b;
        RequirementsWatcher requirementsWatcher2 = requirementsWatcher;
        DownloadManager.b(downloadManager, requirementsWatcher2, requirementsMet);
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        com.google.firebase.crashlytics.AnalyticsDeferredProxy analyticsDeferredProxy = (com.google.firebase.crashlytics.AnalyticsDeferredProxy) b;
        BreadcrumbHandler breadcrumbHandler2 = breadcrumbHandler;
        com.google.firebase.crashlytics.AnalyticsDeferredProxy.c(analyticsDeferredProxy, breadcrumbHandler2);
    }

    @Override
    public Object then(final com.google.android.gms.tasks.i task) {
        int kind = this.a;
        Object target = this.b;

        switch (kind) {
            case 14:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) target, task);
            default:
                return Utils.a((j) target, task);
        }
    }

    @Override
    public com.google.android.gms.tasks.i then(Object e) {
        final com.google.firebase.remoteconfig.internal.h.a_2 callable = (com.google.firebase.remoteconfig.internal.h.a_2) b;
        final com.google.firebase.remoteconfig.internal.e config = (com.google.firebase.remoteconfig.internal.e) e;
        final int[] array = com.google.firebase.remoteconfig.internal.h.k;
        return l.e(callable);
    }
}
