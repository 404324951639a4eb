/*
 * Checks each kind of result set against the data Example sets up. runExample calls Example.main
 * once, which creates the table and rows and starts the search server. Each test then builds fresh
 * result sets with Example's helpers and compares the batches that read returns.
 */
package beldetia.jchem.cartridge.oraresident.resultset;

import static example.Example.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.*;

import example.Example;

import org.junit.*;

public class ResultSetTest {
    /**
     * Three served rowids in batches of two: the first fetch gets AAAS1 and AAAS2, the second gets
     * AAAS3, and the third gets null.
     */
    private static final Object SERVED = asList(asList("AAAS1", "AAAS2"), asList("AAAS3"));

    @BeforeClass
    public static void runExample() throws Exception {
        // Must run only once per JVM, because a second createRegistry on the same port would fail.
        Example.main(null);
    }

    @Test
    public void emptyResult() throws Exception {
        assertEquals(0, new NullResultSet().getNrRemainingRowids());
        assertNull(new NullResultSet().getRowidsArray(5));
        assertNull(new NullResultSet().getRowidsResultSet(5));
    }

    @Test
    public void rowidsInRidarrayBatches() throws Exception {
        RowidArrayJccResultSet resultSet = new RowidArrayJccResultSet(bytes("AAAR1", "AAAR2", "AAAR3"));
        // Fetching one rowid first leaves AAAR2 and AAAR3 for the next call. The type name is the
        // connection's default schema followed by RIDARRAY.
        assertEquals("PUBLIC.RIDARRAY", resultSet.getRowidsArray(1).getSQLTypeName());
        assertEquals(asList("AAAR2", "AAAR3"), asList((Object[]) resultSet.getRowidsArray(0).getArray()));
        assertEquals(0, resultSet.getNrRemainingRowids());
    }

    @Test
    public void mergeSkipsEmptySetsAndWhenClosedEarlyCleansUpEverySet() throws Exception {
        MultiResultSet merged = new MultiResultSet();
        merged.add(new NullResultSet());
        merged.add(search(null, null));
        merged.add(search(null, "last"));
        assertEquals(2, merged.getNrRemainingRowids());
        merged.cleanup();
        assertNotNull(SearchExInfoSupport.instance.scanIds.get("last"));
    }

    @Test
    public void searchOverSrmiAndRmiKeepsTheScanIdUnderTheUsrOpId() throws Exception {
        assertEquals(SERVED, read("srmi", search(null, "srmi-op")));
        assertEquals(SERVED, read("rmi", search("transport:rmi", null)));
        assertNotNull(SearchExInfoSupport.instance.scanIds.get("srmi-op"));
    }

    @Test
    public void chemicalTermAndUserDefinedFunctionScans() throws Exception {
        assertEquals(SERVED, read("chemical term", new EarlyCdIdResultSet(new EvalChemTermInfo(), 0)));
        assertEquals(SERVED, read("user function", new EarlyCdIdResultSet(new UserDefFuncInfo(), 0)));
    }

    @Test
    public void killedScanEndsInKilledTaskExceptionThenFetchFails() throws Exception {
        assertEquals("Task has been killed, getRowids called on empty result set", killedScan());
    }

    @Test
    public void duplicateSearchGivesOnlyTheDuplicatesUpToMaxHitCount() throws Exception {
        // CCO matches AAAD1 and AAAD3 but not AAAD2, whose text is OCC. maxHitCount 1 keeps one
        // row, and CCCl matches no row, so read records no batch.
        assertEquals(asList(asList("AAAD1", "AAAD3")), read("duplicates", duplicates("CCO", 0)));
        assertEquals(asList(asList("AAAD1")), read("duplicates", duplicates("CCO", 1)));
        assertEquals(asList(), read("duplicates", duplicates("CCCl", 0)));
    }
}
