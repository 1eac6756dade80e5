/*
 * Builds loginGenerateOneTimeKey with the user name and a fixed second param of 0.
 */
package com.melbevex.sdk.internal.proto;

public final class GenerateOneTimeKeyRequest extends LoginMessage {
    public GenerateOneTimeKeyRequest(String user) {
        name = "loginGenerateOneTimeKey";
        params.add(user);
        params.add(0);
    }
}
