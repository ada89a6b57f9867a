package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

public class MapPlacesList implements Serializable {
}
