// Stand-in for the generated Swagger model CurrencyRateResponseDto: the converted amount (a()).
package io.swagger.client.model;

public class CurrencyRateResponseDto {
    private Double amount;

    public Double a() { return amount; }
}
