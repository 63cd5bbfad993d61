/*
 * Checked positioning exception for persistence failures, carrying only a message.
 */
package de.ixralin.positioning.exceptions;

public class PositioningPersistenceException extends PositioningException {
  public PositioningPersistenceException(String message) {
    super(message);
  }
}
