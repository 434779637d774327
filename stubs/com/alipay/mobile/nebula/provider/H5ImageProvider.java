package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5ImageListener;

/** Stand-in for the image provider (the container registers one that fetches the URL). */
public interface H5ImageProvider {

    void loadImageKeepSize(String url, H5ImageListener listener);
}
