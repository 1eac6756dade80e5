package com.melbevex.sdk.call;

/**
 * Represents call instance.
 */
public abstract interface Call {

    /**
     * Answer incoming call with the given {@link CallSettings}.
     */
    public void answer(CallSettings settings) throws CallException;
    /**
     * Disconnect call.
     */
    public void hangup() throws CallException;
    /**
     * Start an outgoing call created by the client.
     */
    public void start() throws CallException;
    /**
     * Reject an incoming call.
     */
    public void reject() throws CallException;
}
