// Stand-in for Baidu's location options (com.baidu.location.LocationClientOption): kept, not acted on.
package com.baidu.location;

public class LocationClientOption {
    String coorType;
    int scanSpan;
    String addrType;
    String prodName;
    boolean disableCache;
    int priority;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * This stub only stores the span, and its LocationClient never reads it, while Baidu's client
     * repeats the fix at this interval.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
