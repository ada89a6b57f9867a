/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.lanmefen.grizzlies.network;

public class GrindCityHomeRequest {
}
