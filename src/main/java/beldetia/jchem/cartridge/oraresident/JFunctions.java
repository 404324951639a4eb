/*
 * Builds an oracle.sql ARRAY of the given strings, using a descriptor for the named SQL collection
 * type that is looked up on the session's shared connection.
 */
package beldetia.jchem.cartridge.oraresident;

import beldetia.jchem.cartridge.oraresident.dbsession.JavaStoredProcSession;

import java.sql.Connection;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

public class JFunctions {
    public static ARRAY convertToARRAY(String[] values, String typeName) throws Exception {
        Connection conn = JavaStoredProcSession.instance().getConnection();
        return new ARRAY(ArrayDescriptor.createDescriptor(typeName, conn), conn, values);
    }
}
