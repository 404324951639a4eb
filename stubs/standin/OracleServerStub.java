/*
 * Registers a JDBC driver that answers jdbc:default:connection: with a proxy OracleConnection over
 * one in-memory H2 database in Oracle mode, and resolves every array descriptor to a VARCHAR
 * collection named RIDARRAY.
 */
package standin;

import java.lang.reflect.*;
import java.sql.*;
import java.util.Properties;

import oracle.jdbc.internal.OracleConnection;
import oracle.jdbc.oracore.*;
import oracle.sql.ArrayDescriptor;

/**
 * Stand-in for the Oracle server: jdbc:default:connection: over in-memory H2, knowing RIDARRAY.
 */
public class OracleServerStub extends org.h2.Driver {
    public static void start() throws SQLException {
        DriverManager.registerDriver(new OracleServerStub());
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!url.startsWith("jdbc:default:connection:")) {
            return null;
        }
        Connection h2 = super.connect("jdbc:h2:mem:oracle;MODE=Oracle;DB_CLOSE_DELAY=-1", info);
        String schema = h2.getSchema();
        return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {OracleConnection.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (method.getDeclaringClass().isAssignableFrom(Connection.class)) {
                try {
                    return method.invoke(h2, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } else if (name.equals("physicalConnectionWithin")) {
                return proxy;
            } else if (name.equals("getDefaultSchemaNameForNamedTypes")) {
                return schema;
            } else if (name.equals("isDescriptorSharable")) {
                return true;
            } else if (name.equals("doGetDescriptor")) {
                OracleTypeCOLLECTION coll = new OracleTypeCOLLECTION(schema + ".RIDARRAY", (OracleConnection) proxy);
                OracleTypeCHAR element = new OracleTypeCHAR((OracleConnection) proxy);
                element.setTypeCode(Types.VARCHAR);
                coll.setStatus(0x1ff);
                Field elementType = OracleTypeCOLLECTION.class.getDeclaredField("elementType");
                elementType.setAccessible(true);
                elementType.set(coll, element);
                return new ArrayDescriptor(coll, (Connection) proxy);
            }
            return method.getReturnType() == short.class ? (short) (name.endsWith("CsId") ? 873 : 0) : null;
        });
    }
}
