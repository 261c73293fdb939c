package tracking;

/** The properties of an event with no product (e.g. a list viewed). */
public class EventProperties extends klaviyo.BasicProperties {
}
