/*
 * Pulls search hits in batches from a TableScan and serves each batch as rowids. The TableScan
 * comes from the remote search server over RMI, an SRMI client, the remote evaluation table
 * scanner, or a local duplicate search. Each batch is wrapped in a RowidArrayJccResultSet.
 * getNrRemainingRowids drives the paging: when the current batch is used up it asks the scan for
 * more, and when the scan yields nothing it calls cleanup, which disposes the scan and nulls it so
 * later calls return 0. The getRowids methods call getNrRemainingRowids first and throw when
 * nothing is left.
 */
package beldetia.jchem.cartridge.oraresident.resultset;

import beldetia.jchem.base.persist.impl.InputData;
import beldetia.jchem.cartridge.oraresident.dbsession.JavaStoredProcSession;
import beldetia.jchem.cartridge.oraresident.jcservcli.JchemSearchResultSRmiCli;
import beldetia.jchem.cartridge.oraresident.jcservcli.LocalDuplicateSearchResult;
import beldetia.jchem.cartridge.sharedorajcsrv.JCartLogger;
import beldetia.jchem.cartridge.sharedorajcsrv.metadata.JccIndexDescriptor;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.EvalTableScanner;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.JChemSearch;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.KilledTaskException;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.TableScan;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.client.RmiDirectory;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.EvalChemTermInfo;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.TableScanInfo;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.UserDefFuncInfo;
import beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj.search.SearchInfo;

import java.rmi.NoSuchObjectException;
import java.sql.ResultSet;

import oracle.sql.ARRAY;

public class EarlyCdIdResultSet implements JccResultSet {
    public static final JCartLogger logger = JCartLogger.getLogger(EarlyCdIdResultSet.class);
    /**
     * Source of batches; null once cleanup has run, which marks the end of the results.
     */
    private TableScan tableScanResult;
    /**
     * The batch being read; replaced on each fetch, and null until the first one.
     */
    private JccResultSet cdIdResultSet;
    /**
     * Set only by the SearchInfo constructor; when non-null, cleanup maps it to the scan's id
     * before disposing.
     */
    private String usrOpId;

    public EarlyCdIdResultSet(SearchInfo searchInfo, long termTime, String usrOpId) throws Exception {
        String searchOptions = searchInfo.getOptions();
        // RMI is used only when the options contain "transport:rmi"; null options or any other
        // options use the SRMI client.
        if (searchOptions != null && searchOptions.indexOf("transport:rmi") > -1) {
            if (logger.isDebugEnabled()) logger.debug("Using RMI for transport.");
            JChemSearch remoteJcSearch = (JChemSearch) RmiDirectory.instance().getServer("JchemSearchServer");
            tableScanResult = remoteJcSearch.search(searchInfo);
        } else {
            if (logger.isDebugEnabled()) logger.debug("Using SRMI for transport.");
            tableScanResult = new JchemSearchResultSRmiCli(searchInfo);
        }
        this.usrOpId = usrOpId;
        init();
    }

    public EarlyCdIdResultSet(EvalChemTermInfo evalChemTermInfo, long termTime) throws Exception {
        EvalTableScanner evalScanner = (EvalTableScanner) RmiDirectory.instance().getServer("EvalTableScanner");
        tableScanResult = evalScanner.scan(evalChemTermInfo, 100);
        init();
    }

    public EarlyCdIdResultSet(UserDefFuncInfo userDefFuncInfo, long termTime) throws Exception {
        EvalTableScanner evalScanner = (EvalTableScanner) RmiDirectory.instance().getServer("EvalTableScanner");
        tableScanResult = evalScanner.scan(userDefFuncInfo, 100);
        init();
    }

    public EarlyCdIdResultSet(TableScanInfo perfectSearchInfo, InputData queryStructure, String querySmiles, String queryFlags, int maxHitCount, long termTime, int cdHashCode, int cdTautomerHashCode) throws Exception {
        JccIndexDescriptor idxDescriptor = JccIndexDescriptor.get(JavaStoredProcSession.instance(), perfectSearchInfo);
        // This constructor builds the scan locally from the index descriptor of the current
        // stored-procedure session, with no server lookup.
        tableScanResult = new LocalDuplicateSearchResult(idxDescriptor, queryStructure, querySmiles, queryFlags, maxHitCount, perfectSearchInfo.getOptions(), cdHashCode, cdTautomerHashCode);
        init();
    }

