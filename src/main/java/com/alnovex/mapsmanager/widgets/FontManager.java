package com.alnovex.mapsmanager.widgets;

public class FontManager {
}
