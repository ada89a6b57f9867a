package com.alnovex.emkitmanager.emkit.model;

import com.alnovex.emvenue.tickets.EmkitTransportConfig;

/**
 * Navigation and traffic part of the transport config file: the navigation services and the
 * destination address, in the venue module's transport config form.
 */
public class TransportNavigationTrafficConfig extends EmkitTransportConfig {
}
