/*
 * Gathers backend endpoint URLs as public static final String constants, and the class has no
 * methods or state. Most of them sit on one host and port under the same servlet context, grouped
 * by a path segment such as appcity, appOto, appShop or appIndoorUnit, while a few point to other
 * hosts. Constants ending in '?' are ready to have a query string concatenated straight onto them,
 * and the others end at the path. Each is a compile-time constant, so Java copies its value into
 * the classes that use it, and a changed value takes effect there only after they are recompiled.
 */
package com.weldevel.mjsq.base;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but no instance is ever
 * needed because every member here is static.
 */
public class Http {

    /**
     * Query parameters go straight after the trailing '?': for example, HTTP_AND_COM + "a=1&b=2"
     * gives a URL ending in "httpAndCom.do?a=1&b=2". Adding a second '?' would make it part of the
     * query text rather than a separator.
     */
    public static final String HTTP_AND_COM ="http://203.0.113.10:8080/hxcloud/appCard/httpAndCom.do?";

    /**
     * Uses the appShop path group, as do CATEGORY_CIRCLE_LIST and SHOP_BY_PRODLIST just below, so
     * all three reach handlers under the same server path.
     */
    public static final String CATEGORY_LIST_ALL = "http://203.0.113.10:8080/hxcloud/appShop/listAll.do?";

    public static final String CATEGORY_CIRCLE_LIST = "http://203.0.113.10:8080/hxcloud/appShop/findShopByCategoryId.do?";

    public static final String SHOP_BY_PRODLIST = "http://203.0.113.10:8080/hxcloud/appShop/shopByProdList.do?";

    /**
     * The only constant in this class under the appUsedCarSmallCategory path group.
     */
    public static final String SHOW_ZIXUN_LIST = "http://203.0.113.10:8080/hxcloud/appUsedCarSmallCategory/showList.do?";

    /**
     * This path and SAVE_COUPON_TO_USER's carry no '.do' suffix, unlike FIND_COUPON_BY_USER, yet
     * all three end in '?', so query strings are appended to them the same way.
     */
    public static final String COUPON_LIST = "http://203.0.113.10:8080/hxcloud/appShop/couponList?";
    public static final String FIND_COUPON_BY_USER = "http://203.0.113.10:8080/hxcloud/appShop/findCouponByUserId.do?";
    public static final String SAVE_COUPON_TO_USER = "http://203.0.113.10:8080/hxcloud/appShop/saveCouponToUser?";

    // 查询当前用户名下车辆
    public static final String QUERY_CAR_LIST = "http://203.0.113.10:8080/hxcloud/apppark/myCarList.do?";

    // 查询停车场
    public static final String QUERY_PARK_LIST = "http://203.0.113.10:8080/hxcloud/apppark/parkList.do?";

    // 新增车辆
    public static final String ADD_MY_CAR = "http://203.0.113.10:8080/hxcloud/apppark/addMyCar.do?";

    /**
     * A separate endpoint from PRIORITYSHOPLIST even though both sit under appOto and start with
     * priorityShopList; this one continues with ByPriority and has no '.do'.
     */
    public static final String QUERY_HOME_SHOP_RECOMMEND = "http://203.0.113.10:8080/hxcloud/appOto/priorityShopListByPriority?";

    public static final String QUERY_SHOP_CATEGORY = "http://203.0.113.10:8080/hxcloud/appShop/indexListAll.do?";

    /**
     * Ends in '?', so parameters are appended as a query string. WELDEVEL_PAY and ORDER_PAY,
     * below, end at the path instead, so a caller using them must add the '?' itself or send
     * parameters some other way.
     */
    public static final String PAY_SUCCESS_OPE = "http://203.0.113.10:8080/hxcloud/appShop/paySuccess.do?";

    // 移动支付-云畅支付
    public static final String WELDEVEL_PAY = "http://203.0.113.10:8080/hxcloud/appShop/ycPay.do";

    // 订单支付
    public static final String ORDER_PAY = "http://203.0.113.10:8080/hxcloud/appOrder/pay";

    // 获取商品类别列表
    public static final String QUERY_PROD_CATEGORY = "http://203.0.113.10:8080/hxcloud/appOto/prodCategory?";

