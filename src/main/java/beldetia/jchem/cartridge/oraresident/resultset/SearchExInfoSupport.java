/*
 * Keeps one process-wide map from a user operation id to its scan id; mapping the same id again
 * replaces the earlier entry.
 */
package beldetia.jchem.cartridge.oraresident.resultset;

import java.util.HashMap;
import java.util.Map;

public class SearchExInfoSupport {
    public static final SearchExInfoSupport instance = new SearchExInfoSupport();
    final Map<String, Long> scanIds = new HashMap<String, Long>();

    public void map(String usrOpId, Long scanId) {
        scanIds.put(usrOpId, scanId);
    }
}
