package com.alnovex.mapsmanager.utils;

public class CircleTransform {
}
