/*
 * Writes two module folders, each holding one version folder, and a file outside the File folder.
 * It then starts the local server and checks which file each path serves and with which content
 * type.
 */
package com.calrenor.wulin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrenor.wulin.WulinApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which file the local H5 server hands back for a path. */
@RunWith(RobolectricTestRunner.class)
public class H5ServerPathTest {

    @Test
    public void servesFromTheModuleThePathNames() throws Exception {
        // Module files go under File/<module>/<version>/ inside this folder. secret.txt sits
        // outside File.
        File wuling = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "wuling");
        Web.write(wuling, "File/ROOT/3/index.html", "root index");
        Web.write(wuling, "File/ROOT/3/js/app.js", "var root;");
        Web.write(wuling, "File/shop/7/index.html", "shop index");
        Web.write(wuling, "File/shop/7/css/a.css", "p{}");
        Web.write(wuling, "secret.txt", "outside");
        // Started after the files are written, so it serves them.
        WulinApplication.webserver();
        // Web.get writes the answer's content type into element 0.
        String[] type = new String[1];

        assertEquals("root index", Web.get("", type));
        assertTrue(type[0], type[0].startsWith("text/html"));
        assertEquals("var root;", Web.get("js/app.js", type));
        assertTrue(type[0], type[0].startsWith("application/javascript"));
        // A first path segment naming a module serves that module's index. Paths not naming one,
        // such as js/app.js, are served from ROOT.
        assertEquals("shop index", Web.get("shop"));
        assertEquals("p{}", Web.get("shop/css/a.css", type));
        assertTrue(type[0], type[0].startsWith("text/css"));
        // outside the module folder, a missing file, the favicon: an empty answer
        assertEquals("", Web.get("shop/..%2F..%2F..%2Fsecret.txt"));
        // Encoded ".." segments are handled like the literal ones and also give an empty answer.
        assertEquals("", Web.get("%2E%2E/%2E%2E/%2E%2E/secret.txt"));
        assertEquals("", Web.get("shop/css/missing.css"));
        assertEquals("", Web.get("favicon.ico"));
    }
}
