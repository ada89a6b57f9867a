package com.alnovex.mapsmanager.model;

import java.io.Serializable;

public class BeaconListObject implements Serializable {
}
