/*
 * Drives each kind of rowid result set from start to finish. It first creates the MOLS_IDX_IT
 * table on the default connection, inserts three rows and starts the search server. It then drains
 * empty, array, merged, search, scan, killed and duplicate-search result sets through read and
 * prints their batches. The tests call main first and reuse its helpers, so they depend on this
 * setup order.
 */
package example;

import beldetia.jchem.base.persist.impl.InputData;
import beldetia.jchem.cartridge.oraresident.dbsession.JavaStoredProcSession;
import beldetia.jchem.cartridge.oraresident.resultset.*;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.KilledTaskException;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.*;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.search.SearchInfo;

import java.sql.*;
import java.util.*;

import standin.*;

/**
 * Plays the database's part in index scans, with the stand-ins started first.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // Has to come before the first getConnection, since DriverManager needs a driver for
        // jdbc:default:connection: and the session then keeps that connection for good.
        OracleServerStub.start();
        Connection conn = JavaStoredProcSession.instance().getConnection();
        String schema = new String(Example.class.getResourceAsStream("/jcc_index_table.sql").readAllBytes());
        conn.createStatement().execute(String.format(schema, "MOLS_IDX_IT"));
        PreparedStatement insert = conn.prepareStatement("INSERT INTO MOLS_IDX_IT VALUES (?, ?, ?, ?)");
        // All three rows share hash codes 11 and 22, so only the SMILES text tells them apart: CCO
        // is at AAAD1 and AAAD3, OCC at AAAD2.
        String[] smiles = {"CCO", "OCC", "CCO"};
        for (int i = 0; i < smiles.length; i++) {
            insert.setString(1, "AAAD" + (i + 1));
            insert.setInt(2, 11);
            insert.setInt(3, 22);
            insert.setString(4, smiles[i]);
            insert.executeUpdate();
        }
        // Every scan then serves AAAS1 to AAAS3 two at a time. This must run before any search,
        // because searches reach the server through its registry or socket.
        SearchServerStub.start(bytes("AAAS1", "AAAS2", "AAAS3"), 2);
        read("1. empty", new NullResultSet());
        read("2. rowids", new RowidArrayJccResultSet(bytes("AAAR1", "AAAR2", "AAAR3")));
        MultiResultSet merged = new MultiResultSet();
        merged.add(new RowidArrayJccResultSet(bytes("AAAM1")));
        merged.add(new NullResultSet());
        merged.add(new RowidArrayJccResultSet(bytes("AAAM2", "AAAM3")));
        read("3. merged", merged);
        read("4. search over SRMI", search(null, "op-1"));
        read("5. search over RMI", search("transport:rmi", "op-2"));
        read("6. chemical term", new EarlyCdIdResultSet(new EvalChemTermInfo(), 0));
        read("7. user function", new EarlyCdIdResultSet(new UserDefFuncInfo(), 0));
        System.out.println("8. killed scan: " + killedScan());
        read("9. duplicates of CCO", duplicates("CCO", 0));
        read("9. duplicates of CCCl", duplicates("CCCl", 0));
    }

    public static byte[][] bytes(String... rowids) {
        byte[][] bytes = new byte[rowids.length][];
        for (int i = 0; i < rowids.length; i++) {
            bytes[i] = rowids[i].getBytes();
        }
        return bytes;
    }

    public static EarlyCdIdResultSet search(String options, String usrOpId) throws Exception {
        return new EarlyCdIdResultSet(new SearchInfo("MOLS_IDX", options), 0, usrOpId);
    }

    /**
     * Opens an RMI scan and then disposes every live server scan. It collects the
     * KilledTaskException message from cleanup and the IllegalStateException message from a later
     * fetch, joined by a comma.
     */
    public static String killedScan() throws Exception {
        EarlyCdIdResultSet killed = search("transport:rmi", null);
        killed.getNrRemainingRowids();
        SearchServerStub.killScans();
        String messages = "";
        try {
            killed.cleanup();
        } catch (KilledTaskException e) {
            messages += e.getMessage();
        }
        try {
            killed.getRowidsArray(2);
        } catch (IllegalStateException e) {
            messages += ", " + e.getMessage();
        }
        return messages;
    }

    public static EarlyCdIdResultSet duplicates(String smiles, int maxHitCount) throws Exception {
        // Passes hashes 11 and 22 to match the rows main inserted; the test expects every matching
        // row when maxHitCount is 0.
        return new EarlyCdIdResultSet(new TableScanInfo("MOLS_IDX", null), new InputData(), smiles, null, maxHitCount, 0, 11, 22);
    }

    /**
     * Pulls batches of two until none remain, then cleans up. An empty set records no batch, so it
     * gives an empty list.
     */
    public static List<List<Object>> read(String job, JccResultSet resultSet) throws Exception {
        List<List<Object>> batches = new ArrayList<List<Object>>();
        while (resultSet.getNrRemainingRowids() > 0) {
            batches.add(Arrays.asList((Object[]) resultSet.getRowidsArray(2).getArray()));
        }
        resultSet.cleanup();
        System.out.println(job + ": " + batches);
        return batches;
    }
}
