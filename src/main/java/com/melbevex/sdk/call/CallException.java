package com.melbevex.sdk.call;

/**
 * Exception thrown by {@link Call} operations.
 */
public class CallException extends Exception {

    /**
     * The message is passed to Exception and comes back from getMessage().
     */
    public CallException(CallError type, String message){
        super(message);
    }
}
