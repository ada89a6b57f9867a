package com.valdano.top.player.errors

/**
 * Metadata of an error event
 * @param recoverySuggestion If nullable a suggestion of error recovery
 * @param subErrorCode If nullable sub error code, in case one is available, for details
 * @param subErrorMessage If nullable sub error message, in case one is available, for details
 * @param subErrorMetadata If nullable sub error metadata as map, in case one is available, for details
 */
data class ErrorMetadata(
    val recoverySuggestion: String? = null,
    val subErrorCode: String? = null,
    val subErrorMessage: String? = null,
    val subErrorMetadata: Map<String, Any>? = null
){
    /**
     * All four keys are always present in the map, and absent fields map to null values.
     */
    fun toMap(): Map<String, Any?> =
        mapOf(
            "recoverySuggestion" to this.recoverySuggestion,
            "subErrorMessage" to this.subErrorMessage,
            "subErrorCode" to this.subErrorCode,
            "subErrorMetadata" to this.subErrorMetadata
        )

    companion object {
        // A key that is missing or holds the wrong type gives null for that field instead of an
        // error. The map cast only checks that the value is a Map; its keys and values are not
        // checked.
        fun fromMap(metadataMap: Map<*, *>): ErrorMetadata {
            return ErrorMetadata(
                metadataMap["recoverySuggestion"] as? String,
                metadataMap["subErrorCode"] as? String,
                metadataMap["subErrorMessage"] as? String,
                metadataMap["subErrorMetadata"] as? Map<String, Any>
            )
        }
    }
}
