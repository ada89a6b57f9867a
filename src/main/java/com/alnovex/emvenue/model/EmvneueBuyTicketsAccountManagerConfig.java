package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmvneueBuyTicketsAccountManagerConfig implements Serializable {
}
