package com.alnovex.mapsmanager.model;

import java.io.Serializable;

public class EmkitFBFriendData implements Serializable {
}
