package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmkitLiveScoreClub implements Serializable {
}
