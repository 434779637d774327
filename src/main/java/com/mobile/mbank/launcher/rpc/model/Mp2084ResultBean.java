/*
 * Mp2084 result that passes its own type as BaseResponseBean's type argument. It declares
 * province, city, channel, status and image fields directly, plus a list of
 * MhModelList4InterfaceBean. totalNum is a string, so counting with it needs parsing first.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;

public class Mp2084ResultBean  extends BaseResponseBean<Mp2084ResultBean> {

    public String mbp_status;
    public String lastModifyTime;
    public String totalNum;
    public String mbp_provincename;
    public String mbp_cityname;
    public String mp_gateway_transId_Field;
    public String MPSImageUrl;
    public String mbp_id;
    public String mbp_channel;
    public String mbp_city;
    public String mbp_name;
    public String mbp_subcode;
    public String mbp_province;
    public List<MhModelList4InterfaceBean> mhModelList4Interface;


}
