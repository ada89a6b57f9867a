package com.alnovex.mapsmanager;

public class EmkitMapsMaster {
}
