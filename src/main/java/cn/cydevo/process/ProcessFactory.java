/*
 * Maps string event codes to BaseProcess handlers through three static lookups. createProcess
 * returns a handler after calling its init with the caller's Context. getProcess returns the
 * handler from getInstance with no setup. createPushedProcess covers codes for server pushes. Each
 * lookup tests the code against one literal or constant at a time and stops at the first exact
 * match; a code that matches nothing throws MissProcessException. All three methods are static
 * synchronized, so they share the class lock and never run at the same time on different threads.
 */
package cn.cydevo.process;

import android.content.Context;

import cn.cydevo.configure.EventCodes;
import cn.cydevo.exception.MissProcessException;
import cn.cydevo.process.driver.CheckOrderProcess;
import cn.cydevo.process.driver.DriverChangeStateProcess;
import cn.cydevo.process.driver.DriverConfirmAboardProcess;
import cn.cydevo.process.driver.DriverLoginProcess;
import cn.cydevo.process.driver.DriverPushCancelOrderProcess;
import cn.cydevo.process.driver.DriverPushOrderProcess;
import cn.cydevo.process.driver.DriverTestChargeProcess;
import cn.cydevo.process.driver.DriverTestConfireProcess;
import cn.cydevo.process.driver.DriverUploadGpsProcess;
import cn.cydevo.process.driver.GetDriverOrderProcess;
import cn.cydevo.process.driver.PushDriverOrderPaidProcess;
import cn.cydevo.process.driver.StopChargeProcess;
import cn.cydevo.process.enterprise.ChangeAdminProcess;
import cn.cydevo.process.enterprise.EPAuditOrderHistoryProcess;
import cn.cydevo.process.enterprise.EPCheckAuditOrderProcess;
import cn.cydevo.process.enterprise.EPCheckAuditProcess;
import cn.cydevo.process.enterprise.EPCouponsBindProcess;
import cn.cydevo.process.enterprise.EPCouponsListProcess;
import cn.cydevo.process.enterprise.EPInfoRegisterProcess;
import cn.cydevo.process.enterprise.EPPassAuditOrderProcess;
import cn.cydevo.process.enterprise.EPRegiterProcess;
import cn.cydevo.process.enterprise.EditEPAddressProcess;
import cn.cydevo.process.enterprise.EditEPPhoneProcess;
import cn.cydevo.process.enterprise.EnterpriseUserAddProcess;
import cn.cydevo.process.enterprise.EnterpriseUserCensorProcess;
import cn.cydevo.process.enterprise.EnterpriseUserCensorPushProcess;
import cn.cydevo.process.enterprise.EnterpriseUserEditProcess;
import cn.cydevo.process.enterprise.EnterpriseUserListProcess;
import cn.cydevo.process.enterprise.QueryEnterInfosProcess;
import cn.cydevo.process.enterprise.QueryManageNumsProcess;
import cn.cydevo.process.tranship.AdClickProcess;
import cn.cydevo.process.tranship.AdListProcess;
import cn.cydevo.process.tranship.PushTranshipOrderPaidProcess;
import cn.cydevo.process.vehicle.BalanceTicketProcess;
import cn.cydevo.process.vehicle.BalanceTicketResultProcess;
import cn.cydevo.process.vehicle.BanlanceSpecialOrderProcess;
import cn.cydevo.process.vehicle.BuySpecialLineTicketProcess;
import cn.cydevo.process.vehicle.CancelOrderSpecialCarProcess;
import cn.cydevo.process.vehicle.OrderSpecialCarProcess;
import cn.cydevo.process.vehicle.ParkListProcess;
import cn.cydevo.process.vehicle.SpecialCarListProcess;
import cn.cydevo.process.vehicle.SpecialLineListProcess;
import cn.cydevo.process.vehicle.SpecialLineScheduLedProcess;
import cn.cydevo.process.vehicle.SpecialOrderMoneyListProcess;
import cn.cydevo.process.vehicle.SpecialOrderMsgProcess;
import cn.cydevo.process.vehicle.SpecialOrderOverProcess;
import cn.cydevo.process.vehicle.StartSpecialOrderProcess;
import cn.cydevo.process.vehicle.VehicleOrderListProcess;

/**
 * Holds no fields, so the only shared coordination is the class-level lock taken by the three
 * synchronized static methods. A slow init inside createProcess therefore also blocks callers of
 * getProcess and createPushedProcess on other threads until it returns.
 */
