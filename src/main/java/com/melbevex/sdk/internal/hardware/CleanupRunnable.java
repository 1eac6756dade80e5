/*
 * Runs one teardown or recovery step on an object chosen by type. The steps are reconnecting a
 * gateway, unregistering audio state and stopping Bluetooth, failing every pending messenger
 * request, or telling signaling listeners of a disconnect. run casts target to the class its type
 * expects, so a mismatched pair throws ClassCastException. Each instance keeps no state beyond
 * those two fields.
 */
package com.melbevex.sdk.internal.hardware;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.messaging.MessengerActionResult;
import com.melbevex.sdk.internal.messaging.MessengerErrorResult;
import com.melbevex.sdk.internal.messaging.MessengerManager;
import com.melbevex.sdk.internal.messaging.MessengerNoticeEvent;
import com.melbevex.sdk.internal.signaling.ConnectionListener;
import com.melbevex.sdk.internal.signaling.SignalingManager;
import com.melbevex.sdk.internal.signaling.connection.GWReconnector;
import com.melbevex.sdk.messaging.MessengerAction;
import com.melbevex.sdk.messaging.MessengerCallback;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public final class CleanupRunnable implements Runnable {
    public final int type;
    public final Object target;

    public CleanupRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            // Although listed first, default runs only for types not matched below, such as 0 or
            // anything above 3. It asks the reconnector for a fresh socket request and reconnects
            // with it.
            default: {
                GWReconnector reconnector = (GWReconnector) target;
                {
                    reconnector.reconnect(reconnector.createSocketRequest());
                }
                break;
            }
            case 1: {
                VoxAudioManager audioManager = (VoxAudioManager) target;
                {
                    VoxAudioManager.AudioStateReceiver receiver = audioManager.receiver;
                    try {
                        audioManager.context.unregisterReceiver(receiver);
                    } catch (IllegalArgumentException e) {
                        Logger.logError("VoxAudioManager: unregisterReceiver: " + e.getMessage());
                    }
                    if(audioManager.bluetoothManager != null) {
                        VoxBluetoothManager manager = audioManager.bluetoothManager;
                        // stop is posted to the Bluetooth manager's own handler rather than called
                        // here, so it runs on that handler's thread.
                        manager.handler.post(manager::stop);
                    }
                }
                break;
            }
            case 2: {
                MessengerManager messenger = (MessengerManager) target;
                {
                    if (messenger.future != null) {
                        // Cancelling with true interrupts a running task. Nulling the field lets
                        // the null check skip this step on a later cleanup.
                        messenger.future.cancel(true);
                        messenger.future = null;
                    }
                    messenger.queue.clear();
                    for (Map.Entry<String, MessengerCallback<Object>> item : messenger.actionCallbacks.entrySet()) {
                        // Each pending action callback gets an error result with code 10003. The
                        // result carries the action read from actions for the same key, and that
                        // read happens before removeAction is called.
                        MessengerErrorResult result = new MessengerErrorResult(messenger.actions.get(item.getKey()), 10003);
                        messenger.removeAction(item.getKey());
                        messenger.notifyResult(result, item.getValue());
                    }
                    for (Map.Entry<String, MessengerCallback<List<MessengerNoticeEvent>>> item : messenger.userCallbacks.entrySet()) {
                        messenger.removeAction(item.getKey());
                        messenger.notifyResult(new MessengerErrorResult(MessengerAction.GET_USERS, 10003), item.getValue());
                    }
                    for (Map.Entry<String, MessengerCallback<List<MessengerActionResult>>> item : messenger.conversationCallbacks.entrySet()) {
                        messenger.removeAction(item.getKey());
                        messenger.notifyResult(new MessengerErrorResult(MessengerAction.GET_CONVERSATIONS, 10003), item.getValue());
                    }
                    for (Map.Entry<String, MessengerAction> item : messenger.actions.entrySet()) {
                        // These actions have no callback of their own, so the error result is sent
                        // with a null callback.
                        messenger.notifyResult(new MessengerErrorResult(item.getValue(), 10003), null);
                        messenger.removeAction(item.getKey());
                    }
                    for (Map.Entry<String, TimerTask> item : messenger.timers.entrySet()) {
                        item.getValue().cancel();
                    }
                    // The maps are cleared only after every pending entry has been notified and
                    // every timer cancelled.
                    messenger.actionCallbacks.clear();
                    messenger.responseHandlers.clear();
                    messenger.pendingRequests.clear();
                    messenger.conversationCallbacks.clear();
                    messenger.userCallbacks.clear();
                    messenger.actions.clear();
                    messenger.timers.clear();
                }
                break;
            }
            case 3: {
                SignalingManager signaling = (SignalingManager) target;
                {
                    // Every registered listener is told of the disconnect, in the list's iteration
                    // order.
                    for (ConnectionListener listener : signaling.listeners) {
                        listener.onDisconnected();
                    }
                }
                break;
            }
        }
    }
}
