/*
 * Exports one object under both registry names, JchemSearchServer and EvalTableScanner, and serves
 * socket searches on a daemon thread. Every scan ignores its request and hands out the same rowids
 * in batches of the size given to start, ending with null. killScans disposes and unexports every
 * live scan.
 */
package standin;

import beldetia.jchem.cartridge.sharedorajcsrv.rmi.*;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.*;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.search.SearchInfo;

import java.io.*;
import java.net.*;
import java.rmi.*;
import java.rmi.registry.*;
import java.rmi.server.UnicastRemoteObject;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the search server: each scan hands out the rowids it was started with, in batches.
 */
public class SearchServerStub implements JChemSearch, EvalTableScanner {
    private static byte[][] rowids;
    private static int batchSize;
    private static final AtomicLong lastId = new AtomicLong();
    private static final Set<TableScan> liveScans = ConcurrentHashMap.newKeySet();

    public static void start(byte[][] servedRowids, int servedBatchSize) throws Exception {
        rowids = servedRowids;
        batchSize = servedBatchSize;
        System.setProperty("java.rmi.server.hostname", System.getProperty("jcc.server.host", "localhost"));
        Remote server = UnicastRemoteObject.exportObject(new SearchServerStub(), 0);
        Registry registry = LocateRegistry.createRegistry(Integer.getInteger("jcc.rmi.port", 1099));
        registry.bind("JchemSearchServer", server);
        registry.bind("EvalTableScanner", server);
        ServerSocket serverSocket = new ServerSocket(Integer.getInteger("jcc.srmi.port", 1100), 50, InetAddress.getLoopbackAddress());
        Thread srmi = new Thread(() -> {
            while (true) {
                try (Socket socket = serverSocket.accept()) {
                    new ObjectInputStream(socket.getInputStream()).readObject();
                    Scan scan = new Scan();
                    ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                    out.writeLong(scan.getId());
                    byte[][] hits;
                    do {
                        out.writeObject(hits = scan.getNextHits());
                    } while (hits != null);
                    out.flush();
                } catch (Exception e) {
                    // the client closed the scan early
                }
            }
        });
        srmi.setDaemon(true);
        srmi.start();
    }

    public TableScan search(SearchInfo searchInfo) throws RemoteException {
        return new Scan();
    }

    public TableScan scan(EvalChemTermInfo evalChemTermInfo, int maxBatchSize) throws RemoteException {
        return new Scan();
    }

    public TableScan scan(UserDefFuncInfo userDefFuncInfo, int maxBatchSize) throws RemoteException {
        return new Scan();
    }

    public static void killScans() throws Exception {
        for (TableScan scan : liveScans) {
            scan.dispose();
        }
    }

    private static class Scan extends UnicastRemoteObject implements TableScan {
        final long id = lastId.incrementAndGet();
        int position;

        Scan() throws RemoteException {
            liveScans.add(this);
        }

        public byte[][] getNextHits() {
            int start = position;
            position = Math.min(position + batchSize, rowids.length);
            return start == position ? null : Arrays.copyOfRange(rowids, start, position);
        }

        public long getId() {
            return id;
        }

        public void dispose() throws Exception {
            liveScans.remove(this);
            unexportObject(this, true);
        }
    }
}
