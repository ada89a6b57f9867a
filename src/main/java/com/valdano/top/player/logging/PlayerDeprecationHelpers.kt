package com.valdano.top.player.logging

const val deprecationNotice = "Deprecation Notice"

/**
 * Formats the suggested action for a deprecation message.
 *
 * @param suggestion The suggested action to take.
 * @return The formatted suggested action.
 */
private fun formatSuggestedAction(suggestion: String?): String =
    if (suggestion.isNullOrEmpty()) "" else "Suggested action: $suggestion"

/**
 * Generates a deprecation message for a property.
 *
 * @param property The name of the deprecated property.
 * @param schedule The deprecation schedule.
 * @param suggestion The suggested action to take.
 * @return The deprecation message.
 */
fun deprecatedProperty(
  property: String,
  schedule: DeprecationSchedule,
  suggestion: String?
): String {
  // No line starts with "|", so trimMargin only drops the blank first and last lines. Continuation
  // lines keep their indentation, and an empty suggestion leaves a whitespace-only line.
  return """Deprecation Notice: Property "$property" is deprecated as of "${schedule.deprecatedAt}".
        Removal scheduled with: "${schedule.removalAt}"
        ${formatSuggestedAction(suggestion)}
    """.trimMargin()
}
