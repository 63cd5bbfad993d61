/*
 * Stores three positions, each with two signal strengths, through the file-backed manager. It then
 * ranks the ground-floor ones by distance to a fresh measurement and removes one. Each manager
 * call reads and rewrites the file named by the first argument, so every print shows what that
 * file holds at that moment.
 */
import de.ixralin.positioning.model.PositionInformation;
import de.ixralin.positioning.model.SignalInformation;
import de.ixralin.positioning.persistence.FilePersistenceManager;
import de.ixralin.positioning.persistence.PersistenceManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stores, ranks and removes positions in the file named by the argument. */
public class PositioningExample {
  public static void main(String[] args) throws Exception {
    // The first argument is required; the file need not exist yet.
    PersistenceManager manager = new FilePersistenceManager(new File(args[0]));
    manager.persistPosition("ground floor", position("kitchen", -40, -75));
    manager.persistPosition("ground floor", position("hall", -60, -50));
    manager.persistPosition("first floor", position("office", -55, -65));
    System.out.println("Stored: " + manager.getPersistedPositions());

    // Euclidean distance to a measurement over the sources both have.
    PositionInformation measured = position("measured", -62, -48);
    Map<PositionInformation, Double> distances = new HashMap<PositionInformation, Double>();
    // Only the "ground floor" map is ranked, so the office plays no part.
    for (PositionInformation stored : manager.getPersistedPositions().get("ground floor")) {
      double sum = 0;
      for (Map.Entry<String, SignalInformation> signal : stored.getSignalInformation().entrySet()) {
        SignalInformation other = measured.getSignalInformation().get(signal.getKey());
        // A source the measurement lacks adds nothing. Kitchen gives (-40+62)² + (-75+48)² = 484 +
        // 729 = 1213, about 34.8; hall gives 4 + 4 = 8, about 2.83.
        if (other != null) sum += Math.pow(signal.getValue().getStrength() - other.getStrength(), 2);
      }
      distances.put(stored, Math.sqrt(sum));
    }
    // Ascending, so hall's 2.83 prints before kitchen's 34.8.
    System.out.println("Distances: " + PositionInformation.sortByValue(distances).values());
    System.out.print("Nearest first:");
    // The one distance map becomes one key list in ascending distance: hall, then kitchen.
    for (PositionInformation ranked :
        PositionInformation.toKeyLists(Collections.singletonList(distances)).get(0)) {
      System.out.print(" " + ranked.getName());
    }

    // Matched by name alone; the stored signals are not compared.
    manager.removeMappedPosition("ground floor", "kitchen");
    System.out.println("\nLeft: " + manager.getPersistedPositions());
  }

  static PositionInformation position(String name, double router, double beacon) {
    Map<String, SignalInformation> signals = new HashMap<String, SignalInformation>();
    signals.put("router", new SignalInformation(router));
    signals.put("beacon", new SignalInformation(beacon));
    return new PositionInformation(name, signals);
  }
}
