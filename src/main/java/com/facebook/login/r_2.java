/*
 * Holds one static helper that posts a ShippingStepEvent carrying the given step to the bus passed
 * in.
 */
package com.facebook.login;

import org.greenrobot.eventbus.EventBus;

import events.ShippingStepEvent;

/** Merged small actions; b posts the checkout step the flow moves on to. */
public final class r_2 {
    /**
     * Private constructor: static use only.
     */
    private r_2() {
    }

    public static void b(String step, EventBus bus) {
        bus.post(new ShippingStepEvent(step));
    }
}
