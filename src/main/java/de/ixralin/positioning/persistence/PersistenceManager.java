package de.ixralin.positioning.persistence;

import de.ixralin.positioning.exceptions.PositioningPersistenceException;
import de.ixralin.positioning.model.PositionInformation;

import java.util.List;
import java.util.Map;

public interface PersistenceManager {
  /**
   * Returns the stored positions grouped by the name of the map they belong to.
   */
  Map<String, List<PositionInformation>> getPersistedPositions()
      throws PositioningPersistenceException;

  /**
   * @param mapName             the name of the map this position is located at
   * @param positionInformation information about the position
   */
  void persistPosition(String mapName, PositionInformation positionInformation)
      throws PositioningPersistenceException;

  /**
   * Remove an entire map.
   *
   * @param mapName the map to be removed
   */
  void removeMappedPosition(String mapName) throws PositioningPersistenceException;

  /**
   * Remove a given mapped position.
   *
   * @param mapName  the name of the map the position is located at
   * @param position the name of the position to remove
   */
  void removeMappedPosition(String mapName, String position) throws PositioningPersistenceException;

  /**
   * Remove all mapped positions.
   */
  void removeAllMappedPositions() throws PositioningPersistenceException;
}
