/*
 * A plain holder of string fields with no logic; every field is null until set.
 */
package e9;

/** One chat message; a PRODUCT message names a product (item fields, decoded productId). */
public class ChatMessage {
    public String id, chatId, text, senderId, type, senderName, imageUrl, deviceId, itemId, itemTitle, itemImage,
            itemPrice, productId, attachment, createDate;
}
