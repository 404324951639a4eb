/*
 * Contract for reading a result's rowids: callers ask how many remain, fetch batches as an ARRAY
 * or a ResultSet, then call cleanup.
 */
package beldetia.jchem.cartridge.oraresident.resultset;

import java.sql.ResultSet;

import oracle.sql.ARRAY;

public interface JccResultSet {
    int getNrRemainingRowids() throws Exception;

    ARRAY getRowidsArray(int count) throws Exception;

    ResultSet getRowidsResultSet(int count) throws Exception;

    void cleanup() throws Exception;
}
