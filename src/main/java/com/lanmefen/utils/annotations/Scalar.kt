package com.lanmefen.utils.annotations

/**
 * Marks a call whose result is returned as a scalar value of type "string", unchanged:
 * if the result is json then json is returned, if it is xml then xml is returned,
 * if it is any other text or scalar value that value is returned.
 */
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.VALUE_PARAMETER
)
/**
 * Kept at runtime so the annotation can be read by reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Scalar
