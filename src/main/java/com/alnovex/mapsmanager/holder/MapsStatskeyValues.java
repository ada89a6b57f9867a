package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

public class MapsStatskeyValues implements Serializable {
}
