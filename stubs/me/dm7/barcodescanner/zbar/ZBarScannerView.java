/*
 * Stand-in for the ZBar barcode scanner library (see Result): the camera is a device, so this is a
 * plain dark view; a scan reaches the app only through its ResultHandler.
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class ZBarScannerView extends View {

    private ResultHandler resultHandler;

    public ZBarScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * No camera opens here, unlike the library.
     */
    public void startCamera() {
    }

    public void stopCamera() {
    }

    public interface ResultHandler {
        void handleResult(Result result);
    }
}
