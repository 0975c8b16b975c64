package beauty.makeup.cosmo.app.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapMerger {
  // Copies second into first; the returned map holds only the entries of third.
  public static LinkedHashMap<String, Object> merge(
    LinkedHashMap<String, Object> first,
    Map<String, ?> second,
    Map<String, ?> third
    ) {
      LinkedHashMap<String, Object> result0 = new LinkedHashMap<>();
      // Changes the caller's first map in place; keys already present take second's values.
      first.putAll(second);
      result0.putAll(third);
      return result0;
      }
  }
