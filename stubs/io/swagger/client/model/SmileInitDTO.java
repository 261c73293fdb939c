// Stand-in for the generated Swagger model SmileInitDTO: the Smile loyalty start (a() customer id).
package io.swagger.client.model;

public class SmileInitDTO {
    private String customerId;

    public SmileInitDTO a(String customerId) { this.customerId = customerId; return this; }
    public String getCustomerId() { return customerId; }
}
