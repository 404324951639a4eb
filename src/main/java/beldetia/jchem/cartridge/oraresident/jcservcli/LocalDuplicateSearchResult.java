/*
 * Finds duplicates with a single SQL query on the index table, matching both hash codes and the
 * exact CD_SMILES text. It returns the RID values as byte arrays. The query runs on the first
 * getNextHits, which returns all matches as one batch.
 */
package beldetia.jchem.cartridge.oraresident.jcservcli;

import beldetia.jchem.base.persist.impl.InputData;
import beldetia.jchem.cartridge.sharedorajcsrv.metadata.JccIndexDescriptor;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.TableScan;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LocalDuplicateSearchResult implements TableScan {
    private final PreparedStatement statement;

    public LocalDuplicateSearchResult(JccIndexDescriptor idxDescriptor, InputData queryStructure, String querySmiles, String queryFlags, int maxHitCount, String options, int cdHashCode, int cdTautomerHashCode) throws SQLException {
        statement = idxDescriptor.connection.prepareStatement("SELECT RID FROM " + idxDescriptor.tableName
                + " WHERE CD_HASH = ? AND CD_TAUTOMER_HASH = ? AND CD_SMILES = ?");
        statement.setInt(1, cdHashCode);
        statement.setInt(2, cdTautomerHashCode);
        statement.setString(3, querySmiles);
        // JDBC treats 0 as no limit, so maxHitCount 0 returns every match and 1 returns a single
        // row.
        statement.setMaxRows(maxHitCount);
    }

    public byte[][] getNextHits() throws SQLException {
        // This is also true after dispose, so a disposed scan reports no hits instead of failing.
        if (statement.isClosed()) {
            return null;
        }
        List<byte[]> rowids = new ArrayList<byte[]>();
        try (ResultSet rs = statement.executeQuery()) {
            while (rs.next()) {
                rowids.add(rs.getString(1).getBytes());
            }
        }
        // Closing here makes every later call return null, which tells the caller the scan is
        // over.
        statement.close();
        return rowids.toArray(new byte[0][]);
    }

    public long getId() {
        return 0;
    }

    public void dispose() throws SQLException {
        statement.close();
    }
}
