// Stand-in for the generated Swagger model CurrencyRateDto: a currency conversion request (a() amount, b() from, c() to).
package io.swagger.client.model;

public class CurrencyRateDto {
    private Double amount;
    private String from, to;

    public CurrencyRateDto a(Double amount) { this.amount = amount; return this; }
    public CurrencyRateDto b(String from) { this.from = from; return this; }
    public CurrencyRateDto c(String to) { this.to = to; return this; }
    public Double getAmount() { return amount; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
}
