package response.validation

/**
 * A response envelope that failed validation; the message is the one shown to the user.
 */
class ValidationException(message: String) : Exception(message)