public class ProcessFactory {
    /**
     * 有初始化方法的就使用该方法进行构造
     */
    public synchronized static BaseProcess createProcess(Context context,
                                                         String eventCode)
            throws MissProcessException {
        // The null tests come before trim, so a null code fails here rather than with a
        // NullPointerException. A missing Context, a null code, "" and "   " all throw with the
        // literal message "null" rather than the code itself.
        if (context == null || eventCode == null || eventCode.trim().equals("")) {
            throw new MissProcessException("null");
        }
        // Each matching branch assigns the result of init. When nothing matches, the final else
        // throws, so this initial null is never returned as is.
        BaseProcess process = null;
        // Matching is exact and case-sensitive against the raw code. The trim above only feeds the
        // emptiness test, so " lazy_person_request_login" with a leading space passes the guard,
        // matches no branch and throws from the final else.
        if (eventCode.equals("lazy_person_request_login")) {
            // Each branch fetches the object from the handler's static getInstance and then calls
            // init(context), returning what init returns. init runs again on every lookup through
            // this method, with whatever Context the current caller passes.
            process = LoginProcess.getInstance().init(context);
        } else if (eventCode.equals("e_connection_socket")) {
            // The two connection codes go through the same chain as the user request codes. Only
            // their position in the chain differs, and the first match wins.
            process = MinaSocketProcess.getInstance().init(context);
        } else if (eventCode.equals("e_connection_http")) {
            process = NHttpProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_cancel_order_car")) {
            // The car ordering, cancelling and returning codes from here to the revival code each
            // select one handler class. A handler's class name does not always echo the wording of
            // its code, so trace a request by its code string.
            process = CancelOrderCarProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_cancel_return_ordered_car_to_park")) {
            process = CancelReturnCar2ParkProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_check_park_to_return_car")) {
            process = CheckParkPointProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_fast_register")) {
            process = FastRegisterProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_all_free_e_car_list")) {
            process = GetFreeECarListProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_e_car_info_detail")) {
            process = GetECarDetailsInfoProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_return_ordered_car_for_park_point_list")) {
            process = GetFreeParkPointListProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_person_info")) {
            process = GetPersonInfoProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_full_power_revival")) {
            process = GetPersonState2RevivalProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_order_car_by_lpn")) {
            process = OrderCarByLpnProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_return_ordered_e_car_to_park")) {
            process = ReturnCar2ParkPointProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_verification_code")) {
            // The verification code request sits between the car and goods groups. Order only
            // affects how many comparisons run before a match, not which handler is picked,
            // because every code here is tested once in this method.
            process = GetVerificationCodeProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_goods_list")) {
            // The goods, cart, delivery address and mall order codes below share the
            // "boring_person_request_" prefix. Equality is exact, so a shared prefix never causes
            // one code to match another's branch.
            process = GetGoodsListProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_biger_goods_detail_info")) {
            process = GetGoodsDetailInfoBiggerProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_goods_detail_imgs_info")) {
            process = GetGoodsDetailIMGListProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_goods_list_in_cart")) {
            process = GetGoodsListInCartProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_edit_goods_in_cart")) {
            process = EditGoodsInCartProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_delete_goods_in_cart")) {
            process = DeleteGoodsInCartProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_delivery_address_list")) {
            process = GetDeliveryAddressListProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_edit_delivery_address")) {
            process = EditDeliveryAddressProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_delete_delivery_address")) {
            process = DeleteDeliveryAddressProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_mall_order_list")) {
            process = GetMallOrderListProcess.getInstance().init(context);
        } else if (eventCode.equals(EventCodes.REQUEST_RUNNING_CAR_ORDER_LIST)) {
            // These three tests use constants from EventCodes instead of literals. If a constant
            // held the same text as a literal tested earlier, the earlier branch would win,
            // because the chain stops at the first match.
            process = GetRunningCarOrderListProcess.getInstance().init(context);
        } else if (eventCode.equals(EventCodes.REQUEST_OLD_CAR_ORDER_LIST)) {
            process = GetOldCarOrderListProcess.getInstance().init(context);
        } else if (eventCode.equals(EventCodes.REQUEST_CAR_ORDER_DETAIL_INFO)) {
            process = GetCarOrderDetailsProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_mall_order_status")) {
            process = GetMallOrderStatusProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_mall_order_details")) {
            process = GetMallOrderDetailsProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_cancel_mall_order")) {
            // Cancelling a mall order, settling goods and paying for goods each have their own
            // code. The payment code starts "boring_pay_person_" rather than "boring_person_", so
            // callers must send that exact prefix.
            process = CancelMallOrderProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_balance_goods")) {
            process = BalanceGoodsProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_pay_person_request_money_balance_goods")) {
            process = PayMoneyGoodsProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_open_door")) {
            process = OpenDoorProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_goods_comments")) {
            process = GetGoodsCommentsList.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_query_area")) {
            // The area query code maps to AreaCodeProcess, and the next two codes to the coupon
            // binding and coupon list handlers. The enterprise coupon codes near the end of the
            // chain are separate strings with separate handlers.
            process = AreaCodeProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_binding_coupon")) {
            process = BindingCouponProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_coupons_list")) {
            process = GetCouponsListProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_modify_fucking_pwd")) {
            process = ChangePwdProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_update_pwd")) {
            // The "update_pwd" code is served by ForgetPwdProcess, while the preceding password
            // code goes to ChangePwdProcess. Keep the two codes paired with their current handlers
            // if either is renamed.
            process = ForgetPwdProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_balance_ticket")) {
            // From here on the handlers are classes imported from the vehicle, driver, enterprise
            // and tranship subpackages. The branches above name classes without imports, which
            // Java resolves from this same package.
            process = BalanceTicketProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_balance_ticket_result")) {
            process = BalanceTicketResultProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_balance_special_car_order")) {
            process = BanlanceSpecialOrderProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_buy_special_line_ticket")) {
            process = BuySpecialLineTicketProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_cancel_order_special_car")) {
            process = CancelOrderSpecialCarProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_order_special_car")) {
            process = OrderSpecialCarProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_special_car_list")) {
            process = SpecialCarListProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_special_line_list")) {
            process = SpecialLineListProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_special_line_scheduleds")) {
            process = SpecialLineScheduLedProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_special_car_running_cost")) {
            process = SpecialOrderMoneyListProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_special_car_order_result")) {
            process = SpecialOrderMsgProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_ticket_order_list")) {
            process = VehicleOrderListProcess.getInstance().init(context);
        } else if (eventCode.equals("park_all_city_car_xzyd")) {
            // This code does not follow the "_person_request_" pattern of its neighbours. It is
            // still matched only by exact equality, exactly as spelled in the literal.
            process = ParkListProcess.getInstance().init(context);
        } else if (eventCode.equals("driver_menber_order_info")) {
            // The driver codes from here to the charge confirmation code each map to a class in
            // the driver package. The get-off confirmation, for example, is served by
            // StopChargeProcess.
            process = DriverTestConfireProcess.getInstance().init(context);
        } else if (eventCode.equals("driver_person_request_login")) {
            process = DriverLoginProcess.getInstance().init(context);
        } else if (eventCode.equals("driver_person_request_task_list")) {
            process = GetDriverOrderProcess.getInstance().init(context);
        } else if (eventCode.equals("driver_person_change_state_to_server")) {
            process = DriverChangeStateProcess.getInstance().init(context);
        } else if (eventCode.equals("driver_person_request_confirm_person_aboard")) {
            process = DriverConfirmAboardProcess.getInstance().init(context);
        } else if (eventCode.equals("driver_person_request_confirm_person_get_off")) {
            process = StopChargeProcess.getInstance().init(context);
        } else if (eventCode.equals("driver_person_shoot_gps_to_server")) {
            // The GPS upload code goes through the same synchronized lookup as every other
            // request. Frequent uploads therefore contend for the class lock with all other
            // factory calls.
            process = DriverUploadGpsProcess.getInstance().init(context);
        } else if (eventCode.equals("driver_person_request_order_list")) {
            process = CheckOrderProcess.getInstance().init(context);
        } else if (eventCode.equals("driver_ensure_user_charge")) {
            process = DriverTestChargeProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_edit_enterprise_contactnumber")) {
            // The enterprise codes below map to classes in the enterprise package. Registering
            // with an enterprise and registering an enterprise are two distinct codes with two
            // distinct handlers.
            process = EditEPPhoneProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_edit_enterprise_address")) {
            process = EditEPAddressProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_fast_register_with_enterprise")) {
            process = EPRegiterProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_register_enterprise")) {
            process = EPInfoRegisterProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_enterprise_order_list")) {
            process = EPCheckAuditOrderProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_censor_enterprise_order")) {
            process = EPPassAuditOrderProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_old_enterprise_order_list")) {
            process = EPAuditOrderHistoryProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_enterprise_manage_info")) {
            process = QueryEnterInfosProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_change_enterprise_admin")) {
            process = ChangeAdminProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_enterprise_manage_nums_info")) {
            process = QueryManageNumsProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_censor_enterprise_user_list")) {
            // Exact matching keeps "boring_person_request_censor_enterprise_user_list" apart from
            // the shorter "boring_person_request_censor_enterprise_user" tested a few branches
            // later. Each of them reaches only its own handler.
            process = EPCheckAuditProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_add_enterprise_user")) {
            process = EnterpriseUserAddProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_edit_enterprise_user")) {
            process = EnterpriseUserEditProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_enterprise_user_list")) {
            process = EnterpriseUserListProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_censor_enterprise_user")) {
            process = EnterpriseUserCensorProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_ad_click_get_cents")) {
            // The two ad codes start with "lazy_person_request_" but map to classes from the
            // tranship package. Their position near the end only affects how many comparisons run
            // before the match.
            process = AdClickProcess.getInstance().init(context);
        } else if (eventCode.equals("lazy_person_request_ad_list_info")) {
            process = AdListProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_binding_enterprise_coupon")) {
            process = EPCouponsBindProcess.getInstance().init(context);
        } else if (eventCode.equals("boring_person_request_enterprise_coupons_list")) {
            // The last code in the chain. Reaching it takes 81 equals calls, one per branch, after
            // the guard's own checks.
            process = EPCouponsListProcess.getInstance().init(context);
        } else {
            // Unknown codes throw with the code itself as the message, unlike the guard's "null".
            // For example, "foo" fails with "foo", so the message tells an unknown code apart from
            // a missing one.
            throw new MissProcessException(eventCode);
        }
        return process;
    }

