/*
 * Walks a root directory tree to collect template package paths, then hands them to
 * _SdkXytMgr.asyncBatchInstall together with the caller's source type and listener. run first
 * makes the root end with a separator. scanDir then recurses depth-first, adding every .zip file
 * and each .xyt file that XytManager does not yet know by path. The collected list lives in the
 * task, so running the same instance again appends to the earlier results.
 */
package com.dordeno.mobile.component.template.install;

import com.dordeno.mobile.component.template.XytInstallListener;
import com.dordeno.mobile.component.template.XytManager;
import com.dordeno.mobile.component.template.XytManagerImpl;
import com.dordeno.mobile.component.template._SdkXytMgr;
import com.dordeno.mobile.component.template.model.FromType;
import com.dordeno.mobile.component.template.model.XytInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XytInstallTask implements Runnable{

    private String rootDir;
    private FromType fromType;
    /**
     * Filled by scanDir and passed whole to the batch install at the end of run.
     */
    private List<String> xytPaths = new ArrayList<>();
    private XytInstallListener listener;

    public XytInstallTask(String rootDir, FromType fromType, XytInstallListener listener){
        this.rootDir = rootDir;
        this.fromType = fromType;
        this.listener = listener;
    }

    private boolean isZipFile(File path){
        return path.exists() && path.getName().endsWith(".zip");
    }

    private boolean isXytFile(File path){
        return path.exists() && path.getName().endsWith(".xyt");
    }

    /**
     * A file counts as installed when XytManager returns a record for its exact absolute path.
     */
    private boolean isInstalled(String filePath){
        XytInfo xytInfo = XytManager.getXytInfo(filePath);
        return xytInfo != null;
    }

    private void scanDir(String filePath){
        XytManagerImpl.log("Scan dirPath="+filePath);
        File path = new File(filePath);
        if(path.exists() && path.isDirectory()){
            File[] listFiles = path.listFiles();
            // listFiles returns null on an I/O error or when the directory cannot be read, and
            // that folder is then skipped.
            if(listFiles == null){
                return;
            }

            for(File f : listFiles){
                if(f.isDirectory()){
                    scanDir(f.getAbsolutePath());
                }else{
                    // Zip archives are always queued, even if seen before; only .xyt files are
                    // checked against installed records.
                    if(isZipFile(f)){
                        xytPaths.add(f.getAbsolutePath());
                    }else if(isXytFile(f)){
                        if(!isInstalled(f.getAbsolutePath())) {
                            xytPaths.add(f.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        if(!rootDir.endsWith(File.separator)){
            rootDir = rootDir + File.separator;
        }
        XytManagerImpl.log("Scan Root="+rootDir);
        scanDir(rootDir);
        XytManagerImpl.log("Scan Root="+rootDir+",size="+xytPaths.size());
        _SdkXytMgr.asyncBatchInstall(xytPaths,fromType,listener);
    }
}
