package com.mobile.mbank.launcher.rpc.model;

/**
 * 热点相关列表
 */

public class ThemeReqBody {

    /**
     * 前端接口版本
     */
    public String inter_version = "1.0.0";

    /**
     * 父菜单编码，示例：<br />
     * InputParam {<br />
     * "step": "",<br />
     * "type": "",<br />
     * "aesKey": "",<br />
     * "header": {<br />
     * "loginToken": ""<br />
     * },<br />
     * "body": {<br />
     * "inter_version": "1.0.0",<br />
     * "menuCode": "SC",<br />
     * "userId": "100000000000001",<br />
     * "source": 1,<br />
     * "pageNum": 1,<br />
     * "pageSize": 10<br />
     * },<br />
     * "version": "",<br />
     * "type": "",<br />
     * "bak01": "",<br />
     * "bat02": "",<br />
     * "bak03": "",<br />
     * "bak04": 1<br />
     * }<br />
     */
    public String menuCode;

    /**
     * userId，示例：<br />
     * InputParam {<br />
     * "step": "",<br />
     * "type": "",<br />
     * "aesKey": "",<br />
     * "header": {<br />
     * "loginToken": ""<br />
     * },<br />
     * "body": {<br />
     * "inter_version": "1.0.0",<br />
     * "menuCode": "SC",<br />
     * "userId": "100000000000001",<br />
     * "source": 1,<br />
     * "pageNum": 1,<br />
     * "pageSize": 10<br />
     * },<br />
     * "version": "",<br />
     * "type": "",<br />
     * "bak01": "",<br />
     * "bat02": "",<br />
     * "bak03": "",<br />
     * "bak04": 1<br />
     * }<br />
     */
    public String userId;

    /**
     * 来源渠道 1 app 2 wap   3 wechat<br />
     * 示例：<br />
     * InputParam {<br />
     * "step": "",<br />
     * "type": "",<br />
     * "aesKey": "",<br />
     * "header": {<br />
     * "loginToken": ""<br />
     * },<br />
     * "body": {<br />
     * "inter_version": "1.0.0",<br />
     * "menuCode": "SC",<br />
     * "userId": "100000000000001",<br />
     * "source": 1,<br />
     * "pageNum": 1,<br />
     * "pageSize": 10<br />
     * },<br />
     * "version": "",<br />
     * "type": "",<br />
     * "bak01": "",<br />
     * "bat02": "",<br />
     * "bak03": "",<br />
     * "bak04": 1<br />
     * }<br />
     */
    public int source;

    /**
     * 当前的页数，如：1<br />
     */
    public int pageNum;

    /**
     * 展示条数，如：1<br />
     */
    public int pageSize;
}
