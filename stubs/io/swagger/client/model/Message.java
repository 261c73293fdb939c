// Stand-in for the generated Swagger model Message: one chat message.
package io.swagger.client.model;

public class Message {
    public enum TypeEnum {
        TEXT, IMAGE, PRODUCT;

        /**
         * Returns name() here; generated Swagger enums return the value string each constant was
         * built with.
         */
        public String getValue() { return name(); }
    }

    private String attachment, id, chatId, deviceId, senderId, senderName, itemId, imageUrl, itemTitle, itemImage,
            itemPrice, productId, createDate, text;
    private TypeEnum type;

    public String a() { return attachment; }
    public String b() { return id; }
    public String c() { return chatId; }
    public String d() { return deviceId; }
    public String e() { return senderId; }
    public String f() { return senderName; }
    public String g() { return itemId; }
    public String h() { return imageUrl; }
    public String i() { return itemTitle; }
    public String j() { return itemImage; }
    public String k() { return itemPrice; }
    public String l() { return productId; }
    public String m() { return createDate; }
    public String n() { return text; }
    public TypeEnum o() { return type; }
}
