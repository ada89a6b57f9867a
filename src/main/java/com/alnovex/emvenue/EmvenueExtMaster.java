package com.alnovex.emvenue;

public class EmvenueExtMaster {
}
