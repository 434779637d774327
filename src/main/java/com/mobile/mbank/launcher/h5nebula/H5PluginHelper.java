/*
 * Collects the H5PluginConfig of each listed plugin class into one fixed list and passes it to the
 * H5NebulaHeplerService found in the framework's service registry, so that the H5 container can
 * use these plugins. addH5Plugins is the only method and keeps no state, and each call builds a
 * fresh list and passes it to the service again.
 */
package com.mobile.mbank.launcher.h5nebula;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.launcher.h5nebula.plugins.H5BusinessApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5CommonApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5ContactApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5DeviceInfoApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5DialogInputApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5FaceRecognizeApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5KeyboradApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5LocationApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5OcrApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5PageApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5ScanApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5SelectPhotoViewApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5SelectViewApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5ShareApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5SmartServiceApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5StorageCacheApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5ToastApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5TrackEventDataApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5UpdateApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.H5UserApiPlugin;
import com.mobile.mbank.launcher.h5nebula.plugins.loginplugin.LoginPlugin;

import java.util.Arrays;
import java.util.List;

public class H5PluginHelper {

    public static void addH5Plugins(){
        // Arrays.asList returns a fixed-size list, so adding or removing entries later throws
        // UnsupportedOperationException. To register another plugin, add its getConfig() call
        // here. The entries reach the service in this order.
        List<H5PluginConfig> plugins = Arrays.asList(
                H5CommonApiPlugin.getConfig(),
                H5ContactApiPlugin.getConfig(),
                H5KeyboradApiPlugin.getConfig(),
                H5UserApiPlugin.getConfig(),
                H5PageApiPlugin.getConfig(),
                H5StorageCacheApiPlugin.getConfig(),
                LoginPlugin.getConfig(),
                H5OcrApiPlugin.getConfig(),
                H5ScanApiPlugin.getConfig(),
                H5SelectViewApiPlugin.getConfig(),
                H5ShareApiPlugin.getConfig(),
                H5FaceRecognizeApiPlugin.getConfig(),
                H5LocationApiPlugin.getConfig(),
                H5ToastApiPlugin.getConfig(),
                H5DeviceInfoApiPlugin.getConfig(),
                H5TrackEventDataApiPlugin.getConfig(),
                H5BusinessApiPlugin.getConfig(),
                H5UpdateApiPlugin.getConfig(),
                H5DialogInputApiPlugin.getConfig(),
                H5SelectPhotoViewApiPlugin.getConfig(),
                H5SmartServiceApiPlugin.getConfig()
               );
        // The service is looked up by its interface's class name, and the result is cast without a
        // null check. It must already be registered when this runs, or the next line throws
        // NullPointerException.
        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        h5NebulaHeplerService.addH5PluginConfigList(plugins);
    }
}
