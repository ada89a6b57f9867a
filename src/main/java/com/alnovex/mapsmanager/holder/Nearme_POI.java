package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

public class Nearme_POI implements Serializable {
}
