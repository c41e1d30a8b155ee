/*
 * Saves a snapshot of a view as a JPEG in the image folder, named by the current time in
 * milliseconds. It reports the saved path, or an error, in a toast.
 */
package vn.lanvetra.toeictest.Handle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;

public class SaveCertificate {

    private Context mContext;
    public SaveCertificate(Context context)
    {
        mContext = context;
    }
    /**
     * Enables the drawing cache to obtain the bitmap. Quality 10 on the 0 to 100 scale gives
     * small, heavily compressed files. Any failure, including a null bitmap, ends in the error
     * toast.
     */
    public void saveCanvasLayout(View v) {
        v.setDrawingCacheEnabled(true);
        Bitmap b = v.getDrawingCache();
        String filename = System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream out = new FileOutputStream(FileHandle.getPathFileImage(filename));
            b.compress(Bitmap.CompressFormat.JPEG, 10, out);
            out.close();
            Toast.makeText(mContext, "File successfully saved (" + FileHandle.getPathFileImage(filename) + ")", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(mContext, "Error Save File", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
