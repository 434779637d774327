/*
 * Declares the backend gateway operations the launcher calls, one method per operation. The string
 * in @OperationType names the operation, and each method takes a BaseRequest and returns the
 * response as a String. Every method carries @SignCheck. Method names follow no single rule, so
 * the annotation string, not the Java name, decides which operation a call reaches. Renaming a
 * method affects only Java callers, while changing the string points that method at another
 * operation.
 */
package com.mobile.mbank.launcher.rpc;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.mobile.mbank.common.api.model.request.BaseRequest;

/**
 * RPC接口定义，每个方法对应一个网关operationType
 */
public interface IfpClient {

    /**
     * Login under the plain operation name; the SMS-code login is vercodeoginDoPost, and MP5001 is
     * reached through login.
     */
    @OperationType("com.alnoria.login")//登录
    @SignCheck
    String loginDoPost(BaseRequest baseRequest);

    /**
     * This operation and tc0017Post use the com.ifp prefix. All the others use com.alnoria.
     */
    @OperationType("com.ifp.UA0001")
    @SignCheck
    String ua0001DoPost(BaseRequest baseRequest);

    /**
     * The method name says poc00004 but the operation is PC0001, so trace calls by the code
     * string.
     */
    @OperationType("com.alnoria.PC0001")
    @SignCheck
    String poc00004DoPost(BaseRequest baseRequest);

    /**
     * The FC methods carry their operation codes in their names: fc0004DoPost calls FC0004, and so
     * on, with gaps between the numbers.
     */
    @OperationType("com.alnoria.FC0004")
    @SignCheck
    String fc0004DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.FC0006")
    @SignCheck
    String fc0006DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.FC0007")
    @SignCheck
    String fc0007DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.FC0008")
    @SignCheck
    String fc0008DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.FC0012")
    @SignCheck
    String fc0012DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UC0001")
    @SignCheck
    String uc0001DoPost(BaseRequest baseRequest);

    /**
     * The UR operations are spread through the interface out of numeric order, for example UR0031
     * and UR0032 here and UR0009 further down, so look a code up by its string.
     */
    @OperationType("com.alnoria.UR0031")
    @SignCheck
    String ur0031DoPost(BaseRequest baseRequest);

    /**
     * The method is spelled vercodeoginDoPost, and callers must use that exact spelling.
     */
    @OperationType("com.alnoria.vercode_login")//短信登陆
    @SignCheck
    String vercodeoginDoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0032")
    @SignCheck
    String ur0032DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MC0001")
    @SignCheck
    String mc0001DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.DC0001")
    @SignCheck
    String dc0001DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MC0013")
    @SignCheck
    String mc0013DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0034")
    @SignCheck
    String ur0034DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0035")
    @SignCheck
    String ur0035DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0040")
    @SignCheck
    String ur0040DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0041")
    @SignCheck
    String ur0041DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0009")
    @SignCheck
    String ur0009DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0010")
    @SignCheck
    String ur0010DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0015")
    @SignCheck
    String ur0015DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0017")
    @SignCheck
    String ur0017DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0018")
    @SignCheck
    String ur0018DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0060")
    @SignCheck
    String ur0060DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0059")
    @SignCheck
    String ur0059DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.UR0051")
    @SignCheck
    String ur0051DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MC0004")
    @SignCheck
    String mc0004DoPost(BaseRequest baseRequest);

    /**
     * login calls MP5001, which is a different operation from loginDoPost's com.alnoria.login.
     * Check which one a caller needs before switching.
     */
    @OperationType("com.alnoria.MP5001")
    @SignCheck
    String login(BaseRequest baseRequest);

    @OperationType("com.alnoria.MC0005")
    @SignCheck
    String mc0005DoPost(BaseRequest baseRequest);

    /**
     * Maps to the named operation queryPageInfoByPageTypeForLB rather than to an MC1011 code,
     * which no string in this interface uses.
     */
    @OperationType("com.alnoria.queryPageInfoByPageTypeForLB")
    @SignCheck
    String mc1011DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.TC0024")
    @SignCheck
    String tc0024DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MC0006")
    @SignCheck
    String mc0006DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MC0011")
    @SignCheck
    String mc0011DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MC0014")
    @SignCheck
    String mc0014DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5035")
    @SignCheck
    String mp5035Post(BaseRequest baseRequest);

    /**
     * The verification-code operation is a name, sendMessage, not a code.
     */
    @OperationType("com.alnoria.sendMessage")//验证码
    @SignCheck
    String getVertifyCodeRequest(BaseRequest baseRequest);

