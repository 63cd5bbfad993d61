/*
 * Checks that sortByValue and toKeyLists order positions by their mapped values, keeping ties. It
 * also checks that positions are equal by name and that their natural order runs backwards through
 * names.
 */
package de.ixralin.positioning.model;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PositionInformationTest {

  /**
   * Null signals suffice, since nothing here reads them.
   */
  private final PositionInformation a = new PositionInformation("a", null);
  private final PositionInformation b = new PositionInformation("b", null);
  private final PositionInformation c = new PositionInformation("c", null);

  @Test
  public void sortByValueRanksAscendingAndKeepsEqualValues() {
    Map<PositionInformation, Double> distances = new HashMap<PositionInformation, Double>();
    distances.put(a, 3.0);
    distances.put(b, 1.0);
    distances.put(c, 1.0);
    // b and c tie at 1.0, yet all three entries survive, so ties are not merged.
    TreeMap<PositionInformation, Double> sorted = PositionInformation.sortByValue(distances);
    assertEquals("[1.0, 1.0, 3.0]", sorted.values().toString());
    // The largest value, 3.0, belongs to a, so it is the last key.
    assertEquals(a, sorted.lastKey());
  }

  @Test
  public void toKeyListsOrdersEachMapByValue() {
    Map<PositionInformation, Double> first = new HashMap<PositionInformation, Double>();
    first.put(a, 2.0);
    first.put(b, 1.0);
    Map<PositionInformation, Double> second = new HashMap<PositionInformation, Double>();
    second.put(a, 1.0);
    second.put(c, 2.0);
    // Each map gives its own list by ascending value: b (1.0) then a (2.0); a (1.0) then c (2.0).
    assertEquals(Arrays.asList(Arrays.asList(b, a), Arrays.asList(a, c)),
        PositionInformation.toKeyLists(Arrays.asList(first, second)));
    assertTrue(PositionInformation.toKeyLists(
        Collections.<Map<PositionInformation, Double>>emptyList()).isEmpty());
  }

  @Test
  public void equalityUsesNameAndNaturalOrderIsDescendingByName() {
    // An empty signal map against null still gives equal objects and equal hashes.
    PositionInformation named = new PositionInformation("a", new HashMap<String, SignalInformation>());
    assertEquals(a, named);
    assertEquals(a.hashCode(), named.hashCode());
    // compareTo runs opposite to name order, so "b" sorts before "a".
    assertTrue(!a.equals(b) && b.compareTo(a) < 0 && a.compareTo(b) > 0);
  }
}
