/*
 * Checks the file-backed manager end to end against a file in a fresh temporary folder. Before
 * each test, three positions are stored in two maps, and each check reads them back through a new
 * manager, so only what reached the file is seen. The cases cover replacing by name, removing a
 * position, a map and everything, and errors when the path is a directory.
 */
package de.ixralin.positioning.persistence;

import de.ixralin.positioning.exceptions.PositioningPersistenceException;
import de.ixralin.positioning.model.PositionInformation;
import de.ixralin.positioning.model.SignalInformation;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class FilePersistenceManagerTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File file;

  /**
   * The router goes through the no-arg constructor and setStrength, and the beacon through the
   * value constructor, half a unit lower: -65 gives router -65 and beacon -65.5.
   */
  private static PositionInformation position(String name, int strength) {
    Map<String, SignalInformation> signals = new HashMap<String, SignalInformation>();
    signals.put("beacon", new SignalInformation(strength - 0.5));
    signals.put("router", new SignalInformation());
    signals.get("router").setStrength(strength);
    return new PositionInformation(name, signals);
  }

  private Map<String, List<PositionInformation>> reread() throws Exception {
    return new FilePersistenceManager(file).getPersistedPositions();
  }

  @Before
  public void persist() throws Exception {
    // Each test gets its own folder, so this file is absent until the first persist.
    file = new File(folder.getRoot(), "positions.txt");
    FilePersistenceManager manager = new FilePersistenceManager(file);
    manager.persistPosition("ground", position("kitchen", -40));
    manager.persistPosition("ground", position("hall", -60));
    manager.persistPosition("first", position("office", -55));
  }

  @Test
  public void positionsComeBackGroupedByMapAndSameNameReplaces() throws Exception {
    // Same name as the stored hall, so it replaces rather than appends.
    new FilePersistenceManager(file).persistPosition("ground", position("hall", -65));
    Map<String, List<PositionInformation>> read = reread();
    // Strength 0 is enough here because list equality compares positions by name; strengths are
    // checked below.
    assertEquals(Arrays.asList(position("kitchen", 0), position("hall", 0)), read.get("ground"));
    // Index 1 shows the replaced hall kept its place after kitchen.
    Map<String, SignalInformation> hall = read.get("ground").get(1).getSignalInformation();
    assertEquals(-65, hall.get("router").getStrength(), 0);
    assertEquals(-65.5, hall.get("beacon").getStrength(), 0);
  }

  @Test
  public void removesPositionThenMapThenEverything() throws Exception {
    FilePersistenceManager manager = new FilePersistenceManager(file);
    manager.removeMappedPosition("ground", "kitchen");
    assertEquals(Collections.singletonList(position("hall", 0)), reread().get("ground"));
    manager.removeMappedPosition("ground");
    // Removing "ground" dropped all its lines, leaving only "first".
    assertEquals(Collections.singleton("first"), reread().keySet());
    manager.removeAllMappedPositions();
    // The file now exists but is empty, which reads back as no maps.
    assertTrue(reread().isEmpty());
  }

  @Test
  public void unreadableFileGivesPersistenceException() {
    // The folder itself exists but is a directory, so reading is tried and fails, and writing
    // fails too.
    FilePersistenceManager manager = new FilePersistenceManager(folder.getRoot());
    assertThrows(PositioningPersistenceException.class, () -> manager.getPersistedPositions());
    assertThrows(PositioningPersistenceException.class, () -> manager.removeAllMappedPositions());
  }
}
