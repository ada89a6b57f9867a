package com.alnovex.emvenue.tickets;

import java.io.Serializable;

public class EmkitTransportDataConfig implements Serializable {
}
