/*
 * Re-encodes an image file as a JPEG at a given quality and returns the output path.
 */
package keren.bodyguards.myapplication2.buletooth.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * 按质量 rate 把图片压缩为 JPEG 写到 dst，返回输出路径
     */
    public static String compressImage(String src, String dst, int rate) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        // A missing or undecodable source gives null; nothing is written then, yet dst is still
        // returned, so the path alone does not show that a file exists.
        if (bitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(dst);
                // rate is the JPEG quality, from 0 to 100 as Bitmap.compress takes it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, rate, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dst;
    }
}
