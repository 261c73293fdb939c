/*
 * One mutable flag that starts as false.
 */
package app.service;

/** Whether one side of a group of service calls is done. */
public class ServiceCompleteCallback {
    public boolean done;
}
