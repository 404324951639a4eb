/*
 * Chains JccResultSets added through add and reads them in insertion order. getNrRemainingRowids
 * creates the list iterator on its first call, so all sets should be added before reading starts.
 * It skips and cleans up each set that reports zero rows. The getRowids methods delegate to the
 * current set.
 */
package beldetia.jchem.cartridge.oraresident.resultset;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sql.ARRAY;

/**
 * Merges multiple result sets (at a time only one is being read)
 * @input list of JccResultSet
 */
public class MultiResultSet implements JccResultSet {

    private final List<JccResultSet> resultSetList = new ArrayList<JccResultSet>();

    private Iterator<JccResultSet> iterator;

    private JccResultSet current;

    public void add(JccResultSet resultSet) {
        resultSetList.add(resultSet);
    }

    /**
     * Covers every added set, including those already cleaned up while being skipped, so a set's
     * cleanup may run twice.
     */
    public void cleanup() throws Exception {
        for (JccResultSet resultSet : resultSetList) {
            resultSet.cleanup();
        }
    }

    public int getNrRemainingRowids() throws Exception {
        if (iterator == null) {
            iterator = resultSetList.iterator();
            if (!iterator.hasNext()) {
                return 0;
            }
            current = iterator.next();
        }
        // current is null once the last set is used up, so every later call returns 0.
        if (current == null) {
            return 0;
        }
        int remRowids = current.getNrRemainingRowids();
        // With sets holding 0, 0 and 4 rows, the first two are cleaned up and 4 is returned.
        while (remRowids == 0) {
            current.cleanup();
            if (!iterator.hasNext()) {
                current = null;
                return 0;
            }
            current = iterator.next();
            remRowids = current.getNrRemainingRowids();
        }
        return remRowids;
    }

    public ARRAY getRowidsArray(int count) throws Exception {
        // Needs a prior getNrRemainingRowids call that returned nonzero; before that, or after the
        // end, current is unset or null.
        return current.getRowidsArray(count);
    }

    public ResultSet getRowidsResultSet(int count) throws Exception {
        return current.getRowidsResultSet(count);
    }

}
