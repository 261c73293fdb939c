// Stand-in for the generated Swagger client's IntegrationEndpointsApi: /api/integration (reviews, rich text, customiser); c() is the review summary, answered by BackendServer.
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.BackendServer;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.PdpRichTextResponseDto;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductReviewSummaryDto;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.VoteReviewRequest;

import java.util.List;

public class IntegrationEndpointsApi {
    public final ApiClient apiClient;

    /**
     * Unlike the generated client, there is no no-argument constructor falling back to the default
     * ApiClient, and the client is a public final field.
     */
    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void getReviewSortAsync(ApiCallback<List<String>> callback) throws ApiException {
        // Answered in-process by BackendServer, not over HTTP, and nothing is returned where the
        // generated client returns its call.
        apiClient.executeAsync(BackendServer::reviewSortOptions, callback);
    }

    public void enableZakekeProductAsync(ProductToEnableByIdDto body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(body, "body");
        apiClient.executeAsync(token -> BackendServer.enableCustomiser(token, body), callback);
    }

    public void c(String shopifyProductId, ApiCallback<ProductReviewSummaryDto> callback) throws ApiException {
        ApiClient.require(shopifyProductId, "shopifyProductId");
        apiClient.executeAsync(token -> BackendServer.reviewSummary(token, shopifyProductId), callback);
    }

    public void getProductReviewsAsync(String shopifyProductId, Integer page, Integer size, String sortKey,
            ApiCallback<ProductReviewResponseWrapper> callback) throws ApiException {
        ApiClient.require(shopifyProductId, "shopifyProductId");
        apiClient.executeAsync(token -> BackendServer.reviews(token, shopifyProductId, page, size, sortKey), callback);
    }

    public void createProductReviewAsync(CreateProductReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(body, "body");
        apiClient.executeAsync(token -> BackendServer.createReview(token, body), callback);
    }

    public void voteUpProductReviewAsync(VoteReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(body, "body");
        apiClient.executeAsync(token -> BackendServer.voteUp(token, body), callback);
    }

    public void voteDownProductReviewAsync(VoteReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(body, "body");
        apiClient.executeAsync(token -> BackendServer.voteDown(token, body), callback);
    }

    public void getPdpRichTextAsync(String shopifyProductId, String lang, ApiCallback<PdpRichTextResponseDto> callback)
            throws ApiException {
        ApiClient.require(shopifyProductId, "shopifyProductId");
        apiClient.executeAsync(token -> BackendServer.richText(token, shopifyProductId, lang), callback);
    }
}