    // 商品搜索
    public static final String GOODS_SEARCH = "http://203.0.113.10:8080/hxcloud/appOto/fuzzySearchProd";

    // 新增设备
    public static final String INSERT_DEVICE_ID = "http://203.0.113.10:8080/hxcloud/appcity/insertDevice.do?";

    // 获取CTrCar平台当前费用
    public static final String CAR_GET_TMP_FEE = "http://www.etpcar.com/App/getTmpFee.aspx?";

    // 获取CTrCar费用参数设置
    public static final String GET_FEE_SET_QUERY = "http://www.etpcar.com/App/getFeeSet.aspx?";

    // 根据社区id获取appId
    public static final String FIND_APPID_BY_COMID = "http://203.0.113.10:8080/hxcloud/appCommunity/findAppIdByComId.do?";

    // 根据社区id获取红包内容
    public static final String FIND_RED_PACKAGE = "http://203.0.113.10:8080/hxcloud/appCommunity/findPage.do?";

    // 查找商品
    public static final String FIND_PRODUCT = "http://203.0.113.10:8080/hxcloud/appProd/findLike.do?";

    // 订单退款审核
    public static final String ORDER_REFUND = "http://203.0.113.10:8080/hxcloud/appOrder/audit.do?";

    // 查询用户付款记录
    public static final String PAYMENT_LIST = "http://203.0.113.10:8080/hxcloud/appcity/getMyBill.do?";
    // 查询用户付款记录详情
    public static final String PAYMENT_DETAIL = "http://203.0.113.10:8080/hxcloud/appcity/getMyBillDetail.do?";

    // 根据id获取设备id
    public static final String GET_DEVICEID_BY_ID = "http://203.0.113.10:8080/hxcloud/appcity/getDeviceIdById.do?";
    // 获取位置信息
    public static final String GET_LOCATION_ADD = "http://203.0.113.10:8080/hxcloud/appcity/getAddress.do?";
    // 获取我的钱包
    public static final String GET_WALLET = "http://203.0.113.10:8080/hxcloud/appcity/getMyWallet.do?";
    // 获取我的充值记录
    public static final String GET_WALLET_RECORD = "http://203.0.113.10:8080/hxcloud/appcity/getWalletAddRecord.do?";
    // 新增充值记录
    public static final String ADD_WALLET = "http://203.0.113.10:8080/hxcloud/appcity/addWallet.do?";
    // 获取我钱包的消费记录
    public static final String GET_CONSUME_RECORD = "http://203.0.113.10:8080/hxcloud/appcity/getWalletConsumeRecord.do?";
    // 新增微信充值记录
    public static final String ADD_WALLET_WX = "http://203.0.113.10:8080/hxcloud/appWallet/eAppWinXinPay.do?";

    //门锁
    /**
     * 密码登录
     */
    public static final String LOGIN = "http://203.0.113.10:8080/hxcloud/appcity/login.do";
    /**
     * 注册
     */
    public static final String REGISTER = "http://203.0.113.10:8080/hxcloud/appcity/register.do";
    /**
     * 微信登录
     */
    public static final String WXLOGIN = "http://203.0.113.10:8080/hxcloud/appcity/wxlogin.do?";
    /**
     * 微信注册
     */
    public static final String WXREGISTER = "http://203.0.113.10:8080/hxcloud/appcity/wxregister.do";
    /**
     * 重置密码
     */
    public static final String RESETPWD = "http://203.0.113.10:8080/hxcloud/appcity/resetPassword.do";
    /**
     * 修改密码
     */
    public static final String EDITPASSWORD = "http://203.0.113.10:8080/hxcloud/appcity/editPassword.do";
    /**
     * 实名认证
     */
    public static final String AUTHENTICATION = "http://203.0.113.10:8080/hxcloud/appcity/authentication.do";
    /**
     * 查询单元
     */
    public static final String FINDUNIT = "http://203.0.113.10:8080/hxcloud/appcity/findUnit.do?";
    /**
     * 获取地区
     */
    public static final String GETCITY = "http://203.0.113.10:8080/hxcloud/appcity/getCity.do";
    /**
     * 获取社区
     */
    public static final String GETCOMMUNITY = "http://203.0.113.10:8080/hxcloud/appcity/getCommunity.do?";
    /**
     * 获取单元
     */
    public static final String GETUNIT = "http://203.0.113.10:8080/hxcloud/appcity/getUnit.do?";
    /**
     * 获取单元2
     */
    public static final String GETUNIT2 = "http://203.0.113.10:8080/hxcloud/appcity/getUnit2.do?";
    /**
     * 获取我的单元
     */
    public static final String GETMYUNIT = "http://203.0.113.10:8080/hxcloud/appcity/getMyUnit.do?";

