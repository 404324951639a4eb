/*
 * Serializable value holding the index to scan and an options string. Both are fixed at
 * construction, and callers pass null options.
 */
package beldetia.jchem.cartridge.sharedorajcsrv.rmi.transferobj;

import java.io.Serializable;

public class TableScanInfo implements Serializable {
    private final String indexName;
    private final String options;

    public TableScanInfo(String indexName, String options) {
        this.indexName = indexName;
        this.options = options;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getOptions() {
        return options;
    }
}
