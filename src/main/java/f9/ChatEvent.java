/*
 * Carries one type string, fixed at construction, naming the kind of change.
 */
package f9;

/** Posted when the stored chats changed ("update"). */
public class ChatEvent {
    public final String type;

    public ChatEvent(String type) {
        this.type = type;
    }
}
