/*
 * Runs a single embedded NanoHTTPD server that serves static files from module folders under the
 * app's external files directory. getInstance rescans the folder names into modules and returns
 * the shared server. serve matches the request path against those names by prefix and resolves the
 * rest of the path inside the chosen module. It returns the file with a MIME type taken from its
 * extension, and an empty response on any failure.
 */
package fi.iki.elonen;

import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class HttpServer extends NanoHTTPD {
    
	public static final String HOST_NAME = "";
	/**
	 * nextInt(1000) yields 0 to 999, so the port is fixed once at class load somewhere in 9000 to
	 * 9999.
	 */
	public static int PORT = new Random().nextInt(1000) + 9000;
    public static HttpServer instance = null;
    private static List<String> modules = null;
    
    private HttpServer() {
        super(HOST_NAME, PORT);
    }
    
    /**
     * modules is assigned before the private constructor can run, so serve never sees it null;
     * each call replaces the list with a fresh scan.
     */
    public static HttpServer getInstance() {
    	modules = new ArrayList<String>();
		File auto_update_file = new File(WulinApplication.getGolbalContext().getExternalFilesDir(null), "wuling/File/");
		if(auto_update_file.exists()) {
			modules.addAll(Arrays.asList(auto_update_file.list()));
		}
		if(instance == null) {
			instance = new HttpServer();
		}
		return instance;
    }

    @Override
    public Response serve(IHTTPSession session) {
    	String module_name = "ROOT";
    	
    	// Without a prefix match the request falls back to ROOT, or to white when the theme string
    	// equals it ignoring case.
    	String theme = WulinApplication.getGolbalContext().getString(R.string.theme);
		if("white".equalsIgnoreCase(theme)){
			module_name = "white";
		}
		
		/**
		 * 如果modules没有选定的模块直接返回
		 */
        String uri = session.getUri();
        // Drops the leading slash, so "/game/a.js" becomes "game/a.js".
        String file_name = uri.substring(1);
		if(modules.size() == 0) {
			return newFixedLengthResponse("");
		}else {
			/**
			 * 根据URL确定当前欲访问的模块
			 */
			for(String module : modules) {
				// The first module name that prefixes the path wins; with module "game",
				// "game/a.js" becomes "a.js" after the slash is removed.
				if(file_name.startsWith(module)) {
					module_name = module;
					file_name = file_name.substring(module_name.length());
					if(file_name.startsWith("/")) {
						file_name = file_name.substring(1);
					}
					break;
				}
			}
		}
		
		File f = new File(WulinApplication.getGolbalContext().getExternalFilesDir(null),"wuling/File/" + module_name);
		if(!f.isDirectory() || f.list().length == 0) {
			return newFixedLengthResponse("");
		}
		// The first entry listed inside the module folder acts as the root that file_name is
		// resolved against.
		File file = f.listFiles()[0];
		
		String mime = "text/html";

		// A bare module path or root request maps to index.html.
		if(file_name.equals("")) {
			file_name = "index.html";
		}
		
		if(file_name.equals("favicon.ico")) {
			return newFixedLengthResponse("");
		}

		InputStream mbuffer = null;
		int buff_len = 0;
		try {
			File tmpFile = new File(file,file_name);
			// Only serve files inside the module directory
			if(!tmpFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
				return newFixedLengthResponse("");
			}
			LogUtil.i("tmpFile>>>>>>>>>>>>>"+tmpFile.getAbsolutePath());
			mbuffer = new FileInputStream(tmpFile);
			// available() is taken as the response length.
			buff_len = mbuffer.available();
		}catch (Exception e) {
		    LogUtil.i(""+e.getMessage());
			return newFixedLengthResponse("");
		}
		
		// The text after the last dot gives the extension, so "index.html" yields "html"; with no
		// dot, lastIndexOf returns -1 and the whole name is used.
		String fileEx = file_name.substring(file_name.lastIndexOf(".") + 1);
		
		if(mimeTypes().containsKey(fileEx)) {
			mime = mimeTypes().get(fileEx);
		}
		
		// Unknown extensions keep the text/html default, and the open stream is handed to the
		// response.
		return newFixedLengthResponse(Response.Status.OK, mime, mbuffer, buff_len); 
    }
}
