/*
 * One atomic integer, starting at zero, that callers can update without locking.
 */
package app.service;

import java.util.concurrent.atomic.AtomicInteger;

/** The number of service calls still to answer. */
public class CallCounter {
    public AtomicInteger count = new AtomicInteger();
}
