/*
 * Stores the given target id and type as TargetID and TargetType.
 */
package klaviyo;

public class PushProperties extends BasicProperties {
    public PushProperties(String targetId, String targetType) {
        put("TargetID", targetId);
        put("TargetType", targetType);
    }
}
