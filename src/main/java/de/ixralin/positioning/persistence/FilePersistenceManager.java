/*
 * Keeps named maps of positions in one text file and holds nothing in memory. Every public
 * operation reads the whole file into a map from map name to position list, changes that map, and
 * rewrites the whole file from it. LinkedHashMaps keep maps, positions and signals in file order,
 * so a round trip keeps their order. Positions are matched by name, so persisting a name already
 * in a map replaces that entry.
 */
package de.ixralin.positioning.persistence;

import de.ixralin.positioning.exceptions.PositioningPersistenceException;
import de.ixralin.positioning.model.PositionInformation;
import de.ixralin.positioning.model.SignalInformation;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores positions in a UTF-8 text file, one line per position: the map name, the position name,
 * then each signal's source and strength, all separated by tabs.
 */
public class FilePersistenceManager implements PersistenceManager {

  /**
   * The only state; every call goes back to this file.
   */
  protected File file;

  /** A file that does not exist yet holds no positions. */
  public FilePersistenceManager(File file) {
    this.file = file;
  }

  @Override
  public Map<String, List<PositionInformation>> getPersistedPositions()
      throws PositioningPersistenceException {
    Map<String, List<PositionInformation>> positions =
        new LinkedHashMap<String, List<PositionInformation>>();
    // Only a missing path means no positions; an existing directory goes on to reading and fails
    // there.
    if (!file.exists()) return positions;
    try {
      for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
        // The -1 limit keeps trailing empty fields, so a line "ground\t" still yields an empty
        // position name instead of only one field.
        String[] fields = line.split("\t", -1);
        Map<String, SignalInformation> signals = new LinkedHashMap<String, SignalInformation>();
        // Fields from index 2 are read as source-strength pairs; an unpaired last field is
        // skipped, and a line with only map and position gives no signals.
        for (int i = 2; i + 1 < fields.length; i += 2) {
          signals.put(fields[i], new SignalInformation(Double.parseDouble(fields[i + 1])));
        }
        if (!positions.containsKey(fields[0])) {
          positions.put(fields[0], new ArrayList<PositionInformation>());
        }
        positions.get(fields[0]).add(new PositionInformation(fields[1], signals));
      }
    } catch (IOException e) {
      // Only the message of the I/O error is carried over.
      throw new PositioningPersistenceException(e.getMessage());
    }
    return positions;
  }

  @Override
  public void persistPosition(String mapName, PositionInformation positionInformation)
      throws PositioningPersistenceException {
    Map<String, List<PositionInformation>> positions = getPersistedPositions();
    if (!positions.containsKey(mapName)) {
      positions.put(mapName, new ArrayList<PositionInformation>());
    }
    List<PositionInformation> mapped = positions.get(mapName);
    // indexOf uses equals, which matches on name, so a stored "hall" is overwritten at its own
    // index and keeps its place.
    int index = mapped.indexOf(positionInformation);
    if (index < 0) mapped.add(positionInformation);
    else mapped.set(index, positionInformation);
    write(positions);
  }

  @Override
  public void removeMappedPosition(String mapName) throws PositioningPersistenceException {
    Map<String, List<PositionInformation>> positions = getPersistedPositions();
    // An absent map changes nothing, yet the file is still rewritten, which creates it if it was
    // missing.
    positions.remove(mapName);
    write(positions);
  }

  @Override
  public void removeMappedPosition(String mapName, String position)
      throws PositioningPersistenceException {
    Map<String, List<PositionInformation>> positions = getPersistedPositions();
    // Equality is by name, so a position of that name finds the stored one.
    if (positions.containsKey(mapName)) {
      // If this empties the list, that map writes no lines and is gone on the next read.
      positions.get(mapName).remove(new PositionInformation(position, null));
    }
    write(positions);
  }

  @Override
  public void removeAllMappedPositions() throws PositioningPersistenceException {
    // Writes an empty file without reading first.
    write(new LinkedHashMap<String, List<PositionInformation>>());
  }

  private void write(Map<String, List<PositionInformation>> positions)
      throws PositioningPersistenceException {
    List<String> lines = new ArrayList<String>();
    for (Map.Entry<String, List<PositionInformation>> map : positions.entrySet()) {
      for (PositionInformation position : map.getValue()) {
        String line = map.getKey() + "\t" + position.getName();
        for (Map.Entry<String, SignalInformation> signal :
            position.getSignalInformation().entrySet()) {
          // Strengths use Java's default decimal text, so -60 is written as "-60.0", which
          // Double.parseDouble reads back.
          line += "\t" + signal.getKey() + "\t" + signal.getValue().getStrength();
        }
        lines.add(line);
      }
    }
    try {
      // With no options given, Files.write creates the file or truncates it, so these lines
      // replace all earlier content.
      Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new PositioningPersistenceException(e.getMessage());
    }
  }
}
