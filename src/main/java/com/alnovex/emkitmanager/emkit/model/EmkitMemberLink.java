/*
 * Mutable holder for a single TMMemberInfo, whose package-visible field stays null until it is
 * set.
 */
package com.alnovex.emkitmanager.emkit.model;

import com.alnovex.emvenue.model.TMMemberInfo;

public class EmkitMemberLink {

  TMMemberInfo tmMemberInfo;

  public TMMemberInfo getTmMemberInfo() {
    return tmMemberInfo;
  }

  public void setTmMemberInfo(TMMemberInfo tmMemberInfo) {
    this.tmMemberInfo = tmMemberInfo;
  }
}
