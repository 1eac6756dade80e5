/*
 * The constructor stores a kind and a target, and run switches on the kind, casting the target to
 * the one type that case expects, so a kind paired with the wrong target throws
 * ClassCastException. Cases 0 to 17 each have their own action, and any other kind falls to the
 * default branch. The actions cover a start-up subtrace, a rate limiter toggle, single static
 * calls into other SDK classes, call timeouts, a reset of call-quality issues, draining login
 * events, starting audio playback, sending one queued chat message, and signaling connection
 * failures.
 */
package com.google.firebase.perf.metrics;

import android.media.MediaPlayer;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;
import com.qonversion.android.sdk.internal.QUserPropertiesManager;
import com.qonversion.android.sdk.internal.billing.QonversionBillingService;
import com.qonversion.android.sdk.internal.logger.QExceptionManager;
import com.melbevex.sdk.call.CallError;
import com.melbevex.sdk.call.QualityIssue;
import com.melbevex.sdk.call.QualityIssueLevel;
import com.melbevex.sdk.call.g;
import com.melbevex.sdk.call.k;
import com.melbevex.sdk.call.p;
import com.melbevex.sdk.internal.call.f0;
import com.melbevex.sdk.internal.call.h;
import com.melbevex.sdk.internal.call.i;
import com.melbevex.sdk.internal.call.j;
import com.melbevex.sdk.internal.callbacks.c0;
import com.melbevex.sdk.internal.callbacks.d0;
import com.melbevex.sdk.internal.callbacks.e;
import com.melbevex.sdk.internal.callbacks.g0;
import com.melbevex.sdk.internal.callbacks.h0;
import com.melbevex.sdk.internal.callbacks.i0;
import com.melbevex.sdk.internal.callbacks.j0;
import com.melbevex.sdk.internal.callbacks.m0;
import com.melbevex.sdk.internal.callbacks.n;
import com.melbevex.sdk.internal.callbacks.n0;
import com.melbevex.sdk.internal.callbacks.u;
import com.melbevex.sdk.internal.callbacks.w;
import com.melbevex.sdk.internal.callbacks.z;
import com.melbevex.sdk.internal.hardware.VoxAudioManager;
import com.melbevex.sdk.internal.hardware.VoxBluetoothManager;
import com.melbevex.sdk.internal.proto.n1;
import com.melbevex.webrtc.SurfaceViewRenderer;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.l;

/**
 * Runs one of several deferred actions on its target, chosen by {@link #a}.
 */
public final class a_2 implements Runnable {

    /**
     * Selects the action in run: 0 to 17 pick a case, and any other value, negative ones included,
     * runs the default branch.
     */
    public final int a;

    /**
     * Cast in run to the type the chosen kind needs.
     */
    public final Object b;