    public static final String ADDNODISTURB = "http://203.0.113.10:8080/hxcloud/appcity/addMyNoDisturbTime.do?";

    public static final String NODISTURBSTATUS = "http://203.0.113.10:8080/hxcloud/appcity/getMyNoDisturbTime.do?";

    public static final String GETNOTICE = "http://203.0.113.10:8080/hxcloud/appcity/getNotice.do?";
    /**
     * 增加意见信息
     */
    public static final String ADDSUGGESTION = "http://203.0.113.10:8080/hxcloud/appcity/addSuggestion.do";

    /**
     * 开门
     */
    public static final String BLUETOOTHOPEN = "http://203.0.113.10:8080/hxcloud/appcity/openDoor.do?";
    /**
     * 获取访客记录
     */
    public static final String GETMYGUEST = "http://203.0.113.10:8080/hxcloud/appcity/getMyGuest.do?";
    /**
     * 绑定人脸识别
     */
    public static final String BINDFACE = "http://203.0.113.10:8080/hxcloud/appcity/addFaceFile.do?";
    /**
     * 删除人脸
     */
    public static final String DELETEFACE = "http://203.0.113.10:8080/hxcloud/appcity/delFaceFile.do?";
    /**
     * 获取人脸
     */
    public static final String GETFACE = "http://203.0.113.10:8080/hxcloud/appcity/getFaceFile.do?";
    public static final String UPDATEGUESTSTATUS = "http://203.0.113.10:8080/hxcloud/appcity/updateGuestStatus.do?";

    /**
     * The only constant under the appDevice path group; INSERT_DEVICE_ID and GET_DEVICEID_BY_ID
     * use appcity instead.
     */
    public static final String REGISTERJPUSH = "http://203.0.113.10:8080/hxcloud/appDevice/registerJPush.do?";

    /**
     * Ends at '.do' with no '?', while GETMYLEASEHOUSE and GETALLLEASEHOUSE below end with one, so
     * plain concatenation of a query string works only for those two.
     */
    public static final String ADDLEASEHOUSE = "http://203.0.113.10:8080/hxcloud/appcity/addLeaseHouse.do";

    public static final String GETMYLEASEHOUSE = "http://203.0.113.10:8080/hxcloud/appcity/getMyLeaseHouse.do?";

    public static final String GETALLLEASEHOUSE = "http://203.0.113.10:8080/hxcloud/appcity/getAllLeaseHouse.do?";

    /**
     * Of the three trouble endpoints, only this one lacks the trailing '?'. GETMYTROUBLE and
     * EDITTROUBLE take their parameters appended after one.
     */
    public static final String ADDTROUBLE = "http://203.0.113.10:8080/hxcloud/appcity/addTrouble.do";

    public static final String GETMYTROUBLE = "http://203.0.113.10:8080/hxcloud/appcity/getMyTrouble.do?";

    public static final String EDITTROUBLE = "http://203.0.113.10:8080/hxcloud/appcity/editMyTrouble.do?";

    /**
     * Ends at '.do', whereas GETMYCARAPPLY below ends with '?'.
     */
    public static final String ADDCARAPPLY = "http://203.0.113.10:8080/hxcloud/appcity/addCarApply.do";

    public static final String GETMYCARAPPLY = "http://203.0.113.10:8080/hxcloud/appcity/getMyCarApply.do?";

    public static final String GETCELL = "http://203.0.113.10:8080/hxcloud/appcity/getCell.do?";

