/*
 * Serves a fixed array of raw rowids in consecutive slices. Each rowid in a slice is converted to
 * a string, and the slice is packed into an Oracle "RIDARRAY". currentId is the read cursor, and
 * the remaining count is the array length minus it.
 */
package beldetia.jchem.cartridge.oraresident.resultset;

import beldetia.jchem.base.persist.ByteArrayConverterUtil;
import beldetia.jchem.cartridge.oraresident.JFunctions;

import java.sql.ResultSet;

import oracle.sql.ARRAY;

/**
 * Wrapper class wrapping an array of rowids into a <code>JccResultSet</code>.
 */
public class RowidArrayJccResultSet implements JccResultSet {
    /**
     * Stored as passed in; this class never changes its contents.
     */
    final byte[][] rowidArray;
    int currentId;

    public RowidArrayJccResultSet(byte[][] rowidArray) {
        this.rowidArray = rowidArray;
        currentId = 0;
    }

    public ResultSet getRowidsResultSet(int count) throws Exception {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    public ARRAY getRowidsArray(int count) throws Exception {
        // A count of 0 or one running past the end takes all remaining rows, e.g. length 10,
        // currentId 8, count 5 gives max 10 and returns 2 rowids.
        int max = currentId + count;
        if (max > rowidArray.length || count == 0)
            max = rowidArray.length;
        String[] stringResult = new String[max - currentId];
        for (int i = currentId; i < max; ++i) {
            stringResult[i - currentId] = ByteArrayConverterUtil.convertToString(rowidArray[i]);
        }
        // Advancing the cursor is what makes getNrRemainingRowids shrink and the next call
        // continue after this slice.
        currentId = max;
        return JFunctions.convertToARRAY(stringResult, "RIDARRAY");
    }

    public int getNrRemainingRowids() throws Exception {
        return rowidArray.length - currentId;
    }

    public void cleanup() throws Exception {
    }
}
