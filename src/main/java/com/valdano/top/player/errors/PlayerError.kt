/*
 * Describes a player error by its message, severity and a four-part code (category, platform,
 * domain, code), and converts it to and from untyped maps. nullableError parses strictly from a
 * nested "code" map. fromMap wraps nullableError so callers always get an instance, falling back
 * to a fixed unknown error. getCode joins the four parts into one string, which toString prints.
 */
package com.valdano.top.player.errors

data class PlayerError(
    val message: String,
    val category: CategoryType,
    val code: CategoryCode,
    val platform: Platform,
    val domain: Domain,
    val severity: ErrorSeverity,
    val metadata: ErrorMetadata? = null
) {
    companion object {
        // Returns null as soon as any expected field, including metadata, is missing or unknown.
        fun nullableError(map: Map<*, *>?): PlayerError? {
            if (map == null) return null
            val message   = map["message"] as? String ?: return null
            val severStr  = map["severity"] as? String ?: return null
            val severity  = ErrorSeverity.findByValue(severStr) ?: return null
            // Category, platform, domain and code are read from this nested map, not from the top
            // level of the input.
            val code      = map["code"] as? Map<*, *> ?: return null
            val catStr    = code["category"] as? String ?: return null
            val category  = CategoryType.findByValue(catStr) ?: return null
            val platStr   = code["platform"] as? String ?: return null
            val platform  = Platform.findByValue(platStr) ?: return null
            val domainStr = code["domain"] as? String ?: return null
            val domain    = Domain.findByValue(domainStr) ?: return null
            val codeStr   = code["code"] as? String ?: return null
            val genericCode = CategoryCode.findByValue(codeStr) ?: return null
            val metaMap   = map["metadata"] as? Map<*, *> ?: return null
            // Reaching this point means every required field parsed and matched a known value.
            val metadata  = ErrorMetadata.fromMap(metaMap)

            return PlayerError(
                message = message,
                category = category,
                code = genericCode,
                platform = platform,
                domain = domain,
                severity = severity,
                metadata = metadata
            )
        }

        fun fromMap(map: Map<*, *>?): PlayerError {
            // A null map or any parse failure gives this placeholder with Fatal severity.
            return nullableError(map) ?: PlayerError(
                message = "Unknown Error",
                category = CategoryType.Unknown,
                code = CategoryCode.Unspecified,
                platform = Platform.Unknown,
                domain = Domain.Unknown,
                severity = ErrorSeverity.Fatal,
                metadata = null
            )
        }
    }

    /**
     * The parts are joined with no separator, so the result is only the four strings placed end to
     * end.
     */
    fun getCode(): String =
        category.type + platform.platform + domain.domain + code.code

    override fun toString(): String =
        "PlayerError(message='$message', code='${getCode()}', severity=$severity, metadata=$metadata)"

    /**
     * Unlike the input that nullableError reads, the code parts are written flat at the top level
     * here, and "metadata" is null when there is no metadata.
     */
    fun toMap(): Map<*, *> = mapOf(
        "message"  to message,
        "severity" to severity.level,
        "metadata" to metadata?.toMap(),
        "code" to code.code,
        "category" to category.type,
        "platform" to platform.platform,
        "domain"    to domain.domain,
        "code"      to code.code,
        )
}