    public static final String GETMYSUGGESTION = "http://203.0.113.10:8080/hxcloud/appcity/getMySuggestion.do?";

    public static final String GETCONTACT = "http://203.0.113.10:8080/hxcloud/appcity/getContact.do?";

    public static final String GETLOCK = "http://203.0.113.10:8080/hxcloud/appcity/getLock.do?";

    /**
     * A prefix for files rather than an endpoint: it lies outside the hxcloud context, in an
     * images directory, and ends with '/'. So FILE_URL + "x.png" forms a full file URL, while a
     * relative name that starts with '/' would produce a double slash.
     */
    public static final String FILE_URL = "http://203.0.113.10:8080/images/";
    /**
     * The prefix shared by most constants here: SERVLET_URL + "appcity/getCity.do" is exactly the
     * string in GETCITY. The other constants are written out in full rather than built from this
     * one, so editing the host here leaves them unchanged.
     */
    public static final String SERVLET_URL = "http://203.0.113.10:8080/hxcloud/";

    public static final String EDITHOMESCENE = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/editHomeScene.do?";

    public static final String GETADBYPOSITION = "http://203.0.113.10:8080/hxcloud/appcity/getAdByPosition.do?";

    /**
     * Shares the appcity/getBlueTooth path with GETBLUETOOTHDEVICES, but this string carries
     * '.do?' while that one ends at the bare path. The two strings are therefore not equal and do
     * not combine with a query string the same way.
     */
    public static final String GETBLUETOOTH = "http://203.0.113.10:8080/hxcloud/appcity/getBlueTooth.do?";

    public static final String GETBLUETOOTHDEVICES = "http://203.0.113.10:8080/hxcloud/appcity/getBlueTooth";

    /**
     * This one and UPDATERECEVIEADRR end at '.do', whereas DELETERECEVIEADRR and GETADRRBYUSERID
     * take a query string after their trailing '?'.
     */
    public static final String ADDRECEVIEADRR = "http://203.0.113.10:8080/hxcloud/appOto/addRecevieAdrr.do";

    public static final String DELETERECEVIEADRR = "http://203.0.113.10:8080/hxcloud/appOto/deleteRecevieAdrr.do?";

    public static final String GETADRRBYUSERID = "http://203.0.113.10:8080/hxcloud/appOto/getAdrrByUserId.do?";

    /**
     * A separate appOto endpoint from SHOPLIST further down; both take parameters after a trailing
     * '?'.
     */
    public static final String SHOPLISTBYPOS = "http://203.0.113.10:8080/hxcloud/appOto/getShopListByPosition.do?";

    public static final String GETPROD = "http://203.0.113.10:8080/hxcloud/appOto/getProd.do?";

    public static final String SHOPLIST = "http://203.0.113.10:8080/hxcloud/appOto/shopList.do?";

    public static final String CANCELORDER = "http://203.0.113.10:8080/hxcloud/appOto/updateOrderState.do?";

    // 获取小区总数

    public static final String APP_COUNT = "http://203.0.113.10:8080/hxcloud/appCount.do?";

    /**
     * The two appnewsreport endpoints differ only in their last path segment, list versus save,
     * and both end with '?'.
     */
    public static final String APP_NEWS_REPORT_LIST = "http://203.0.113.10:8080/hxcloud/appnewsreport/list.do?";
    public static final String APP_NEWS_REPORT_SAVE = "http://203.0.113.10:8080/hxcloud/appnewsreport/save.do?";

    public static final String GETORDERBYUSERID = "http://203.0.113.10:8080/hxcloud/appOto/getOrderByUserId.do?";

    /**
     * Points at appOto/addOrder.do and ends at the path, unlike GETORDERBYUSERID just above, which
     * ends with '?'.
     */
    public static final String GETORDERNUM = "http://203.0.113.10:8080/hxcloud/appOto/addOrder.do";

    // 退款
    public static final String RERUND = "http://203.0.113.10:8080/hxcloud/appOto/reRund.do?";
    // 限时优惠
    public static final String PRIORITYSHOPLIST = "http://203.0.113.10:8080/hxcloud/appOto/priorityShopList.do?";

