/*
 * Presents a native report directory through d1: its files are the directory's entries, its
 * identifier is the directory name, and the remaining accessors return null. remove deletes each
 * entry and then the directory itself, logging each step at debug level when the logger allows it.
 */
package b.b.a.d;

import android.util.Log;

import java.io.File;
import java.util.Map;

public class y0 implements d1 {
    public final File a;

    public y0(File nativeReport) {
        this.a = nativeReport;
    }

    @Override
    public void remove() {
        for (File file : b()) {
            e.a.a.a.c_2 logger = e.a.a.a.f_2.c();
            if (logger.a("CrashlyticsCore", Log.DEBUG)) {
                Log.d("CrashlyticsCore", "Removing native report file at " + file.getPath());
            }
            file.delete();
        }
        e.a.a.a.c_2 logger = e.a.a.a.f_2.c();
        if (logger.a("CrashlyticsCore", Log.DEBUG)) {
            Log.d("CrashlyticsCore", "Removing native report directory at " + this.a);
        }
        // The entries are deleted first because File.delete cannot remove a directory that still
        // has contents.
        this.a.delete();
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public d1.a_2 e() {
        return d1.a_2.NATIVE;
    }

    @Override
    public File[] b() {
        return this.a.listFiles();
    }

    @Override
    public File f() {
        return null;
    }

    @Override
    public Map<String, String> a() {
        return null;
    }

    @Override
    public String d() {
        return this.a.getName();
    }
}
