// Stand-in for Baidu's location client (com.baidu.location.LocationClient). The device's place comes
// from the settings hireme.city / hireme.province: start() hands one fix to the listeners on the
// main looper (no city set: a fix without city, as a failed location gives).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(System.getProperty("hireme.city"), System.getProperty("hireme.province"));
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.post(deliver);
    }

    /** Drops a fix not yet handed over. */
    public void stop() {
        handler.removeCallbacks(deliver);
    }
}