    private void init() throws Exception {
    }

    /**
     * Fetches the next batch of hits when the current one is used up.
     *
     * @return number of remaining rowids, 0 if there are no more results
     * @throws java.lang.Exception **/
    public int getNrRemainingRowids() throws Exception {
        // Reached after cleanup has disposed the scan, so an exhausted result set keeps answering
        // 0.
        if (tableScanResult == null) {
            if (logger.isDebugEnabled()) logger.debug("getNrRemainingRowids(): tableScanResult = null: no more results");
            return 0;
        }
        int nrRemainingRowids = 0;
        // First call: there is no batch yet, so fetch one; a 0 here means cleanup has already run.
        if (cdIdResultSet == null) {
            nrRemainingRowids = fetchNextHits();
            if (nrRemainingRowids == 0) return 0;
        } else {
            nrRemainingRowids = cdIdResultSet.getNrRemainingRowids();
        }
        if (logger.isDebugEnabled()) {
            logger.debug("getNrRemainingRowids(): cdIdResultSet.getNrRemainingRowids()=" + nrRemainingRowids);
        }
        // A drained batch triggers the next fetch, e.g. a batch of 3 rows fully read gives 0 here,
        // then a new batch of 5 makes this return 5.
        if (nrRemainingRowids == 0) nrRemainingRowids = fetchNextHits();
        return nrRemainingRowids;
    }

    private int fetchNextHits() throws Exception {
        byte[][] result = tableScanResult.getNextHits();
        // A null and an empty array both end the results and dispose the scan.
        if (result == null || result.length == 0) {
            if (logger.isDebugEnabled()) logger.debug("getNrRemainingRowids(): tableScanResult..getNextHits() returns null: no more results.");
            cleanup();
            return 0;
        }
        if (logger.isDebugEnabled()) logger.debug("getNrRemainingRowids(): tableScanResult..getNextHits() returns " + result.length + " hit(s).");
        // Each new batch starts reading from its first rowid.
        cdIdResultSet = new RowidArrayJccResultSet(result);
        return result.length;
    }

    /**
     * Disposes the table scan; a vanished remote object means the task was killed.
     * @throws java.lang.Exception
     */
    public void cleanup() throws Exception {
        if (tableScanResult != null) {
            try {
                if (usrOpId != null) {
                    // Runs before dispose, while the scan's id can still be read.
                    SearchExInfoSupport.instance.map(usrOpId, tableScanResult.getId());
                }
                tableScanResult.dispose();
            } catch (NoSuchObjectException nsoe) {
                // The finally block still nulls the scan, so a second cleanup call does nothing.
                throw new KilledTaskException("Task has been killed");
            } finally {
                tableScanResult = null;
            }
        }
    }

    public ARRAY getRowidsArray(int count) throws Exception {
        // This may switch to a fresh batch, so cdIdResultSet then holds rows; count is passed on
        // as is, so one call returns at most what is left in that single batch.
        int nrRemainingRowids = getNrRemainingRowids();
        if (nrRemainingRowids == 0) {
            throw new IllegalStateException("getRowids called on empty result set");
        }
        return cdIdResultSet.getRowidsArray(count);
    }

    /**
     * Returns a specified number of IDs at once.
     *
     * @param count - the number of the IDs to return.
     * @return    ResultSet with one column, containing the IDs.
     * @throws Exception
     */

    public ResultSet getRowidsResultSet(int count) throws Exception {
        // Uses the same batch switching as getRowidsArray before delegating.
        int nrRemainingRowids = getNrRemainingRowids();
        if (nrRemainingRowids == 0) {
            throw new IllegalStateException("getRowids called on empty result set");
        }
        return cdIdResultSet.getRowidsResultSet(count);
    }
}