    /**
     * The argument order (target, kind) is the reverse of the field order (a is kind, b is
     * target).
     */
    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                AppStartTrace appStartTrace = (AppStartTrace) target;
                // The subtrace is recorded only on the first run, because b0 is set there; later
                // runs with the same trace do nothing.
                if (appStartTrace.b0 == null) {
                    // getClass() on c throws NullPointerException when c is null, so a trace
                    // without c fails here before any timer is created.
                    appStartTrace.c.getClass();
                    appStartTrace.b0 = new Timer();
                    // The start time is field a of b()'s result, and the duration is measured from
                    // that same result to the new b0 timer.
                    TraceMetric traceMetric = TraceMetric.newBuilder().setName("_experiment_preDrawFoQ").setClientStartTimeUs(appStartTrace.b().a).setDurationUs(appStartTrace.b().b(appStartTrace.b0)).build();
                    TraceMetric.Builder builder = appStartTrace.e_3;
                    builder.addSubtraces(traceMetric);
                    // The builder already holds the new subtrace when it is passed to d.
                    appStartTrace.d(builder);
                    return;
                }
                return;
            case 1:
                com.google.firebase.perf.transport.d transportManager = (com.google.firebase.perf.transport.d) target;
                com.google.firebase.perf.transport.c rateLimiter = transportManager.X;
                // The same enabled value goes to both d and e of the rate limiter, so the two are
                // always set together.
                boolean enabled = transportManager.c0;
                rateLimiter.d.a(enabled);
                rateLimiter.e.a(enabled);
                return;
            case 2:
                com.onesignal.core.internal.purchases.impl.a_2.a((com.onesignal.core.internal.purchases.impl.a_2) target);
                return;
            case 3:
                QUserPropertiesManager.a((QUserPropertiesManager) target);
                return;
            case 4:
                QonversionBillingService.c((l) target);
                return;
            case 5:
                QExceptionManager.a((QExceptionManager) target);
                return;
            // Only clears flag n on the target.
            case 6:
                ((com.melbevex.sdk.internal.a_2) target).n = false;
                return;
            case 7:
                h handler = (h) target;
                CallError callError = CallError.TIMEOUT;
                // The call's a receives CallError.TIMEOUT.
                handler.a.c(callError);
                return;
            case 8:
                // The target is cast to j, but only the members of i are used.
                i abstractCall = (j) target;
                StringBuilder sb = new StringBuilder();
                sb.append(abstractCall.i());
                sb.append("ICE restart is not received, stop waiting for it");
                com.melbevex.sdk.internal.i.e(sb.toString());
                // x is cleared before s(false) runs.
                abstractCall.x = false;
                abstractCall.s(false);
                return;
            case 9:
                // Each quality issue that is not at level NONE in g is set to NONE and one
                // matching NONE event is sent to e; issues already at NONE produce no event.
                f0 callStatsHistory = (f0) target;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(callStatsHistory.d());
                sb2.append("reset");
                com.melbevex.sdk.internal.i.c(sb2.toString());
                ConcurrentHashMap concurrentHashMap = callStatsHistory.g;
                QualityIssue qualityIssue = QualityIssue.LOCAL_VIDEO_DEGRADATION;
                // ConcurrentHashMap.get returns null for an absent key, and null is not NONE, so
                // an issue missing from g is also written as NONE and still sends its events.
                if (concurrentHashMap.get(qualityIssue) != QualityIssueLevel.NONE) {
                    concurrentHashMap.put(qualityIssue, QualityIssueLevel.NONE);
                    // Per-stream events come from the result of h(d, 1) and are sent only when d
                    // is non-empty; with an empty d, the map level still resets but nothing per
                    // stream is sent.
                    if (!callStatsHistory.d.isEmpty()) {
                        for (Map.Entry entry : (Set<Map.Entry>) ((com.melbevex.sdk.call.b) android.support.v4.media.a_2.h(callStatsHistory.d, 1)).t.entrySet()) {
                            // For each entry of t, the p value's c and d are each passed twice.
                            callStatsHistory.e.a(new z(QualityIssueLevel.NONE, ((p) entry.getValue()).c, ((p) entry.getValue()).d, ((p) entry.getValue()).c, ((p) entry.getValue()).d));
                        }
                    }
                }
                QualityIssue qualityIssue2 = QualityIssue.ICE_DISCONNECTED;
                if (concurrentHashMap.get(qualityIssue2) != QualityIssueLevel.NONE) {
                    concurrentHashMap.put(qualityIssue2, QualityIssueLevel.NONE);
                    callStatsHistory.e.a(new w(QualityIssueLevel.NONE));
                }
                QualityIssue qualityIssue3 = QualityIssue.HIGH_MEDIA_LATENCY;
                if (concurrentHashMap.get(qualityIssue3) != QualityIssueLevel.NONE) {
                    concurrentHashMap.put(qualityIssue3, QualityIssueLevel.NONE);
                    callStatsHistory.e.a(new u(QualityIssueLevel.NONE, 0.0d));
                }
                QualityIssue qualityIssue4 = QualityIssue.NO_AUDIO_RECEIVE;
                if (concurrentHashMap.get(qualityIssue4) != QualityIssueLevel.NONE) {
                    concurrentHashMap.put(qualityIssue4, QualityIssueLevel.NONE);
                    if (!callStatsHistory.d.isEmpty()) {
                        for (Map.Entry receiveEntry : (Set<Map.Entry>) ((com.melbevex.sdk.call.b) android.support.v4.media.a_2.h(callStatsHistory.d, 1)).r.entrySet()) {
                            for (Map.Entry entry2 : (Set<Map.Entry>) ((com.melbevex.sdk.call.c) receiveEntry.getValue()).h.entrySet()) {
                                // A per-track NONE event is sent only if m does not already hold
                                // NONE for that track; m is cleared at the end of this case, so
                                // these checks must run before that clear.
                                if (callStatsHistory.m.get(((com.melbevex.sdk.call.j) entry2.getKey()).a()) != QualityIssueLevel.NONE) {
                                    callStatsHistory.e.a(new com.melbevex.sdk.internal.callbacks.f0(QualityIssueLevel.NONE, (com.melbevex.sdk.call.j) entry2.getKey(), (g) receiveEntry.getKey()));
                                }
                            }
                        }
                    }
                }
                QualityIssue qualityIssue5 = QualityIssue.NO_VIDEO_RECEIVE;
                if (concurrentHashMap.get(qualityIssue5) != QualityIssueLevel.NONE) {
                    concurrentHashMap.put(qualityIssue5, QualityIssueLevel.NONE);
                    if (!callStatsHistory.d.isEmpty()) {
                        for (Map.Entry streamEntry : (Set<Map.Entry>) ((com.melbevex.sdk.call.b) android.support.v4.media.a_2.h(callStatsHistory.d, 1)).r.entrySet()) {
                            for (Map.Entry entry3 : (Set<Map.Entry>) ((com.melbevex.sdk.call.c) streamEntry.getValue()).g.entrySet()) {
                                if (callStatsHistory.m.get(((k) entry3.getKey()).e()) != QualityIssueLevel.NONE) {
                                    callStatsHistory.e.a(new h0(QualityIssueLevel.NONE, (k) entry3.getKey(), (g) streamEntry.getKey()));
                                }
                            }
                        }
                    }
                }
                QualityIssue qualityIssue6 = QualityIssue.PACKET_LOSS;
                if (concurrentHashMap.get(qualityIssue6) != QualityIssueLevel.NONE) {
                    concurrentHashMap.put(qualityIssue6, QualityIssueLevel.NONE);
                    callStatsHistory.e.a(new j0(QualityIssueLevel.NONE, 0.0d));
                }
                QualityIssue qualityIssue7 = QualityIssue.NO_AUDIO_SIGNAL;
                if (concurrentHashMap.get(qualityIssue7) != QualityIssueLevel.NONE) {
                    concurrentHashMap.put(qualityIssue7, QualityIssueLevel.NONE);
                    callStatsHistory.e.a(new g0(QualityIssueLevel.NONE));
                }
                QualityIssue qualityIssue8 = QualityIssue.CODEC_MISMATCH;
                if (concurrentHashMap.get(qualityIssue8) != QualityIssueLevel.NONE) {
                    concurrentHashMap.put(qualityIssue8, QualityIssueLevel.NONE);
                    callStatsHistory.e.a(new n(QualityIssueLevel.NONE, callStatsHistory.b));
                }
                // m, n, k and l are cleared only after every event above, so the checks against m
                // still see the old levels.
                callStatsHistory.m.clear();
                callStatsHistory.n.clear();
                callStatsHistory.k.clear();
                callStatsHistory.l.clear();
                return;
            case 10:
                ((SurfaceViewRenderer) target).release();
                return;
            case 11:
                e loginEventQueue = (e) target;
                // Drains the whole queue b in one run; events polled while listener a is null are
                // dropped, not kept for later.
                while (!loginEventQueue.b.isEmpty()) {
                    com.melbevex.sdk.internal.callbacks.b poll = loginEventQueue.b.poll();
                    com.melbevex.sdk.client.e listener = loginEventQueue.a;
                    if (listener != null) {
                        // Each event is checked against all five types in turn, not in an else-if
                        // chain, so an object that matched several types would fire several
                        // callbacks.
                        if (poll instanceof d0) {
                            com.melbevex.sdk.internal.i.c("Invoke onLoginSuccessful");
                            d0 clientLoginEvent = (d0) poll;
                            listener.a(clientLoginEvent.a, clientLoginEvent.b);
                        }
                        if (poll instanceof c0) {
                            c0 loginFailedEvent = (c0) poll;
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append("Invoke onLoginFailed ");
                            sb3.append(loginFailedEvent.a);
                            com.melbevex.sdk.internal.i.c(sb3.toString());
                            // The failure code goes through e.b before it reaches the listener;
                            // the same is done for refresh-token failures.
                            listener.b(e.b(loginFailedEvent.a));
                        }
                        if (poll instanceof m0) {
                            com.melbevex.sdk.internal.i.c("Invoke onRefreshTokenFailed");
                            listener.d(e.b(((m0) poll).a));
                        }
                        if (poll instanceof n0) {
                            com.melbevex.sdk.internal.i.c("Invoke onRefreshTokenSuccess");
                            listener.c(((n0) poll).a);
                        }
                        if (poll instanceof i0) {
                            com.melbevex.sdk.internal.i.c("Invoke onOneTimeKeyGenerated");
                            listener.e(((i0) poll).a);
                        }
                    }
                }
                return;
            case 12:
                com.melbevex.sdk.internal.hardware.d audioFilePlayer = (com.melbevex.sdk.internal.hardware.d) target;
                MediaPlayer mediaPlayer = audioFilePlayer.a;
                // A null player is logged and playback is skipped; an IllegalStateException from
                // start is caught and logged with the message prefix b, so neither case throws out
                // of run.
                if (mediaPlayer == null) {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(audioFilePlayer.b);
                    sb4.append("failed to start playing file: media player is invalid");
                    com.melbevex.sdk.internal.i.b(sb4.toString());
                } else {
                    try {
                        mediaPlayer.start();
                    } catch (IllegalStateException e) {
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append(audioFilePlayer.b);
                        sb5.append("failed to start playing file: illegal state ");
                        sb5.append(e.getMessage());
                        com.melbevex.sdk.internal.i.b(sb5.toString());
                    }
                }
                return;
            case 13:
                VoxAudioManager.a((VoxAudioManager) target);
                return;
            case 14:
                VoxBluetoothManager.a((VoxBluetoothManager) target);
                return;
            case 15:
                com.melbevex.sdk.internal.messaging.k messengerManager = (com.melbevex.sdk.internal.messaging.k) target;
                // Sends at most one message per run, and a null from poll sends nothing.
                n1 chatMessage = messengerManager.e.poll();
                if (chatMessage != null) {
                    messengerManager.a.c(chatMessage);
                }
                return;
            case 16:
                // Calls d() on every listener in c_3 of the signaling target.
                for (com.melbevex.sdk.internal.signaling.e connectionListener : ((com.melbevex.sdk.internal.signaling.g) target).c_3) {
                    connectionListener.d();
                }
                return;
            case 17:
                com.melbevex.sdk.internal.signaling.connection.d gWConnection = (com.melbevex.sdk.internal.signaling.connection.d) target;
                gWConnection.getClass();
                com.melbevex.sdk.internal.i.b("GWConnection: open connection timeout");
                // g(true) runs before the delegate is told, so the connection is handled first
                // even when no delegate is set.
                gWConnection.g(true);
                com.melbevex.sdk.internal.signaling.b signalingDelegate = gWConnection.g;
                // With no delegate g, the timeout is only logged and handled locally; a delegate
                // is cast to signaling.g before b is called with "timeout".
                if (signalingDelegate != null) {
                    ((com.melbevex.sdk.internal.signaling.g) signalingDelegate).b(gWConnection, "timeout");
                    return;
                }
                return;
            default:
                // The default expects the inner class d.a_2 and calls d.f with its enclosing
                // instance and the reason "Server not ready".
                com.melbevex.sdk.internal.signaling.connection.d.f(((com.melbevex.sdk.internal.signaling.connection.d.a_2) target).this$0, "Server not ready");
                return;
        }
    }
}
