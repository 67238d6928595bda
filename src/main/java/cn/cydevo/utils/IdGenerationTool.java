/*
 * Builds string identifiers from a fixed prefix, an input value and the current time in
 * milliseconds, so two calls with the same input in the same millisecond give the same id.
 */
package cn.cydevo.utils;

import java.util.Date;

//id 生成类
public class IdGenerationTool {

   public static String  gengenerationChargeId(String customerId){
	   Date now = new Date();
	   String old_id=customerId;
	   String ChargeId="xzyd-charge-"+old_id+"-"+now.getTime();
       return ChargeId;
   }
   
   
   public static String  gengenerationRefundId(String customerId){
	   Date now = new Date();
	   String old_id=customerId;
	   String refundId="xzyd-refund-"+old_id+"-"+now.getTime();
       return refundId;
   }
   
   /**
    * Drops the first character of lpn and appends the millisecond time; lpn must be non-null and
    * non-empty, or substring throws.
    */
   public static String gengenerationOrderId(String lpn){
	   Date now = new Date();
	   String orderId=""+lpn.substring(1,lpn.length())+"-"+now.getTime();
	   return orderId;
   }
   
   /**
    * Same as gengenerationOrderId but without the time suffix, so the same lpn always gives the
    * same id.
    */
   public static String gengenerationCarId(String lpn){
	   String carId=""+lpn.substring(1,lpn.length());
	   return carId;
   }
   
   public static String generationBillingId(){
	   Date now = new Date();
	   String billingId=""+now.getTime();
	   return billingId;
   }
}
