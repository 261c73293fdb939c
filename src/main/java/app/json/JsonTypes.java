/*
 * Both constants refer to the same Joda DateTime class object.
 */
package app.json;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/** Types the app registers JSON adapters for. */
public final class JsonTypes {
    public static final Type DATE_TIME = DateTime.class;

    public static final Type dateTimeType = DATE_TIME;
}
