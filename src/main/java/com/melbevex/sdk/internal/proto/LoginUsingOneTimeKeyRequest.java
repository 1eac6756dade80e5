/*
 * Builds loginUsingOneTimeKey with user, hash and options as three params; options goes in as
 * given, including null.
 */
package com.melbevex.sdk.internal.proto;

import java.util.Map;

public final class LoginUsingOneTimeKeyRequest extends LoginMessage {
    public LoginUsingOneTimeKeyRequest(String user, String hash, Map<String, String> options) {
        name = "loginUsingOneTimeKey";
        params.add(user);
        params.add(hash);
        params.add(options);
    }
}
