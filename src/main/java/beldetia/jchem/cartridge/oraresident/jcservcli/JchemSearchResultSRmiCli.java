/*
 * Runs a search over a plain object stream to jcc.server.host and jcc.srmi.port, which default to
 * localhost and port 1100. It sends the SearchInfo and reads back the scan id. Each getNextHits
 * then reads the next rowid batch from the same stream.
 */
package beldetia.jchem.cartridge.oraresident.jcservcli;

import beldetia.jchem.cartridge.sharedorajcsrv.rmi.TableScan;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.search.SearchInfo;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class JchemSearchResultSRmiCli implements TableScan {
    private final ObjectInputStream in;
    private final long id;

    public JchemSearchResultSRmiCli(SearchInfo searchInfo) throws Exception {
        Socket socket = new Socket(System.getProperty("jcc.server.host", "localhost"), Integer.getInteger("jcc.srmi.port", 1100));
        ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
        out.writeObject(searchInfo);
        // The request must be flushed before the input stream is opened, because
        // ObjectInputStream's constructor blocks until the server's stream header arrives, and the
        // server writes that header only after reading this request.
        out.flush();
        in = new ObjectInputStream(socket.getInputStream());
        id = in.readLong();
    }

    public byte[][] getNextHits() throws Exception {
        return (byte[][]) in.readObject();
    }

    public long getId() {
        return id;
    }

    public void dispose() throws Exception {
        in.close();
    }
}