    public static final String ORDER_DETAIL = "http://203.0.113.10:8080/hxcloud/appOto/getOrderByOrderId.do?";

    /**
     * In the same appOrder group as ORDER_PAY and ORDER_REFUND. Like ORDER_PAY, it has neither
     * '.do' nor '?'.
     */
    public static final String GETORDER = "http://203.0.113.10:8080/hxcloud/appOrder/save";

    public static final String ADDAREA = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/addArea.do?";

    public static final String CHECKSCENCE = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/checkScence.do?";

    public static final String CHECKSETMM = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/checkSetMM.do?";

    /**
     * Has no trailing '?', unlike every constant that follows it up to DELETEINDOOR.
     */
    public static final String UPDATEINDOORUNITPASSWORD = "http://203.0.113.10:8080/hxcloud/appcity/updateIndoorUnitPassword.do";
    public static final String OPENDOORACCESS = "http://203.0.113.10:8080/hxcloud/appcity/findAccess.do?";
    public static final String DELETEMYUNIT = "http://203.0.113.10:8080/hxcloud/appcity/deleteMyUnit.do?";
    public static final String GETUPGRADE = "http://203.0.113.10:8080/hxcloud/appcity/getUpgrade.do?";
    public static final String DELET = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/delEt.do?";
    public static final String GETEXECELL = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getExeCell.do?";
    public static final String EDITSCENE = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/editScene.do?";
    public static final String ADDSCENE = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/addScene.do?";
    public static final String DELSCENE = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/delScene.do?";
    public static final String GETSCENE = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getScene.do?";
    public static final String DELLINKAGE = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/delLinkage.do?";
    public static final String DELETEINDOOR = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/delIndoorUnit.do?";
    /**
     * EDITLINKAGE and ADDLINKAGE end at '.do', while GETLINKAGE and DELLINKAGE end with '?'.
     */
    public static final String EDITLINKAGE = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/editLinkage.do";
    public static final String ADDLINKAGE = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/addLinkage.do";
    public static final String GETLINKAGE = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getLinkage.do?";
    public static final String GETSHOPPORDCATEGORY = "http://203.0.113.10:8080/hxcloud/appOto/getShopPordCategory.do?";
    /**
     * In the appcf group, this constant takes a query string, while ADDUFRIENDDATAS, AGREEBYNEIGH
     * and COMMENTBYNEIGH end at the path.
     */
    public static final String GETUFRIENDDATAS = "http://203.0.113.10:8080/hxcloud/appcf/getUfrienddatas.do?";
    public static final String ADDUFRIENDDATAS = "http://203.0.113.10:8080/hxcloud/appcf/addUfrienddatas.do";
    public static final String SYNET = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/synEt.do?";
    public static final String GETET = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getEt.do?";
    public static final String GETETANDETKEY = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getEtAndEtKey.do?";
    public static final String GETINDOORUNITCELLALARM = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getIndoorUnitCellAlarm.do?";
    public static final String DELINDOORUNITCELLALARM = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/delIndoorUnitCellAlarm.do?";
    public static final String ADDINDOORUNITCELLALARM = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/addIndoorUnitCellAlarm.do?";
    public static final String GETINDOORUNITCELL = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getIndoorUnitCell.do?";
    public static final String DELINDOORUNITCELL = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/delIndoorUnitCell.do?";
    public static final String GETBLOCK = "http://203.0.113.10:8080/hxcloud/appcity/getBlock.do?";
    public static final String GETAREA = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getArea.do?";
    public static final String GETINDOORUNIT = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getIndoorUnit.do?";
    public static final String ADDINDOORUNITCELL = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/addIndoorUnitCell.do?";
    public static final String EDITINDOORUNITCELL = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/editIndoorUnitCell.do?";
    public static final String ADDCELLONOFF = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/addCellOnOff.do";
    /**
     * Has the same final segment as REGISTER but sits under appIndoorUnit instead of appcity, so
     * the two are separate endpoints.
     */
    public static final String MAC_REGISTER = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/register.do";
    public static final String UPDATEUSERINFO = "http://203.0.113.10:8080/hxcloud/appcity/perfectAppUser";
    public static final String SAVEINDOORUNIT = "http://203.0.113.10:8080/hxcloud/appcity/saveIndoorUnit.do";
    /**
     * Three constants end in eAppWinXinPay.do under different path groups: this one under appPay,
     * ADD_WALLET_WX under appWallet (followed by '?') and EAPPWINXINPAY under appBillPay. Swapping
     * one for another reaches a different server path.
     */
    public static final String ADDORDER = "http://203.0.113.10:8080/hxcloud/appPay/eAppWinXinPay.do";
    /**
     * Ends with '?' under appAlPay, while EAPPZHIFUBOAPAY on the next line sits under appAlBillPay
     * and ends at '.do'.
     */
    public static final String EAPPPZHIFUBAOAY = "http://203.0.113.10:8080/hxcloud/appAlPay/eAppPay.do?";
    public static final String EAPPZHIFUBOAPAY = "http://203.0.113.10:8080/hxcloud/appAlBillPay/eAppAlPay.do";
    public static final String updatPayState = "http://203.0.113.10:8080/hxcloud/appcity/updatPayState.do?";
    /**
     * The only constant under the appPM path group.
     */
    public static final String chenkunitUser = "http://203.0.113.10:8080/hxcloud/appPM/chenkUnitUser2.do?";
    public static final String EAPPWINXINPAY = "http://203.0.113.10:8080/hxcloud/appBillPay/eAppWinXinPay.do";
    public static final String REDUCEGUESTPASSWORD = "http://203.0.113.10:8080/hxcloud/appcity/reduceGuestPassword.do";
    public static final String AGREEBYNEIGH = "http://203.0.113.10:8080/hxcloud/appcf/doLike";
    public static final String COMMENTBYNEIGH = "http://203.0.113.10:8080/hxcloud/appcf/doComment.do";
    /**
     * One of three appcity open-door paths, along with openDoor in BLUETOOTHOPEN and
     * openDoorByAliyun in OPENDOORBYALIYUN. Each is its own endpoint, ending with '?'.
     */
    public static final String OPENDOORBYMOBILE = "http://203.0.113.10:8080/hxcloud/appcity/openDoorByMobile.do?";
    /**
     * The only constant under the appLog path group.
     */
    public static final String APPLOGUPLOAD = "http://203.0.113.10:8080/hxcloud/appLog/addLog.do?";
    public static final String UPDATERECEVIEADRR = "http://203.0.113.10:8080/hxcloud/appOto/updateRecevieAdrr.do";

