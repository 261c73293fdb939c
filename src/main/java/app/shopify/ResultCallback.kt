package app.shopify


/**
 * Result callback; implementers answer under a, onResult or onComplete, each reaching the others.
 */
interface ResultCallback : ResultCallback2 {
    override fun onResult(success: Boolean, vararg results: Any?) = onComplete(success, results as Array<Any>)
    fun onComplete(success: Boolean, data: Array<Any>?) = a(success, *(data ?: arrayOf()))
}
