package com.alnovex.emkitmanager.emkit.holder;

/**
 * Each constant carries a fixed integer code read through getTypeCode, so changing a code changes
 * what callers see.
 */
public enum EmExternalServiceType {
  GIGYA(1),
  VENUETIZESERVICE(2);

  private final int typeCode;

  /**
   * EmExternalServiceType cannot be initialized from outside of this class
   */
   EmExternalServiceType(int code) {
    this.typeCode = code;
  }

  public int getTypeCode() {
    return this.typeCode;
  }
}
