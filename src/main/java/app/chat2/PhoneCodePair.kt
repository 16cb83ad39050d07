package app.chat2

/** A phone number split into its country calling code (may be empty) and the rest. */
data class PhoneCodePair(
    val code: String,
    val phone: String
)
