package com.printer.sdk;

import android.graphics.Bitmap;

import com.android.print.sdk.CanvasPrint;
import com.android.print.sdk.PrinterType;

import java.io.ByteArrayOutputStream;

/**
 * A CanvasPrint chosen by printer model, whose drawing can be taken as PNG bytes.
 */
public class PrintCanvas extends CanvasPrint {

    public void setPrinterModel(PrintConfig.PrinterModel model) {
        init(PrinterType.valueOf(model.name()));
    }

    public void setTextStyle(TextStyle style) {
        setFontProperty(style);
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        getCanvasImage().compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
