/*
 * Describes an index's table for SQL access: the session's shared connection plus a table name
 * made by appending _IT to the index name. For example, index MOLS_IDX maps to table MOLS_IDX_IT.
 */
package beldetia.jchem.cartridge.sharedorajcsrv.metadata;

import beldetia.jchem.cartridge.oraresident.dbsession.JavaStoredProcSession;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.TableScanInfo;

import java.sql.Connection;

public class JccIndexDescriptor {
    public final Connection connection;
    public final String tableName;

    private JccIndexDescriptor(Connection connection, String tableName) {
        this.connection = connection;
        this.tableName = tableName;
    }

    public static JccIndexDescriptor get(JavaStoredProcSession session, TableScanInfo info) throws Exception {
        return new JccIndexDescriptor(session.getConnection(), info.getIndexName() + "_IT");
    }
}
