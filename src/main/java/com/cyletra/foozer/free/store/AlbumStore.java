/*
 * Reports whether a directory of the given name exists under the public Pictures directory; a
 * plain file of that name doesn't count.
 */
package com.cyletra.foozer.free.store;

import android.os.Environment;

import java.io.File;

public class AlbumStore {

    public boolean exists(String name) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(pictures, name).isDirectory();
    }
}
