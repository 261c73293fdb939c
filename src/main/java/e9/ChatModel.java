/*
 * Holds one chat's ids and a message list that starts empty.
 */
package e9;

import java.util.ArrayList;
import java.util.List;

/** A chat of this device/visitor with the shop, as the chat screen shows it. */
public class ChatModel {
    public String id, visitorId, deviceId;
    public List<ChatMessage> messages = new ArrayList<>();
}
