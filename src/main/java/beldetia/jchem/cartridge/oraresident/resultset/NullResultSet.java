/*
 * Always-empty result set: it reports zero rows, returns null from both getters and has nothing to
 * clean up.
 */
package beldetia.jchem.cartridge.oraresident.resultset;

import java.sql.ResultSet;

import oracle.sql.ARRAY;

public class NullResultSet implements JccResultSet {
    public NullResultSet() {
    }

    public void cleanup() throws Exception {
    }

    public int getNrRemainingRowids() {
        return 0;
    }

    public ARRAY getRowidsArray(int count) throws Exception {
        return null;
    }

    public ResultSet getRowidsResultSet(int count) throws Exception {
        return null;
    }
}
