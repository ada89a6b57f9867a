package com.alnovex.emvenue.utils;

public class VenueAPIService {
}
