/*
 * Builds the login request from the user, the password and an options map tagged with a credential
 * type.
 */
package com.melbevex.sdk.internal.proto;

import java.util.HashMap;
import java.util.Map;

public final class LoginRequest extends LoginMessage {
    public LoginRequest(String user, String password, Map<String, String> options) {
        name = "login";

        // A null map is replaced so credentialType always has somewhere to go; a map passed in by
        // the caller gets the entry written into it directly.
        if (options == null)
            options = new HashMap<>();

        params.add(user);
        params.add(password);
        // Any non-empty password sets the type to md5, while a null or empty one sets basic.
        if (password != null && !password.isEmpty()) {
            options.put("credentialType", "md5");
        } else {
            options.put("credentialType", "basic");
        }
        params.add(options);
    }
}
