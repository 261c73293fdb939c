/*
 * Plain holder that is not a Realm row; the boxed hideWhenFinished may be null as well as true or
 * false.
 */
package app.models;

import java.util.Date;

/** A collection's countdown: its end, whether it hides when over, and its text colour. */
public class Countdown {
    public String collectionId;
    public Date endDate;
    public Boolean hideWhenFinished;
    public String textColor;
}
