package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class AvailablePaymentMethods implements Serializable {
}
