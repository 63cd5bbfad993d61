/*
 * Holds a named position with its signal readings keyed by source, plus static helpers that order
 * positions by a double score. sortByValue builds a TreeMap ordered by those scores. toKeyList
 * reads a map's keys in iteration order, and toKeyLists applies both steps to each map in a list.
 * Equality, hashing and natural ordering all rest on the name alone.
 */
package de.ixralin.positioning.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PositionInformation implements Comparable<PositionInformation> {

  protected String name;
  protected Map<String, SignalInformation> signalInformation;

  /**
   * @param name              A label to identify the position
   * @param signalInformation A map of signal information keyed by signal source
   */
  public PositionInformation(String name, Map<String, SignalInformation> signalInformation) {
    this.name = name;
    this.signalInformation = signalInformation;
  }

  public Map<String, SignalInformation> getSignalInformation() {
    return signalInformation;
  }

  public void setSignalInformation(Map<String, SignalInformation> signalInformation) {
    this.signalInformation = signalInformation;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Sorts the given map ascending by its values.
   * Equal values are never treated as equal keys, so all entries are kept.
   */
  public static TreeMap<PositionInformation, Double> sortByValue(
      final Map<PositionInformation, Double> map) {

    // Both values are read from the given map, so only its keys can be compared; negating the
    // descending comparison gives ascending order, e.g. A=2.0, B=1.0 yields B then A.
    Comparator<PositionInformation> valueComparator = new Comparator<PositionInformation>() {
      @Override
      public int compare(PositionInformation k1, PositionInformation k2) {
        int compare = map.get(k2).compareTo(map.get(k1));
        // Ties never return 0, so the TreeMap keeps every key that shares a value, placing the
        // later inserted one after the earlier.
        if (compare == 0) return 1;
        else return compare * -1;
      }
    };

    TreeMap<PositionInformation, Double> sortedByValues =
        new TreeMap<PositionInformation, Double>(valueComparator);
    sortedByValues.putAll(map);
    return sortedByValues;
  }

  public static List<List<PositionInformation>> toKeyLists(
      List<Map<PositionInformation, Double>> positionInformation) {
    List<List<PositionInformation>> sortedKeys = new ArrayList<List<PositionInformation>>();
    for (Map<PositionInformation, Double> currentNeighbours : positionInformation) {
      sortedKeys.add(toKeyList(sortByValue(currentNeighbours)));
    }
    return sortedKeys;
  }

  public static List<PositionInformation> toKeyList(Map<PositionInformation, Double> map) {
    List<PositionInformation> mapKeys = new ArrayList<PositionInformation>();
    // For a map built by sortByValue, this iteration yields keys in ascending value order.
    for (PositionInformation key : map.keySet()) {
      mapKeys.add(key);
    }
    return mapKeys;
  }

  @Override
  public String toString() {
    return "PositionInformation{" +
        "name='" + name + '\'' +
        ", signalInformation=" + signalInformation +
        '}';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PositionInformation)) return false;

    PositionInformation that = (PositionInformation) o;

    // Only the name is compared, and it must be non-null; signal information plays no part in
    // equality or the hash.
    if (!name.equals(that.name)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public int compareTo(PositionInformation o) {
    // The operands are swapped, so names sort descending, e.g. "b" before "a".
    return o.getName().compareTo(name);
  }
}
