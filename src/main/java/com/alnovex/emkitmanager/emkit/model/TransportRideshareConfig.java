package com.alnovex.emkitmanager.emkit.model;

import com.alnovex.emvenue.tickets.EmkitTransportConfig;

/**
 * Rideshare part of the transport config file: the rideshare services and the destination
 * address, in the venue module's transport config form.
 */
public class TransportRideshareConfig extends EmkitTransportConfig {
}
