package com.melbevex.sdk.client;

/**
 * Settings of the client, given to Melbevex.getClientInstance.
 */
public final class ClientConfig {
    /**
     * Package name of the application, sent with push registrations.
     */
    public String packageName = null;
}
