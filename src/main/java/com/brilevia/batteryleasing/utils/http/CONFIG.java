package com.brilevia.batteryleasing.utils.http;

/**
 * function:全局配置文件
 */
public class CONFIG {
    /**
     * Base address that every other constant except YINSI is derived from, so moving to another
     * server means editing this line and YINSI.
     */
    public static final String URL = "https://lease-api.example";
    //部分跳转url接口
    public static final String ABOUT = URL + "/mobile/user/gonggao";       //关于我们
    public static final String EXTENSION = URL + "/mobile/user/share";       //推广返利
    public static final String NOTICE = URL + "/mobile/user/tanchu";       // 弹窗等
    /**
     * Uses the same index.php endpoint as HOME_URL with its service name already appended, but it
     * is spelled out in full, so it does not follow edits to HOME_URL.
     */
    public static final String AD = URL + "/wuyouapi/public/woyou/index.php?service=Goods.tanchu";    //广告
    /**
     * Ends with service= and no value, so it is only a prefix: the constants below append a name
     * such as Goods.wangdian, and using it alone sends an empty service parameter.
     */
    public static final String HOME_URL = URL + "/wuyouapi/public/woyou/index.php?service="; // 接口地址前缀
    /**
     * Absolute address on a different host that is not derived from URL, so changing URL leaves it
     * untouched; it also uses http rather than https.
     */
    public static final String YINSI = "http://privacy-site.example/index/entran/agree";       //隐私协议

    //支付宝支付
    public static final String ALIPAY_1 = URL + "/pay_kuaijie/Alipay/alipay1";
    /**
     * The five Alipay addresses differ only in their trailing digit; the WeChat and balance groups
     * below follow the same 1 to 5 numbering under their own paths.
     */
    public static final String ALIPAY_2 = URL + "/pay_kuaijie/Alipay/alipay2";
    public static final String ALIPAY_3 = URL + "/pay_kuaijie/Alipay/alipay3";
    public static final String ALIPAY_4 = URL + "/pay_kuaijie/Alipay/alipay4";
    public static final String ALIPAY_5 = URL + "/pay_kuaijie/Alipay/alipay5";

    //微信支付
    public static final String WECHAT_1 = URL + "/pay_kuaijie/Weixinpay/wx_pay1";
    public static final String WECHAT_2 = URL + "/pay_kuaijie/Weixinpay/wx_pay2";
    public static final String WECHAT_3 = URL + "/pay_kuaijie/Weixinpay/wx_pay3";
    public static final String WECHAT_4 = URL + "/pay_kuaijie/Weixinpay/wx_pay4";
    public static final String WECHAT_5 = URL + "/pay_kuaijie/Weixinpay/wx_pay5";
    //余额支付
    public static final String YUE_YJ = URL + "/pay_kuaijie/Yuepay/yue_pay1";
    public static final String YUE_AZ = URL + "/pay_kuaijie/Yuepay/yue_pay2";
    public static final String YUE_HD = URL + "/pay_kuaijie/Yuepay/yue_pay3";
    public static final String YUE_JY = URL + "/pay_kuaijie/Yuepay/yue_pay4";
    public static final String YUE_XZ = URL + "/pay_kuaijie/Yuepay/yue_pay5";

    //接口Api
    public static final String POINTS = HOME_URL + "Goods.wangdian";     //门店列表
    public static final String LOGIN = HOME_URL + "Login.UserLogin";     // 登陆
    public static final String REGIST = HOME_URL + "Login.Zhuce";        // 注册
    public static final String FORGET_PWD = HOME_URL + "Login.UserResetPass";     // 忘记密码
    public static final String SHORT_MESSAGE = HOME_URL + "Login.SendSmsDy";     // 短信
    public static final String SELECT_CITY = HOME_URL + "Goods.chengshi";        // 选择城市
    public static final String MINE = HOME_URL + "Login.GErenxinxi";  // 个人信息
    public static final String MODIFY_NICKNAME = HOME_URL + "Login.UserInfoEdit1";   // 修改昵称
    public static final String MODIFY_HEAD_IMG = HOME_URL + "Login.UserInfoEdit";   // 修改头像
    public static final String MODIFY_PWD = HOME_URL + "Login.UserChangePassword";           // 修改登录密码
    public static final String MODIFY_PAY_PWD = HOME_URL + "Login.Reset_paypwd";           // 修改支付密码
    public static final String MY_BATTERY = HOME_URL + "Login.dianchiinfo";              // 我的电池
    public static final String REAL_NAME = HOME_URL + "Login.renzheng";                  // 实名认证
    public static final String POINT_DETAIL = HOME_URL + "Goods.shanghu_detail";           // 网点详情
    public static final String BATTERY = HOME_URL + "Goods.Goods_list";                      // 电池列表
    public static final String RECHARGE = HOME_URL + "order.chongzhi";                       // 充值
    public static final String YUYUE_HD = HOME_URL + "Goods.order_yuyueh";                           // 预约换电
    public static final String YUYUE_TZ = HOME_URL + "Goods.order_yuyuet";                           // 预约退租
    public static final String YUYUE_CODE = HOME_URL + "order.yuyuema";                           // 预约码
    public static final String YUYUE_AZ = HOME_URL + "Goods.order_yuyuez";                           // 预约安装
    public static final String RENT_MSG = HOME_URL + "Goods.yuyueinfo";                      // 租金信息
    public static final String YUYUE_RECORD = HOME_URL + "order.order_list";                   //预约记录
    public static final String CANCEL_ORDER = HOME_URL + "order.delorder";       //取消订单
    public static final String CONFIRM_ORDER = HOME_URL + "order.querenover";       //确认订单
    public static final String WITHDRAW = HOME_URL + "order.Tixian";       // 提现
    /**
     * Unlike the surrounding order endpoints, this one sits under the pay_kuaijie path on URL
     * rather than going through HOME_URL's service parameter.
     */
    public static final String CONFIRM_ORDER_NOTICE = URL + "/pay_kuaijie/Tuisong/faxiaoxi";              //确认服务结束后推送
    public static final String WITHDRAW_DETAIL = HOME_URL + "order.Tixian_list";       // 提现记录
    public static final String YUE_DETAIL = HOME_URL + "order.shouyi_list";       // 余额明细
    public static final String CHARGE_DETAIL = HOME_URL + "order.chongzhi_list";       // 充值记录
    public static final String ZNJ = HOME_URL + "order.orderxuzu";       // 续租
    public static final String BATTERY_DETAIL = HOME_URL + "order.xuzuinfo";       // 续租信息
    public static final String VERSION = HOME_URL + "Order.banbeninfo";       // 版本信息
    public static final String DEPOSIT = HOME_URL + "Goods.order_yajin";       // 押金
    public static final String CHANGE = HOME_URL + "order.zhuanbi";       // 转币
    public static final String QUIT_YAJIN = HOME_URL + "order.tuiyajin";       // 退押金
    public static final String BAOSUN_DETAIL = HOME_URL + "order.baosuninfo";       // 保损详情
    public static final String JIUYUAN_DETAIL = HOME_URL + "order.order_jydetail";       // 救援订单详情
    public static final String JIUYUAN_RECORD = HOME_URL + "order.order_jylist";       // 救援记录
    public static final String RESCUE_ORDER_COMMIT = HOME_URL + "Goods.order_jijiu";       // 救援提交订单
    public static final String RESCUE_POINT = HOME_URL + "Goods.jiuyuan_list";       // 救援网点
    public static final String RESCUE_ORDER = HOME_URL + "Goods.jiuyuaninfo";       // 救援订单
}
