/*
 * Wraps a java.util.logging logger named after the given class. Debug messages are logged at FINE,
 * and isDebugEnabled tells callers whether FINE is logged at all.
 */
package beldetia.jchem.cartridge.sharedorajcsrv;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JCartLogger {
    private final Logger logger;

    private JCartLogger(Logger logger) {
        this.logger = logger;
    }

    public static JCartLogger getLogger(Class<?> clazz) {
        return new JCartLogger(Logger.getLogger(clazz.getName()));
    }

    public boolean isDebugEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    public void debug(String message) {
        logger.fine(message);
    }
}
