package app.media

import app.graphql.FieldBuilder

import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import java.util.HashSet

import app.shopify.CheckoutQueryWriter2

import org.json.JSONObject

import x1.f_2

import x4.n_2

import app.storefront.CartModels

import w1.j_2

/**
 * Each interface method casts payload to its own type (a list of f_2.b_2, CartModels.CheckoutCreateInput or
 * MediaMetadata), so a mismatched payload throws ClassCastException.
 */
class PayloadHandler(val payload: Any?) : n_2.a_2, CartModels.GraphQuery, j_2.a_2 {

    /**
     * Reads a binary rule file: a 4-byte little-endian JSON length, UTF-8 JSON mapping each key to
     * its dimension array, then little-endian floats for each key in ascending key order. For
     * example, {"w":[2,3]} needs 2*3 = 6 floats, which is 24 bytes after the JSON.
     */
    override fun a(slavePathToFile: File) {
        val taskInstance = payload as List<f_2.b_2>

        // Parse the rule file
        val mappings: x1.b_2?

        // Get rule file data
        var ruleData: HashMap<String, x1.a_2>? = null

        // Parse only if the class is not flagged by the handler
        if (!k2.a_2.b(x1.h_2::class.java)) {
            try {
                try {
                    // Create a file input stream to read the file
                    val fin = FileInputStream(slavePathToFile)

                    // Find out how many bytes we have to work with
                    val availableBytes = fin.available()

                    // Get data input stream to read the file
                    val din = DataInputStream(fin)

                    // Get a byte version of the file
                    val fileBytes = ByteArray(availableBytes)

                    // Read the file bytes
                    din.readFully(fileBytes)

                    // Close the input stream
                    din.close()

                    // Our index for parsing
                    var currentByteIndex = 0

                    // Get the json length bytes
                    if (availableBytes >= 4) {
                        // A file shorter than 4 bytes skips parsing, so ruleData stays null and no
                        // tasks are loaded.
                        val jsonLengthBytes = ByteBuffer.wrap(fileBytes, 0, 4)

                        // Set the endianness
                        jsonLengthBytes.order(ByteOrder.LITTLE_ENDIAN)

                        // Get the length of the json string
                        val jsonLength = jsonLengthBytes.int

                        // Update index
                        currentByteIndex += 4

                        // See if we can complete without any corruption issues
                        if (availableBytes >= currentByteIndex + jsonLength) {
                            // Get the json string
                            val jsonData = String(fileBytes, currentByteIndex, jsonLength, Charsets.UTF_8)

                            // Update index
                            currentByteIndex += jsonLength

                            // Parse the json and get the keys so we know
                            // which structures we loaded
                            val theJSONData = JSONObject(jsonData)

                            // Get all the keys
                            val keyList = theJSONData.names()

                            // Our matrix mapping data
                            ruleData = HashMap()

                            // Keys we will be iterating through
                            val theSortedKeys: Array<String?>

                            // Total number of keys
                            val totalSortedKeys = keyList.length()

                            // Sort the keys if necessary
                            if (totalSortedKeys <= 1) {
                                // No sorting needed
                                theSortedKeys = arrayOfNulls(totalSortedKeys)

                                // Loop and store keys
                                for (i in 0 until totalSortedKeys) {
                                    // Get the key
                                    theSortedKeys[i] = keyList.getString(i)
                                }
                            } else {
                                // We need to sort the keys
                                theSortedKeys = arrayOfNulls(totalSortedKeys)

                                // Loop and store keys
                                for (i in 0 until totalSortedKeys) {
                                    // Get the key
                                    theSortedKeys[i] = keyList.getString(i)
                                }

                                // Sort the keys in order
                                theSortedKeys.sort()
                            }

                            // Load all the mappings
                            for (currentSortedKey in theSortedKeys) {
                                // Get the root key
                                val singleKey = currentSortedKey ?: continue

                                // Number of keys to store
                                var relevantKeyCount = 1

                                // Get the sizes
                                val jsonArray = theJSONData.getJSONArray(singleKey)

                                // Total number of indices
                                val totalIndices = jsonArray.length()

                                // Work with all integer values
                                val theIndices = IntArray(totalIndices)

                                // Number of mappings to store
                                val totalVals = totalIndices - 1

                                // Load all the indices
                                for (j in 0..totalVals) {
                                    // Store the index
                                    theIndices[j] = jsonArray.getInt(j)

                                    // Compute the number of keys
                                    relevantKeyCount *= theIndices[j]
                                }

                                // Check if all values can be loaded
                                if (currentByteIndex + relevantKeyCount * 4 > availableBytes) {
                                    // One block running past the end of the file drops every
                                    // mapping, including keys already read, so partial rule sets
                                    // are never used.
                                    ruleData = null
                                    break
                                }

                                // Get all the mappings
                                val extractedData = ByteBuffer.wrap(fileBytes, currentByteIndex, relevantKeyCount * 4)

                                // Set the endianness
                                extractedData.order(ByteOrder.LITTLE_ENDIAN)

                                // Create the mapping
                                val tmpMatrix = x1.a_2(theIndices)

                                // Read the mapping
                                extractedData.asFloatBuffer().get(tmpMatrix.c, 0, relevantKeyCount)

                                // Add to the mapping
                                ruleData!![singleKey] = tmpMatrix

                                // Update byte index
                                currentByteIndex += relevantKeyCount * 4
                            }
                        }
                    }
                } catch (ignored: Exception) {
                    // Malformed JSON, a negative length or a non-integer dimension all end here
                    // with no mappings.
                    ruleData = null
                }

            } catch (e: Throwable) {
                // Throwables that are not Exceptions are reported against x1.h_2 before the result
                // is discarded.
                k2.a_2.a(e, x1.h_2::class.java)
                ruleData = null
            }
        }

        // Rename each loaded key through the alias map, keeping the key as is when it has no alias
        // entry.
        ruleData?.let {
            val theRuleData = HashMap<String, x1.a_2>()
            val aliases: Map<String, String>? = if (!k2.a_2.b(x1.b_2::class.java)) {
                try {
                    x1.b_2.n
                } catch (e: Throwable) {
                    k2.a_2.a(e, x1.b_2::class.java)
                    null
                }

            } else {
                null
            }

            var key: String
            var keyToUse: String?
            var value: x1.a_2

            for (entrySet in it) {
                key = entrySet.key

                keyToUse = if (aliases != null && aliases.containsKey(key)) {
                    aliases[key]

                } else {
                    entrySet.key
                }

                // If the alias is null
                if (keyToUse == null) {
                    // A key aliased to null discards the whole set, and return@let skips the
                    // assignment of the renamed map below.
                    ruleData = null
                    return@let
                }

                value = entrySet.value
                theRuleData[keyToUse] = value
            }
            ruleData = theRuleData
        }

        // If the x1.b_2 constructor throws an Exception, mappings become null and no task below is
        // run.
        mappings = if (ruleData != null) {
            try {
                x1.b_2(ruleData, null)

            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }

        // If the mappings are loaded
        mappings?.let { theRule ->
            var slaveVarName: String
            var remoteLocation: String?
            var localFile: File
            // Each task's file is cached as "<a>_<d>_rule" in x1.h_2.a(). It is downloaded only
            // when a remote path exists and the file is absent. Otherwise it is loaded directly,
            // even if it does not exist.
            var slaveFile: g3.l_2

            // Load all the rules
            for (currentTask in taskInstance) {
                // Load the slave variable name
                slaveVarName = "${currentTask.a}_${currentTask.d}_rule"

                // Load the remote path
                remoteLocation = currentTask.c

                // Create the handler for the rule file
                slaveFile = g3.l_2(currentTask, theRule)

                // Create the local rule file
                localFile = File(x1.h_2.a(), slaveVarName)

                // Check if we need to download the file
                if (remoteLocation != null && !localFile.exists()) {
                    // Create an async task and fetch the file
                    j_2(remoteLocation, localFile, slaveFile).execute()
                } else {
                    // Load the file we got
                    slaveFile.a(localFile)
                }
            }
        }
    }

    /**
     * Builds checkoutCreate(input:{...}){checkout{...}checkoutUserErrors{code,field,message}}. A
     * field is written only when its h flag is set, and a flagged field with no value is written
     * as literal null.
     */
    override fun define(apiRequest: CartModels.ApiRequest) {
        // Empty before the first written field, so commas go only between fields and an
        // all-unflagged input becomes {}.
        var separator = ""
        val checkout = payload as CartModels.CheckoutCreateInput


        apiRequest.b("checkoutCreate")
        apiRequest.a.append("(input:")
        apiRequest.a.append("{")

        // Email and note strings go through appendQuotedString rather than being appended raw.
        if (checkout.email.isDefined()) {
            apiRequest.a.append(separator)
            separator = ","
            apiRequest.a.append("email:")
            if (checkout.email.value != null) {
                FieldBuilder.appendQuotedString(apiRequest.a, checkout.email.value as String)
            } else {
                apiRequest.a.append("null")
            }
        }
        if (checkout.lineItems.isDefined()) {
            apiRequest.a.append(separator)
            separator = ","
            apiRequest.a.append("lineItems:")
            if (checkout.lineItems.value != null) {
                apiRequest.a.append('[')
                var listItemsSeparator = ""
                for (item in checkout.lineItems.value) {
                    apiRequest.a.append(listItemsSeparator)
                    listItemsSeparator = ","
                    item.appendTo(apiRequest.a)
                }
                apiRequest.a.append(']')
            } else {
                apiRequest.a.append("null")
            }
        }
        if (checkout.shippingAddress.isDefined()) {
            apiRequest.a.append(separator)
            separator = ","

            apiRequest.a.append("shippingAddress:")
            if (checkout.shippingAddress.value != null) {
                (checkout.shippingAddress.value as CartModels.AddressArgs).appendTo(apiRequest.a)
            } else {
                apiRequest.a.append("null")
            }
        }
        if (checkout.note.isDefined()) {
            apiRequest.a.append(separator)
            separator = ","
            apiRequest.a.append("note:")
            if (checkout.note.value != null) {
                FieldBuilder.appendQuotedString(apiRequest.a, checkout.note.value as String)
            } else {
                apiRequest.a.append("null")
            }
        }
        if (checkout.customAttributes.isDefined()) {
            apiRequest.a.append(separator)
            separator = ","
            apiRequest.a.append("customAttributes:")
            if (checkout.customAttributes.value != null) {
                apiRequest.a.append('[')
                var listItemsSeparator = ""
                for (item in checkout.customAttributes.value!!) {
                    apiRequest.a.append(listItemsSeparator)
                    listItemsSeparator = ","
                    item.appendTo(apiRequest.a)
                }
                apiRequest.a.append(']')
            } else {
                apiRequest.a.append("null")
            }
        }
        if (checkout.allowPartialAddresses.isDefined()) {
            apiRequest.a.append(separator)
            separator = ","
            apiRequest.a.append("allowPartialAddresses:")
            if (checkout.allowPartialAddresses.value != null) {
                // Written bare, without quotes.
                apiRequest.a.append(checkout.allowPartialAddresses.value)
            } else {
                apiRequest.a.append("null")
            }
        }
        if (checkout.presentmentCurrencyCode.isDefined()) {
            apiRequest.a.append(separator)
            separator = ","
            apiRequest.a.append("presentmentCurrencyCode:")
            if (checkout.presentmentCurrencyCode.value != null) {
                // The currency value's toString() is written bare, unlike the quoted strings.
                apiRequest.a.append(checkout.presentmentCurrencyCode.value!!.toString())
            } else {
                apiRequest.a.append("null")
            }
        }
        if (checkout.buyerIdentity.isDefined()) {
            apiRequest.a.append(separator)
            separator = ","
            apiRequest.a.append("buyerIdentity:")
            if (checkout.buyerIdentity.value != null) {
                val `object` = checkout.buyerIdentity.value as CartModels.BuyerIdentityInput?
                apiRequest.a.append("{")
                // Only countryCode is written for buyerIdentity. Its toString() is appended
                // without quotes.
                apiRequest.a.append("countryCode:").append(`object`!!.countryCode.toString())
                apiRequest.a.append("}")
            } else {
                apiRequest.a.append("null")
            }
        }
        // Closes the input object and the argument list before the selection set opens.
        apiRequest.a.append("}").append(")")
        HashSet<String>()

        apiRequest.a.append("{")
        val checkoutQueryWriter = CheckoutQueryWriter2()
        apiRequest.a
                .append("checkout")
                .append("{")
        androidx.concurrent.futures.a_2.c(apiRequest.a, checkoutQueryWriter, '}', ',', "checkoutUserErrors")

        // Selection for checkoutUserErrors, which the helper call above names as the trailing
        // field.
        apiRequest.a
                .append("{")
                .append("code")
                .append(',')
                .append("field")
                .append(',')
                .append("message")
                .append("}")

        // Closes the outer selection set that was opened after the arguments.
        apiRequest.a.append("}")
    }

    override fun invoke(o: Any?) {
        val theMetadata = payload as MediaMetadata

        (o as Player.c_2).B(theMetadata)
    }
}
