/*
 * Returned by the service's onBind, so a client in the same process reaches the BluetoothLeService
 * through getService.
 */
package com.elmebex.bpu.ble;

import android.os.Binder;

public final class LocalBinder extends Binder {

    /** ヘルスケアプロファイルのサービス */
    final BluetoothLeService service;

    /**
     * コンストラクタ。
     */
    public LocalBinder(final BluetoothLeService service) {
        this.service = service;
    }

    public final BluetoothLeService getService() {
        return service;
    }
}
