package app.export.html;

import java.util.HashMap;
import java.util.Map;

/**
 * The handles of the objects of the document being read, by their ids in the source.
 */
public class ObjectIds {

  private static final Map<String, Integer> handles = new HashMap<String, Integer>();

  public static void register(String id, int handle) {
      handles.put(id, handle);
  }

  /**
   * The handle registered for id, -1 when none.
   */
  public static int lookup(String id, Object document) {
      Integer handle = handles.get(id);
      return handle == null ? -1 : handle;
  }
}
