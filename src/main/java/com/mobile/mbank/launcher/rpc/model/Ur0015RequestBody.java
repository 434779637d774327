package com.mobile.mbank.launcher.rpc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传
 **/

public class Ur0015RequestBody {

    /**
     * 图片数据集合
     */
    public List<Ur0015ImageParam> imageFiles = new ArrayList<Ur0015ImageParam>();
}
