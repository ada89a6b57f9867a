/*
 * Class with no fields or methods, so its instances carry no data.
 */
package com.alnovex.emkitmanager.emkit.model;

public class TransportServices {
}