    /**
     * 有实现了继承自baseprocess的init方法
     * 调用baseprocess的getInstance方法
     */
    public synchronized static BaseProcess getProcess(String eventCode)
            throws MissProcessException {
        // No Context is taken, so only the code is checked. Null, empty and whitespace-only codes
        // throw with the message "null", the same as in createProcess.
        if (eventCode == null || eventCode.trim().equals("")) {
            throw new MissProcessException("null");
        }
        // This chain accepts the same set of codes as createProcess and maps each to the same
        // handler class. Only the order of some enterprise tests differs.
        BaseProcess process = null;
        // No init runs on this path. A handler that depends on state set by init has it only if
        // createProcess ran first for its code, or createPushedProcess for the return-car push
        // code. Calling getProcess first gives the handler without that setup.
        if (eventCode.equals("lazy_person_request_login")) {
            // Each branch returns the object from getInstance directly. The same code passed to
            // createProcess reaches the same getInstance call, followed by init.
            process = LoginProcess.getInstance();
        } else if (eventCode.equals("e_connection_socket")) {
            process = MinaSocketProcess.getInstance();
        } else if (eventCode.equals("e_connection_http")) {
            process = NHttpProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_cancel_order_car")) {
            process = CancelOrderCarProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_cancel_return_ordered_car_to_park")) {
            process = CancelReturnCar2ParkProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_check_park_to_return_car")) {
            process = CheckParkPointProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_fast_register")) {
            process = FastRegisterProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_all_free_e_car_list")) {
            process = GetFreeECarListProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_e_car_info_detail")) {
            process = GetECarDetailsInfoProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_return_ordered_car_for_park_point_list")) {
            process = GetFreeParkPointListProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_person_info")) {
            process = GetPersonInfoProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_full_power_revival")) {
            process = GetPersonState2RevivalProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_order_car_by_lpn")) {
            process = OrderCarByLpnProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_return_ordered_e_car_to_park")) {
            process = ReturnCar2ParkPointProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_verification_code")) {
            process = GetVerificationCodeProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_goods_list")) {
            process = GetGoodsListProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_biger_goods_detail_info")) {
            process = GetGoodsDetailInfoBiggerProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_goods_detail_imgs_info")) {
            process = GetGoodsDetailIMGListProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_goods_list_in_cart")) {
            process = GetGoodsListInCartProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_edit_goods_in_cart")) {
            process = EditGoodsInCartProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_delete_goods_in_cart")) {
            process = DeleteGoodsInCartProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_delivery_address_list")) {
            process = GetDeliveryAddressListProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_edit_delivery_address")) {
            process = EditDeliveryAddressProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_delete_delivery_address")) {
            process = DeleteDeliveryAddressProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_mall_order_list")) {
            process = GetMallOrderListProcess.getInstance();
        } else if (eventCode.equals(EventCodes.REQUEST_RUNNING_CAR_ORDER_LIST)) {
            // The same three EventCodes constants as in createProcess, tested at the same point in
            // the chain, so they resolve to the same handlers in both methods.
            process = GetRunningCarOrderListProcess.getInstance();
        } else if (eventCode.equals(EventCodes.REQUEST_OLD_CAR_ORDER_LIST)) {
            process = GetOldCarOrderListProcess.getInstance();
        } else if (eventCode.equals(EventCodes.REQUEST_CAR_ORDER_DETAIL_INFO)) {
            process = GetCarOrderDetailsProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_mall_order_status")) {
            process = GetMallOrderStatusProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_mall_order_details")) {
            process = GetMallOrderDetailsProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_cancel_mall_order")) {
            process = CancelMallOrderProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_balance_goods")) {
            process = BalanceGoodsProcess.getInstance();
        } else if (eventCode.equals("boring_pay_person_request_money_balance_goods")) {
            process = PayMoneyGoodsProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_open_door")) {
            process = OpenDoorProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_goods_comments")) {
            process = GetGoodsCommentsList.getInstance();
        } else if (eventCode.equals("lazy_person_request_query_area")) {
            process = AreaCodeProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_binding_coupon")) {
            process = BindingCouponProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_coupons_list")) {
            process = GetCouponsListProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_modify_fucking_pwd")) {
            process = ChangePwdProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_update_pwd")) {
            process = ForgetPwdProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_balance_ticket")) {
            process = BalanceTicketProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_balance_ticket_result")) {
            process = BalanceTicketResultProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_balance_special_car_order")) {
            process = BanlanceSpecialOrderProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_buy_special_line_ticket")) {
            process = BuySpecialLineTicketProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_cancel_order_special_car")) {
            process = CancelOrderSpecialCarProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_order_special_car")) {
            process = OrderSpecialCarProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_special_car_list")) {
            process = SpecialCarListProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_special_line_list")) {
            process = SpecialLineListProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_special_line_scheduleds")) {
            process = SpecialLineScheduLedProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_special_car_running_cost")) {
            process = SpecialOrderMoneyListProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_special_car_order_result")) {
            process = SpecialOrderMsgProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_ticket_order_list")) {
            process = VehicleOrderListProcess.getInstance();
        } else if (eventCode.equals("park_all_city_car_xzyd")) {
            process = ParkListProcess.getInstance();
        } else if (eventCode.equals("driver_menber_order_info")) {
            // The driver codes keep the same order and the same handler classes as in
            // createProcess.
            process = DriverTestConfireProcess.getInstance();
        } else if (eventCode.equals("driver_person_request_login")) {
            process = DriverLoginProcess.getInstance();
        } else if (eventCode.equals("driver_person_request_task_list")) {
            process = GetDriverOrderProcess.getInstance();
        } else if (eventCode.equals("driver_person_change_state_to_server")) {
            process = DriverChangeStateProcess.getInstance();
        } else if (eventCode.equals("driver_person_request_confirm_person_aboard")) {
            process = DriverConfirmAboardProcess.getInstance();
        } else if (eventCode.equals("driver_person_request_confirm_person_get_off")) {
            process = StopChargeProcess.getInstance();
        } else if (eventCode.equals("driver_person_shoot_gps_to_server")) {
            process = DriverUploadGpsProcess.getInstance();
        } else if (eventCode.equals("driver_person_request_order_list")) {
            process = CheckOrderProcess.getInstance();
        } else if (eventCode.equals("driver_ensure_user_charge")) {
            process = DriverTestChargeProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_edit_enterprise_contactnumber")) {
            process = EditEPPhoneProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_edit_enterprise_address")) {
            process = EditEPAddressProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_fast_register_with_enterprise")) {
            process = EPRegiterProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_register_enterprise")) {
            process = EPInfoRegisterProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_censor_enterprise_user_list")) {
            // This enterprise test comes earlier here than in createProcess. Because matching is
            // exact, the handler chosen for a given code is unchanged.
            process = EPCheckAuditProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_enterprise_order_list")) {
            process = EPCheckAuditOrderProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_censor_enterprise_order")) {
            process = EPPassAuditOrderProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_old_enterprise_order_list")) {
            process = EPAuditOrderHistoryProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_censor_enterprise_user")) {
            // The censor-user code is tested here before the manage info and admin change codes.
            // Its exact match still keeps it apart from the "_list" variant tested above.
            process = EnterpriseUserCensorProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_enterprise_manage_info")) {
            process = QueryEnterInfosProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_change_enterprise_admin")) {
            process = ChangeAdminProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_censor_enterprise_user_list")) {
            process = EPCheckAuditProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_add_enterprise_user")) {
            process = EnterpriseUserAddProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_enterprise_manage_nums_info")) {
            process = QueryManageNumsProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_edit_enterprise_user")) {
            process = EnterpriseUserEditProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_enterprise_user_list")) {
            process = EnterpriseUserListProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_ad_click_get_cents")) {
            // The ad and enterprise coupon codes end the chain in the same order as in
            // createProcess.
            process = AdClickProcess.getInstance();
        } else if (eventCode.equals("lazy_person_request_ad_list_info")) {
            process = AdListProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_binding_enterprise_coupon")) {
            process = EPCouponsBindProcess.getInstance();
        } else if (eventCode.equals("boring_person_request_enterprise_coupons_list")) {
            process = EPCouponsListProcess.getInstance();
        } else {
            // As in createProcess, an unmatched code is passed through as the exception message.
            throw new MissProcessException(eventCode);
        }
        // The returned handler may not have been initialised through this factory at all. That
        // depends entirely on which of the other two methods ran earlier.
        return process;
    }

