/*
 * Shares one session whose JDBC connection is opened from jdbc:default:connection: on the first
 * request and then reused by every caller.
 */
package beldetia.jchem.cartridge.oraresident.dbsession;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class JavaStoredProcSession {
    private static final JavaStoredProcSession instance = new JavaStoredProcSession();
    private Connection connection;

    public static JavaStoredProcSession instance() {
        return instance;
    }

    public Connection getConnection() throws SQLException {
        // If no driver accepts the URL, DriverManager throws and nothing is cached, so the next
        // call tries again.
        if (connection == null) {
            connection = DriverManager.getConnection("jdbc:default:connection:");
        }
        return connection;
    }
}
