package com.alnovex.mapsmanager.model;

import java.io.Serializable;

public class EmkitDestinationConfig implements Serializable {
}
