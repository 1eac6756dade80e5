package com.melbevex.sdk;

import android.content.Context;

import com.melbevex.sdk.client.Client;
import com.melbevex.sdk.client.ClientConfig;
import com.melbevex.sdk.internal.ConnectionTask;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.SharedState;
import com.melbevex.sdk.internal.hardware.VoxAudioManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Entry point of the SDK: the client and the audio device manager.
 */
public final class Melbevex {
    /**
     * Setting that names the signaling gateways: a comma-separated list of host:port entries for
     * secure sockets, or of whole ws:// or wss:// addresses.
     */
    public static final String GATEWAY_SETTING = "melbevex.gateway";
    /**
     * Suffix of the client version sent to the gateway, e.g. "abc-1.2.3"; other forms are not
     * sent.
     */
    public static String subVersion;
    private static ConnectionTask client;

    private Melbevex() {
    }

    /**
     * One client per process; later calls return the first one. Listener events run on the
     * executor.
     */
    public static synchronized Client getClientInstance(Executor executor, Context context, ClientConfig config) {
        if (client == null) {
            Logger.logInfo("Melbevex: getClientInstance: " + (config != null ? config.packageName : null));
            SharedState.sharedExecutor = executor;
            VoxAudioManager.getInstance().init(context);
            client = new ConnectionTask(context, config != null ? config : new ClientConfig());
        }
        return client;
    }

    public static VoxAudioManager getAudioDeviceManager() {
        return VoxAudioManager.getInstance();
    }

    /**
     * The gateways of the setting, in order; none when it is unset.
     */
    public static List<String> gateways() {
        ArrayList<String> result = new ArrayList<>();
        String setting = System.getProperty(GATEWAY_SETTING, "");
        for (String entry : setting.split(",")) {
            if (!entry.trim().isEmpty()) {
                result.add(entry.trim());
            }
        }
        return result;
    }
}
