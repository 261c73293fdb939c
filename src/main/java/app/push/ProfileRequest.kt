/*
 * Turns a profile into email, phone_number and external_id pairs in that order, leaving out any
 * whose value is null.
 */
package app.push

import app.profile.Profile

object ProfileRequest {
    fun attributePairs(profile: Profile): Array<Pair<String, Any?>> = listOf(
        "email" to profile.email,
        "phone_number" to profile.phoneNumber,
        "external_id" to profile.externalId
    ).filter { it.second != null }.toTypedArray()
}
