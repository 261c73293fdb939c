package app.shopify

import app.catalog.ProductVariantInfo

/**
 * Receives a product variant once it is resolved.
 */
interface ResultCallback {
    fun onResult(variantInfo: ProductVariantInfo)
}
