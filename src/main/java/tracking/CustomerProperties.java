package tracking;

/** klaviyo.CustomerProperties under the name the list screen uses. */
public class CustomerProperties extends klaviyo.CustomerProperties {
}
