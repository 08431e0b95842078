/*
 * Holds the server endpoint addresses used by the request code. Every endpoint is built by
 * appending a path segment to URL, so changing URL moves all of them together. Callers pass these
 * constants to RequestManager, which sends each one as a POST request.
 */
package com.brarania.dzzs.api;

public class Constants {
    /**
     * The base ends in a slash and the suffixes below start without one. For example, LOGIN
     * becomes the base followed directly by "login".
     */
    public static final String URL = "https://backend.example/ForAndroid/";
    public static final String GET_SEC_CODE = URL + "sendcode";
    public static final String REGISTER = URL +"register";
    public static final String FORGOT_PWD = URL + "forgetpassword";
    public static final String MODIFY_PWD = URL+"setpassword";
    public static final String LOGIN = URL + "login";
    public static final String ADD_COMMENT = URL +"addcomment";
    public static final String AD_IMGS = URL +"home";
    public static final String AREA_LIST = URL +"getarea";
    public static final String CHOOSE_AREA = URL +"setarea";
    public static final String COLLECTION = URL +"collection";
    public static final String COLLECTION_JS = URL +"mymassagistfocus";
    public static final String EDIT_USER_INFO = URL +"edituserinfo";
    public static final String FEED_BACK = URL +"feedback";
    /**
     * Used by WatchPingJActivity together with a "massagistId" parameter to load scores and
     * reviews.
     */
    public static final String JS_COMMENT_LIST = URL +"massagistcomment";
    public static final String JS_DATA = URL +"massagisttime";
    public static final String JS_HOME = URL +"massagist";
    public static final String JS_LIST = URL +"massagistlist";
    /**
     * Used by ShopHomeActivity together with a "companyId" parameter to load a shop's details.
     */
    public static final String JS_SHOP = URL +"company";
    public static final String MESSAGE_LIST = URL +"message";
    public static final String NOTICE_LIST = URL +"notice";
    public static final String ORDER_LIST = URL +"orderlist";
    public static final String USER_CENTER = URL +"usercenter";
    public static final String USER_INFO = URL +"userinfo";
    public static final String ORDER_SUCCESS = URL +"ordersuccess";
    public static final String ORDER_COMMENT = URL+"comment";
    public static final String CHANG_LOCATION = URL+"changlocation";
    public static final String USER_AND_MASSAGIST_CHAT = URL+"userandmassagistchat";
    public static final String ORDER_INFO = URL+"orderinfo";
    public static final String CANCEL_ORDER = URL+"cancelorder";
    public static final String UPLOADPIC = URL+"uploadpic";
    public static final String ADDORDER_WITHTALK = URL+"addorderwithtalk";
    public static final String SHARE = URL+"share";
}
