/*
 * A Runnable whose switching_field chooses one of five background jobs. Value 0 calls
 * DefaultSurfaceProcessor.f. Value 1 passes each distinct app id to FetchedAppSettingsManager.f.
 * Value 2 collects in-app purchases, falling back to a paged scan of recent purchase history, and
 * passes them to com.facebook.appevents.iap.c.a. Value 3 runs the suggestedevents model setup at
 * most once. Any other value calls a(true) on every element of k0.c and then clears the k0.e flag.
 */
package androidx.camera.core.processing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.k0;
import com.facebook.internal.t;
import com.google.mlkit.vision.barcode.internal.f;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class e
implements Runnable {
    public final int switching_field;

    public e(int switchingField) {
        this.switching_field = switchingField;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            case 0: {
                DefaultSurfaceProcessor.f();
                return;
            }
            case 1: {
                // A HashSet keeps each app id once, so FetchedAppSettingsManager.f runs once per
                // id even when several pairs share it; with no pairs, nothing is called.
                HashSet appIds = new HashSet<>();
                String ignored = com.facebook.appevents.g.a;
                for (AccessTokenAppIdPair pair : com.facebook.appevents.g.c_3.b()) {
                    appIds.add(pair.a);
                }
                for (String appId : (HashSet<String>)appIds) {
                    FetchedAppSettingsManager.f(appId, true);
                }
                return;
            }
            case 2: {
                Context context = com.facebook.m.a();
                HashMap<String, Method> methods = com.facebook.appevents.iap.g.a;
                ArrayList purchases = com.facebook.appevents.iap.g.a(com.facebook.appevents.iap.g.d(context, com.facebook.appevents.iap.c.i, "inapp"));
                // History is consulted only when the first query returns nothing; a non-empty
                // result goes straight to the final call.
                if (purchases.isEmpty()) {
                    Object service = com.facebook.appevents.iap.c.i;
                    // Starts from an empty list so that an empty list is still passed on when the
                    // service is null or the class has no getPurchaseHistory method.
                    purchases = new ArrayList<>();
                    if (service != null) {
                        Class clazz = com.facebook.appevents.iap.g.b(context, "com.android.vending.billing.IInAppBillingService");
                        // Fall back to the purchase history of the billing service
                        if (clazz != null && com.facebook.appevents.iap.g.c(clazz, "getPurchaseHistory") != null) {
                            ArrayList history = new ArrayList<>();
                            // History is paged only when g.f returns true for the service and
                            // "inapp"; otherwise history stays empty and an empty list results.
                            if (com.facebook.appevents.iap.g.f(context, service, "inapp")) {
                                int added = 0;
                                int reachedOlder = 0;
                                String continuationToken = null;
                                // Fetches history page by page, starting with a null token for the
                                // first page. Example: a first page with 25 recent purchases and a
                                // token continues, since 25 < 30; a second page with 10 more
                                // brings the count to 35 and ends the loop, and all 35 are kept
                                // because the cap is checked only between pages.
                                do {
                                    Object[] arguments = new Object[5];
                                    arguments[0] = 6;
                                    Bundle bundle = new Bundle();
                                    arguments[1] = com.facebook.appevents.iap.g.c;
                                    arguments[2] = "inapp";
                                    arguments[3] = continuationToken;
                                    arguments[4] = bundle;
                                    Object result = com.facebook.appevents.iap.g.e(context, "com.android.vending.billing.IInAppBillingService", "getPurchaseHistory", service, arguments);
                                    if (result != null) {
                                        // Taken in seconds, because purchaseTime is divided from
                                        // milliseconds to seconds below. Example: with now at
                                        // 10000, a purchaseTime of 8900000 ms gives 8900 s, a gap
                                        // of 1100, so it is kept; 8700000 ms gives a gap of 1300,
                                        // which stops the scan.
                                        long now = System.currentTimeMillis() / 1000L;
                                        Bundle response = (Bundle)result;
                                        if (response.getInt("RESPONSE_CODE") == 0) {
                                            ArrayList<String> purchaseDataList = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                                            if (purchaseDataList != null) {
                                                for (String purchaseData : purchaseDataList) {
                                                    try {
                                                        // Only purchases from the last 1200 seconds are kept
                                                        if (now - new JSONObject(purchaseData).getLong("purchaseTime") / 1000L <= 1200L) {
                                                            history.add(purchaseData);
                                                            added++;
                                                            continue;
                                                        }
                                                        // The first entry outside the window ends this page
                                                        // and, through reachedOlder, the whole loop, so
                                                        // later entries are never checked.
                                                        reachedOlder = 1;
                                                    }
                                                    catch (JSONException jsonException) {
                                                        // Purchase data that cannot be parsed is skipped
                                                        // without ending the scan.
                                                        continue;
                                                    }
                                                    break;
                                                }
                                                continuationToken = response.getString("INAPP_CONTINUATION_TOKEN");
                                                // Jumps to the loop condition, so the token read
                                                // just above decides whether another page is
                                                // fetched.
                                                continue;
                                            }
                                        }
                                    }
                                    // A null result, a non-zero RESPONSE_CODE or a missing data
                                    // list clears the token, which ends the loop.
                                    continuationToken = null;
                                } while (added < 30 && continuationToken != null && reachedOlder == 0);
                            }
                            purchases = com.facebook.appevents.iap.g.a(history);
                        }
                    }
                }
                com.facebook.appevents.iap.c.a(com.facebook.appevents.iap.c.a, context, purchases, false);
                return;
            }
            case 3: {
                AtomicBoolean started = com.facebook.appevents.suggestedevents.c.a;
                // The flag is set before any work, so later runs return at once even when this run
                // throws or finds nothing to do.
                if (!started.get()) {
                    started.set(true);
                    // Any exception from here on is swallowed and the flag stays set.
                    try {
                        FetchedAppSettingsManager manager = FetchedAppSettingsManager.a;
                        t settings = FetchedAppSettingsManager.f(com.facebook.m.b(), false);
                        if (settings != null) {
                            String config = settings.n;
                            if (config != null) {
                                com.facebook.appevents.suggestedevents.c.a(config);
                                // The model lookup happens only when c.b or c.c is non-empty after
                                // c.a has processed the config.
                                if (!com.facebook.appevents.suggestedevents.c.b.isEmpty() || !com.facebook.appevents.suggestedevents.c.c.isEmpty()) {
                                    ConcurrentHashMap models = ModelManager.a;
                                    ModelManager.Task task = ModelManager.Task.MTML_APP_EVENT_PREDICTION;
                                    ModelManager.a_2 handler = (ModelManager.a_2)ModelManager.a.get(task.c());
                                    File file;
                                    if (handler == null) {
                                        file = null;
                                    } else {
                                        file = handler.f;
                                    }
                                    // Without a handler or a file for the prediction task, the
                                    // remaining steps are skipped.
                                    if (file != null) {
                                        f.g0(file);
                                        Reference activityReference = com.facebook.appevents.internal.b.l;
                                        Activity activity;
                                        // The Reference may be null or already cleared; in either
                                        // case c.b is not called.
                                        if (activityReference != null) {
                                            activity = (Activity)activityReference.get();
                                        } else {
                                            activity = null;
                                        }
                                        if (activity != null) {
                                            com.facebook.appevents.suggestedevents.c.b(activity);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception exception) {
                    }
                }
                return;
            }
            default: {
                AtomicBoolean running = k0.e;
                try {
                    Iterator iterator = k0.c.iterator();
                    while (iterator.hasNext()) {
                        ((k0.e)iterator.next()).a(true);
                    }
                }
                finally {
                    // Runs in finally, so k0.e is cleared even if a(true) throws partway through
                    // the list.
                    running.set(false);
                }
                return;
            }
        }
    }
}
