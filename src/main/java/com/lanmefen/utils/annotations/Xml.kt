package com.lanmefen.utils.annotations

/**
 * Marks a call whose result is returned as Xml (XmlPullParser object), whose data
 * still has to be transformed to an Object map.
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
annotation class Xml