    /**
     * 依赖于上下文的处理，由上层调用，并及时刷新ApplicationContext，
     */
    public synchronized static BaseProcess createPushedProcess(Context applicationContext, String eventCode)
            throws MissProcessException {
        // Push codes form a separate set from the request codes above, so passing a request code
        // here throws.
        BaseProcess process = null;
        // Every code tested here starts with "server_push_", and none of them is accepted by
        // createProcess or getProcess. Handlers for pushes are therefore reachable only through
        // this method.
        if (eventCode.equals("server_push_paid_order_to_driver")) {
            // No init runs for this and the next six push codes, so applicationContext goes unused
            // on those paths. Each handler keeps whatever setup earlier calls gave it.
            process = PushDriverOrderPaidProcess.getInstance();
        } else if (eventCode.equals("server_push_lazy_person_cancel_special_order")) {
            process = DriverPushCancelOrderProcess.getInstance();
        } else if (eventCode.equals("server_push_ticket_gays_to_driver")) {
            process = DriverPushOrderProcess.getInstance();
        } else if (eventCode.equals("server_push_person_end_special_car_order")) {
            process = SpecialOrderOverProcess.getInstance();
        } else if (eventCode.equals("server_push_person_start_special_car_order")) {
            process = StartSpecialOrderProcess.getInstance();
        } else if (eventCode.equals("server_push_enterprise_user_for_censor")) {
            process = EnterpriseUserCensorPushProcess.getInstance();
        }else if (eventCode.equals("server_push_shoot_a_tranship_car_order")) {
            // The tranship push handler comes from the tranship package, the same package as the
            // ad handlers in the request chains.
            process = PushTranshipOrderPaidProcess.getInstance();
        }
        else if (eventCode.equals("server_push_return_ordered_e_car_to_park")) {
            // This is the one push branch that calls init, passing applicationContext. It uses the
            // same ReturnCar2ParkPointProcess that the request code
            // "lazy_person_request_return_ordered_e_car_to_park" reaches. A push here runs init on
            // the object getInstance returns, with this context, just as createProcess does for
            // the request code.
            process = ReturnCar2ParkPointProcess.getInstance().init(applicationContext);
        } else {
            // An unknown push code throws with the code as the message, matching how the two
            // request lookups report unknown codes.
            throw new MissProcessException(eventCode);
        }
        // Seven of the eight push branches return the getInstance object unchanged. Only the
        // return-car branch returns the result of init.
        return process;
    }
}
