/*
 * An immutable profile whose email, phone number and external id are each optional and default to
 * null.
 */
package app.profile

class Profile(val email: String? = null, val phoneNumber: String? = null, val externalId: String? = null)
