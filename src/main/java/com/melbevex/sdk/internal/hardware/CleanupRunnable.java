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

/**
 * Runs one cleanup or reconnect action chosen by type. Target must be of the class that action
 * casts to.
 */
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
            // Type 0 and any unlisted type make the GWReconnector reconnect with a newly created
            // socket request.
            default: {
                GWReconnector x = (GWReconnector) target;
                {
                    x.reconnect(x.createSocketRequest());
                }
                break;
            }
            case 1: {
                VoxAudioManager x = (VoxAudioManager) target;
                {
                    VoxAudioManager.AudioStateReceiver receiver = x.receiver;
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered. The exception is only logged, so the bluetooth teardown
                    // still runs.
                    try {
                        x.context.unregisterReceiver(receiver);
                    } catch (IllegalArgumentException e) {
                        Logger.logError("VoxAudioManager: unregisterReceiver: " + e.getMessage());
                    }
                    if(x.bluetoothManager != null) {
                        VoxBluetoothManager manager = x.bluetoothManager;
                        // The bluetooth work is posted to the manager's handler rather than run on
                        // this thread.
                        manager.handler.post(manager::stop);
                    }
                }
                break;
            }
            case 2: {
                MessengerManager x = (MessengerManager) target;
                {
                    // Cancelled first so the future cannot fire while the pending actions are
                    // failed below.
                    if (x.future != null) {
                        x.future.cancel(true);
                        x.future = null;
                    }
                    x.queue.clear();
                    for (Map.Entry<String, MessengerCallback<Object>> item : x.actionCallbacks.entrySet()) {
                        // Every pending callback receives error 10003. Its action is looked up
                        // before removeAction runs.
                        MessengerErrorResult result = new MessengerErrorResult(x.actions.get(item.getKey()), 10003);
                        x.removeAction(item.getKey());
                        x.notifyResult(result, item.getValue());
                    }
                    for (Map.Entry<String, MessengerCallback<List<MessengerNoticeEvent>>> item : x.userCallbacks.entrySet()) {
                        x.removeAction(item.getKey());
                        x.notifyResult(new MessengerErrorResult(MessengerAction.GET_USERS, 10003), item.getValue());
                    }
                    for (Map.Entry<String, MessengerCallback<List<MessengerActionResult>>> item : x.conversationCallbacks.entrySet()) {
                        x.removeAction(item.getKey());
                        x.notifyResult(new MessengerErrorResult(MessengerAction.GET_CONVERSATIONS, 10003), item.getValue());
                    }
                    // Actions without a callback are still reported as 10003, with a null
                    // callback.
                    for (Map.Entry<String, MessengerAction> item : x.actions.entrySet()) {
                        x.notifyResult(new MessengerErrorResult(item.getValue(), 10003), null);
                        x.removeAction(item.getKey());
                    }
                    for (Map.Entry<String, TimerTask> item : x.timers.entrySet()) {
                        item.getValue().cancel();
                    }
                    // The maps are cleared only after every notification, so the lookups above
                    // still find their actions.
                    x.actionCallbacks.clear();
                    x.responseHandlers.clear();
                    x.pendingRequests.clear();
                    x.conversationCallbacks.clear();
                    x.userCallbacks.clear();
                    x.actions.clear();
                    x.timers.clear();
                }
                break;
            }
            case 3: {
                SignalingManager x = (SignalingManager) target;
                {
                    // Every registered listener is told about the disconnect.
                    for (ConnectionListener listener : x.listeners) {
                        listener.onDisconnected();
                    }
                }
                break;
            }
        }
    }
}