    /**
     * The other LG operations, LG0005, LG0006, LG0007 and LG0009, appear further down under method
     * names that do not contain their codes.
     */
    @OperationType("com.alnoria.LG0001")//注册
    @SignCheck
    String getRegisterSettingPasswordRequest(BaseRequest baseRequest);

    @OperationType("com.alnoria.WD0002")
    @SignCheck
    String getTread(BaseRequest baseRequest);

    /**
     * MP5012 and MP5013 carry the same comment: getMyWealthNew calls MP5012 and getMyWealth calls
     * MP5013, so choosing the method chooses the operation.
     */
    @OperationType("com.alnoria.MP5012")//我的财富
    @SignCheck
    String getMyWealthNew(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5013")//我的财富
    @SignCheck
    String getMyWealth(BaseRequest baseRequest);

    @OperationType("com.alnoria.WD0003")
    @SignCheck
    String getThemeList(BaseRequest baseRequest);

    /**
     * TJ0001 here and TJ0003 in getNotifytice are separate operations.
     */
    @OperationType("com.alnoria.TJ0001")
    @SignCheck
    String getNewsNumber(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5044")
    @SignCheck
    String mp5044Post(BaseRequest baseRequest);

    /**
     * News search is reached through the named operation searchSection.
     */
    @OperationType("com.alnoria.searchSection")//新闻搜索
    @SignCheck
    String getNews(BaseRequest baseRequest);

    /**
     * The method is called getUserInfo, but the operation string is getMyInfo.
     */
    @OperationType("com.alnoria.getMyInfo")
    @SignCheck
    String getUserInfo(BaseRequest baseRequest);

    /**
     * getApplicationMenus calls JC0018, while getMenus calls com.alnoria.applicationMenus. They are
     * separate operations.
     */
    @OperationType("com.alnoria.JC0018")
    @SignCheck
    String getApplicationMenus(BaseRequest baseRequest);

    /**
     * isShowNotice calls JC0020, the neighbour of getApplicationMenus on JC0018.
     */
    @OperationType("com.alnoria.JC0020")
    @SignCheck
    String isShowNotice(BaseRequest baseRequest);

    @OperationType("com.alnoria.LG0005")//忘记密码
    @SignCheck
    String getForgetPassWordRequest(BaseRequest baseRequest);

    @OperationType("com.alnoria.LG0006")//注册公司
    @SignCheck
    String regisetCompany(BaseRequest baseRequest);

    /**
     * sendLike, addComment, addFollow and cancelFollow call WD0015, WD0016, WD0018 and WD0019
     * respectively.
     */
    @OperationType("com.alnoria.WD0015")
    @SignCheck
    String sendLike(BaseRequest baseRequest);

    @OperationType("com.alnoria.WD0016")//评论
    @SignCheck
    String addComment(BaseRequest baseRequest);

    @OperationType("com.alnoria.WD0018")//添加关注
    @SignCheck
    String addFollow(BaseRequest baseRequest);

    @OperationType("com.alnoria.WD0019")//取消关注
    @SignCheck
    String cancelFollow(BaseRequest baseRequest);

    @OperationType("com.alnoria.MM0014")
    @SignCheck
    String mm0014Post(BaseRequest baseRequest);

    /**
     * The method name mentions WD0011 but the operation is LG0007; WD0011 is called by
     * modifyPersonalInforMation just below.
     */
    @OperationType("com.alnoria.LG0007")
    @SignCheck
    String getWD0011ChangePasswordRequest(BaseRequest baseRequest);

    @OperationType("com.alnoria.WD0011")//修改信息
    @SignCheck
    String modifyPersonalInforMation(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP0005")
    @SignCheck
    String mp0005Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP0002")
    @SignCheck
    String mp0002Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5520")
    @SignCheck
    String mp5520Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP6036")
    @SignCheck
    String mp6036Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.applicationMenus")
    @SignCheck
    String getMenus(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP6000")
    @SignCheck
    String mp6000Post(BaseRequest baseRequest);

    /**
     * getCreditCardData, getInvestmentData and getLifeTemplateData call MP5904, MP5903 and MP5905;
     * the MP59xx operations mix descriptive and code-based method names.
     */
    @OperationType("com.alnoria.MP5904")
    @SignCheck
    String getCreditCardData(BaseRequest baseRequest);

    @OperationType("com.alnoria.TJ0003")
    @SignCheck
    String getNotifytice(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5936")
    @SignCheck
    String mp5936Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5937")
    @SignCheck
    String mp5937Post(BaseRequest baseRequest);

    /**
     * The banner configuration operation is named rather than coded.
     */
    @OperationType("com.alnoria.getBannerInfo")
    @SignCheck
    String getBannerInfo(BaseRequest baseRequest);

    /**
     * Logout uses LG0009; this is the only method name here that starts with a capital letter.
     */
    @OperationType("com.alnoria.LG0009")
    @SignCheck
    String LogOut(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5906")
    @SignCheck
    String getHomeData(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5042")
    @SignCheck
    String getBankList(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5624")
    @SignCheck
    String getSearchStateData(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5907")
    @SignCheck
    String mp5907Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP6008")
    @SignCheck
    String mp6008Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5249")
    @SignCheck
    String mp5249Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5621")
    @SignCheck
    String mp5621Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5994")
    @SignCheck
    String mp5994Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP6021")
    @SignCheck
    String mp6021Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5248")
    @SignCheck
    String mp5248Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5247")
    @SignCheck
    String mp5247Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP2002")
    @SignCheck
    String mp2002Post(BaseRequest baseRequest);

    /**
     * MP5046 is a separate operation from getBankList's MP5042.
     */
    @OperationType("com.alnoria.MP5046")
    @SignCheck
    String getBankOutlets(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5464")
    @SignCheck
    String getCityCode(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5727")
    @SignCheck
    String mp5727Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5733")
    @SignCheck
    String mp5733Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5998")
    @SignCheck
    String mp5998Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5941")
    @SignCheck
    String mp5941Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP6002")
    @SignCheck
    String mp6002Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5901")
    @SignCheck
    String mp5901Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5903")
    @SignCheck
    String getInvestmentData(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5905")
    @SignCheck
    String getLifeTemplateData(BaseRequest baseRequest);

    /**
     * MC0302 to MC0304 under com.alnoria; the same codes, plus MC0305, also exist under com.ifp as
     * the ifpMc methods, and the prefix decides which one a call reaches.
     */
    @OperationType("com.alnoria.MC0303")
    @SignCheck
    String mc0303DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MC0302")
    @SignCheck
    String mc0302DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MC0304")
    @SignCheck
    String mc0304DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5635")
    @SignCheck
    String mp5635Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5646")
    @SignCheck
    String mp5646Post(BaseRequest baseRequest);

    /**
     * This name ends in lowercase post, as does mp5942post, so callers must match that spelling.
     */
    @OperationType("com.alnoria.MP5655")
    @SignCheck
    String mp5655post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5698")
    @SignCheck
    String mp5698Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5529")
    @SignCheck
    String mp5529Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5519")
    @SignCheck
    String mp5519Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5942")
    @SignCheck
    String mp5942post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5725")
    @SignCheck
    String mp5725Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5752")
    @SignCheck
    String mp5752Post(BaseRequest baseRequest);

    /**
     * Uses the com.ifp prefix; no com.alnoria TC0017 string appears in this interface.
     */
    @OperationType("com.ifp.TC0017")
    @SignCheck
    String tc0017Post(BaseRequest baseRequest);

    /**
     * The method name has two zeros, tc009, while the operation code is TC0009.
     */
    @OperationType("com.alnoria.TC0009")
    @SignCheck
    String tc009DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5910")
    @SignCheck
    String mp5910Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5976")
    @SignCheck
    String mp5976Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5726")
    @SignCheck
    String mp5726Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5900")
    @SignCheck
    String mp5900Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5615")
    @SignCheck
    String mp5615Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5134")
    @SignCheck
    String mp5134DoPost(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5706")
    @SignCheck
    String mp5706Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP2084")
    @SignCheck
    String mp2084Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5480")
    @SignCheck
    String mp5480Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5443")
    @SignCheck
    String mp5443Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5489")
    @SignCheck
    String mp5489Post(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5178")
    @SignCheck
    String mp5178Post(BaseRequest baseRequest);

    /**
     * The method is spelled mp5109DoPots; the operation is MP5109.
     */
    @OperationType("com.alnoria.MP5109")
    @SignCheck
    String mp5109DoPots(BaseRequest baseRequest);

    @OperationType("com.alnoria.MP5254")
    @SignCheck
    String mp5254Post(BaseRequest baseRequest);

    /**
     * These four also use the com.ifp prefix and are distinct from the com.alnoria operations with
     * the same MC codes.
     */
    @OperationType("com.ifp.MC0302")
    @SignCheck
    String ifpMc0302DoPost(BaseRequest baseRequest);

    @OperationType("com.ifp.MC0303")
    @SignCheck
    String ifpMc0303DoPost(BaseRequest baseRequest);

    @OperationType("com.ifp.MC0304")
    @SignCheck
    String ifpMc0304DoPost(BaseRequest baseRequest);

    @OperationType("com.ifp.MC0305")
    @SignCheck
    String ifpMc0305DoPost(BaseRequest baseRequest);

    /**
     * UR0052 sits apart from the other UR operations, after the com.ifp group.
     */
    @OperationType("com.alnoria.UR0052")
    @SignCheck
    String ur0052DoPost(BaseRequest baseRequest);
}
