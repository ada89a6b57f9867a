package com.alnovex.emkitmanager.emkit.model;

/**
 * Contains transport configuration details.
 */
public class EmkitTransportConfig {

  public TransportRideshareConfig transportRideshareConfig;
  public TransportNavigationTrafficConfig transportNavigationTrafficConfig;

  /**
   * Get the config info of rideshare transport app
   * @return instance of {@link TransportRideshareConfig}
   */
  public TransportRideshareConfig getTransportRideshareConfig() {
    return transportRideshareConfig;
  }

  /**
   * Set the config info of rideshare transport app
   * @param transportRideshareConfig - instance of {@link TransportRideshareConfig}
   */
  public void setTransportRideshareConfig(
      TransportRideshareConfig transportRideshareConfig) {
    this.transportRideshareConfig = transportRideshareConfig;
  }

  /**
   * Get the config info of navigation transport app
   * @return instance of {@link TransportNavigationTrafficConfig}
   */
  public TransportNavigationTrafficConfig getTransportNavigationTrafficConfig() {
    return transportNavigationTrafficConfig;
  }

  /**
   * Set the config info of navigation transport app
   * @param transportNavigationTrafficConfig - instance of {@link TransportNavigationTrafficConfig}
   */
  public void setTransportNavigationTrafficConfig(
      TransportNavigationTrafficConfig transportNavigationTrafficConfig) {
    this.transportNavigationTrafficConfig = transportNavigationTrafficConfig;
  }
}
