/*
 * String values for the status of a shop order, from unpaid to cancelled, and for refund review.
 */
package cn.cydevo.configure;

public class OrderState {


   public static final String NOTPAY = "notPay";
   public static final String PAYED = "pay";
   public static final String DELIVERED ="deliver";
   public static final String RECEIVED = "receive";
   public static final String CANCELED = "cancel";

    //退款
   public static final String REFUND_CHECK= "check";
   /**
    * Refund review codes are a separate set of values from the order statuses above, even though
    * they share this class.
    */
   public static final String REFUND_CHECK_OK = "ischeck";
   public static final String REFUND_CHECK_FAILD = "nocheck";




}
