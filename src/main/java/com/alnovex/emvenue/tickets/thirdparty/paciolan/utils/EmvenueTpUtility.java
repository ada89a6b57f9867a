package com.alnovex.emvenue.tickets.thirdparty.paciolan.utils;

public class EmvenueTpUtility {
}
