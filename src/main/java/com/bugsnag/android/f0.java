package com.bugsnag.android;

/**
 * Delivers an x0 report or i2 session payload, returning a DeliveryStatus.
 */
public interface f0 {
    DeliveryStatus b(x0 report,
                     i0 deliveryParams);

    DeliveryStatus a(i2 sessionPayload,
                     i0 deliveryParams);
}
