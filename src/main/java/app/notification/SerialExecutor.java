/*
 * A holder with one public, mutable Executor field and no behavior.
 */
package app.notification;

import java.util.concurrent.Executor;

/** The executor a notification task hands its work to. */
public class SerialExecutor {
    public Executor executor;
}