    public static final String ADDPOINT = "http://203.0.113.10:8080/hxcloud/appcity/addPoint.do?";
    /**
     * Neither smart-lock path has '.do' or '?', so any query string needs its '?' supplied by the
     * caller.
     */
    public static final String SMART_LOCK_DEVICEID = "http://203.0.113.10:8080/hxcloud/appcity/getCellIdByEquipment";
    public static final String SMART_LOCK_OPEN = "http://203.0.113.10:8080/hxcloud/appcity/longDistanceUnlocking";

    public static final String OPENDOORBYALIYUN = "http://203.0.113.10:8080/hxcloud/appcity/openDoorByAliyun.do?";
    public static final String ADDUSERHEADER = "http://203.0.113.10:8080/hxcloud/appcity/addUserHeader.do";

    /**
     * Points at a host outside the backend the other constants use, as do CAR_GET_TMP_FEE and
     * GET_FEE_SET_QUERY. Unlike those two, it has no trailing '?'.
     */
    public static final String QUERYFEE = "http://api.ctecar.com/HSHS/QueryFee";
    public static final String FIND_MSSP = "http://203.0.113.10:8080/hxcloud/appCommunity/findMssp.do?";
    public static final String QUERY_PTNADDUP = "http://203.0.113.10:8080/hxcloud/appCommunity/ptnAddUp.do?";

    /**
     * In the same appCommunity group as FIND_RED_PACKAGE, and its path differs only in updatePage
     * versus findPage.
     */
    public static final String UPDATE_RED_PACKAGE = "http://203.0.113.10:8080/hxcloud/appCommunity/updatePage.do?";
}
