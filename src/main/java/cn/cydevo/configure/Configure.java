/*
 * Server address, port, service phone number and HTTP endpoint strings, built by joining the host
 * with fixed paths when the interface is first initialized.
 */
package cn.cydevo.configure;

public interface Configure {
    /**
     * Read once from the "xzyd.server" system property, falling back to the built-in address; the
     * property must be set before the interface is first used, since every URL below is fixed from
     * it at that moment.
     */
    String HOSTIP = System.getProperty("xzyd.server", "203.0.113.10");
    int PORT = 8787;
    String LOCATION_CHANGE = "location_change";
    Boolean DEBUG = false;
    String HTTPSECONDEREGIST = "http://" + HOSTIP + "/strip/upload/register_update.do";

    String CALL_SERVICE_PHONE ="4000000000";


    public static interface HTTP {

        String SERVER = "http://" + HOSTIP,
                API_URL = SERVER + "/strip/",
                ABOUT_URL = SERVER
                + "/app/content.htm",
                QR_URL = SERVER + "/enterpriseRegister_phoneRegister.do?enterpriseId=",
                SHARE_URL_lOGIN = SERVER + "/enterpriseRegister_wxRegister.do?customerId=",
                SHARE_URL_LOGINOUT = SERVER + "/quick.htm";

        String ALI_PAY_URL = API_URL + "alipay/wap/alipayapi.jsp";
        String FRONTURL = SERVER + "/member/member";
        /**
         * The callback URL adds port 6100 to the server address, unlike the other endpoints, which
         * use the default HTTP port.
         */
        String BACKURL = SERVER + ":6100/xzyd/unionpayCallback.do";
        String YINLIAN_PAY_URL = "http://gw.masget.com/masgetpay/acp.do";

        public interface PORT {
            public String CHARGE_RECHARGE_MONEY = "notice_clearing.capi",
                    EP_CHARGE_RECHARGE_MONEY = "enterprise_notice_clearing.capi",
                    CHARGE_RERECHARGE_MONEY = "trefundLog_add.do",
                    READ_VERSION = "read_version.mapi";
        }


    }
}
