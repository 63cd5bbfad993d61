/*
 * Checked base exception for positioning failures, carrying only a message.
 */
package de.ixralin.positioning.exceptions;

public class PositioningException extends Exception {
  public PositioningException(String message) {
    super(message);
  }
}
