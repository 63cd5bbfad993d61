/*
 * Holds one signal strength as a double; the no-argument constructor leaves it at 0.0.
 */
package de.ixralin.positioning.model;

public class SignalInformation {
  protected double strength;

  public SignalInformation() {
  }

  public SignalInformation(double strength) {
    this.strength = strength;
  }

  public void setStrength(double strength) {
    this.strength = strength;
  }

  /**
   * This int overload widens the value to double.
   */
  public void setStrength(int strength) {
    this.strength = strength;
  }

  public double getStrength() {

    return strength;
  }

  @Override
  public String toString() {
    return "SignalInformation{" +
        "strength=" + strength +
        '}';
  }
}
