/*
 * Builds unregisterPushToken with the device token and the crm string, in the same layout as
 * RegisterPushToken. getParams returns the crm param, or null when it is absent.
 */
package com.melbevex.sdk.internal.proto;

public final class UnregisterPushToken extends PushMessage {
    public UnregisterPushToken(String deviceToken, String crm) {
        this.name = "unregisterPushToken";
        this.params.add(deviceToken);
        this.params.add(crm);
    }

    @Override
    public final String getParams() {
        return params.size() > 1 ? (String) params.get(1) : null;
    }
}
